/*
 * Theme built from four colors. initTheme pushes them into Swing defaults through UIManager.put
 * for scroll bars, controls, tabs, lists, tables and menus. It then installs per-state tab
 * background painters in the active look and feel. Values set with UIManager.put take precedence
 * over the look and feel's own defaults, so they reach components created or updated afterwards.
 * The getters hand the same colors to code that paints directly.
 */
package fr.zenvabex.lpkquedit.theme;

import fr.zenvabex.lpkquedit.theme.base.BackgroundPainter;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class BaseTheme extends Theme {

    /**
     * extra_fg is written to no UIManager key; it reaches callers only through getExtraForeground.
     */
    private final Color foreground;
    private final Color background;
    private final Color extra_bg;
    private final Color extra_fg;
    public BaseTheme(Color foreground, Color background, Color extra_bg, Color extra_fg) {
        this.foreground = foreground;
        this.background = background;
        this.extra_bg = extra_bg;
        this.extra_fg = extra_fg;
    }

    @Override
    public void initTheme() {

        // Every scroll bar part uses background except the highlight, which takes foreground, so
        // thumb and track blend into one flat color.
        UIManager.put("ScrollBar.trackHighlightForeground", background);
        UIManager.put("scrollbar", background);
        UIManager.put("ScrollBar.thumb", new ColorUIResource(background));
        UIManager.put("ScrollBar.background", background);
        UIManager.put("ScrollBar.thumbHighlight", new ColorUIResource(background));
        UIManager.put("ScrollBar.trackForeground", new ColorUIResource(background));
        UIManager.put("ScrollBar.trackHighlight", new ColorUIResource(background));
        UIManager.put("ScrollBar.foreground", background);
        UIManager.put("ScrollBar.highlight", new ColorUIResource(foreground));
        UIManager.put("ScrollPane.foreground", foreground);
        UIManager.put("ScrollPane.background", background);


        // Ordinary control backgrounds are plain Color values rather than ColorUIResource. A
        // component that installs one keeps it even if the look and feel is switched later,
        // whereas wrapped values get replaced.
        UIManager.put("Slider.background", background);
        UIManager.put("Button.background", background);
        UIManager.put("Panel.background", background);
        UIManager.put("Spinner.background", background);
        UIManager.put("List.background", background);
        UIManager.put("CheckBox.background", background);
        UIManager.put("CheckBoxMenuItem.background", background);
        UIManager.put("ColorChooser.background", background);
        UIManager.put("Desktop.background", background);
        UIManager.put("InternalFrame.background", background);
        UIManager.put("PasswordField.background", background);
        UIManager.put("RadioButton.background", background);
        UIManager.put("TextField.background", background);
        UIManager.put("TextPane.background", background);
        UIManager.put("TextField.inactiveBackground", background);
        UIManager.put("TextField.selectionBackground", background);
        UIManager.put("ComboBox.background", background);
        UIManager.put("PopupMenu.background", background);
        UIManager.put("OptionPane.background", background);

        // Tabbed panes drop their content border through zero insets and use extra_bg only for
        // selection highlights; every other tab color is background.
        UIManager.put("TabbedPane.background", new ColorUIResource(background));
        UIManager.put("TabbedPane.borderColor", background);
        UIManager.put("TabbedPane.contentBorderInsets", new Insets(0, 0, 0, 0));
        UIManager.put("TabbedPane.opaque", true);
        UIManager.put("TabbedPane.selected", background);
        UIManager.put("TabbedPane.unselectedBackground", new ColorUIResource(background));
        UIManager.put("TabbedPane.selectHighlight", new ColorUIResource(extra_bg));
        UIManager.put("TabbedPane.tabAreaBackground", new ColorUIResource(background));
        UIManager.put("TabbedPane.borderHightlightColor", new ColorUIResource(background));
        UIManager.put("TabbedPane.darkShadow", new ColorUIResource(background));
        UIManager.put("TabbedPane.light", new ColorUIResource(background));
        UIManager.put("TabbedPane.highlight", new ColorUIResource(extra_bg));
        UIManager.put("TabbedPane.shadow", background);

        // Text colors use foreground; lists and tables mark selections by putting extra_bg behind
        // foreground text.
        UIManager.put("TabbedPane.foreground", foreground);
        UIManager.put("List.selectionForeground", foreground);
        UIManager.put("List.selectionBackground", extra_bg);
        UIManager.put("List.foreground", foreground);
        UIManager.put("Table.selectionForeground", foreground);
        UIManager.put("Table.selectionBackground", extra_bg);
        UIManager.put("Table.background", background);
        UIManager.put("Table.foreground", foreground);
        UIManager.put("TabbedPane.focus", foreground);
        UIManager.put("TextField.margin", new ColorUIResource(foreground));
        UIManager.put("OptionPane.messageForeground", foreground);
        UIManager.put("OptionPane.foreground", foreground);
        UIManager.put("ComboBox.foreground", foreground);
        UIManager.put("PasswordField.foreground", foreground);
        UIManager.put("RadioButton.foreground", foreground);
        UIManager.put("TextField.foreground", foreground);
        UIManager.put("PopupMenu.foreground", foreground);
        UIManager.put("CheckBoxMenuItem.foreground", foreground);
        UIManager.put("CheckBox.foreground", foreground);
        UIManager.put("Label.foreground", foreground);
        UIManager.put("Spinner.foreground", foreground);
        UIManager.put("ProgressBar.background", foreground);
        UIManager.put("Panel.foreground", foreground);
        UIManager.put("Slider.foreground", foreground);
        UIManager.put("Button.foreground", foreground);

        // Menus invert the palette: bars and items sit on the foreground color with menu text in
        // the background color. RetroTheme overwrites these four keys.
        UIManager.put("MenuItem.background", foreground);
        UIManager.put("MenuItem.opaque", true);
        UIManager.put("Menu.background", foreground);
        UIManager.put("Menu.foreground", background);
        UIManager.put("MenuBar.background", foreground);


        // nimbusBase and textForeground are Nimbus base colors from which that look and feel
        // derives many others, so they only take effect under Nimbus.
        UIManager.put("nimbusBase", new ColorUIResource(background));
        UIManager.put("textForeground", new ColorUIResource(foreground));

        // These Nimbus per-state tab painters go into the installed look and feel's own defaults
        // table, not the UIManager overrides, so initTheme must run after the look and feel is
        // set. Unselected states, and selected tabs that are pressed or hovered while focused, use
        // background. Selected, Focused+Selected and MouseOver+Selected use extra_bg. For example,
        // a selected tab drops back to background while it is pressed.
        UIManager.getLookAndFeel().getDefaults().put("TabbedPane:TabbedPaneTab[Enabled].backgroundPainter", new BackgroundPainter(background));
        UIManager.getLookAndFeel().getDefaults().put("TabbedPane:TabbedPaneTab[Enabled+MouseOver].backgroundPainter", new BackgroundPainter(background));
        UIManager.getLookAndFeel().getDefaults().put("TabbedPane:TabbedPaneTab[Enabled+Pressed].backgroundPainter", new BackgroundPainter(background));
        UIManager.getLookAndFeel().getDefaults().put("TabbedPane:TabbedPaneTab[Focused+MouseOver+Selected].backgroundPainter", new BackgroundPainter(background));
        UIManager.getLookAndFeel().getDefaults().put("TabbedPane:TabbedPaneTab[Focused+Pressed+Selected].backgroundPainter", new BackgroundPainter(background));
        UIManager.getLookAndFeel().getDefaults().put("TabbedPane:TabbedPaneTab[Focused+Selected].backgroundPainter", new BackgroundPainter(extra_bg));
        UIManager.getLookAndFeel().getDefaults().put("TabbedPane:TabbedPaneTab[MouseOver+Selected].backgroundPainter", new BackgroundPainter(extra_bg));
        UIManager.getLookAndFeel().getDefaults().put("TabbedPane:TabbedPaneTab[Pressed+Selected].backgroundPainter", new BackgroundPainter(background));
        UIManager.getLookAndFeel().getDefaults().put("TabbedPane:TabbedPaneTab[Selected].backgroundPainter", new BackgroundPainter(extra_bg));
    }


    /**
     * Each getter returns its constructor color, overriding Theme's fixed defaults; the inherited
     * toolbox and tooltip getters therefore follow extra_bg and extra_fg.
     */
    @Override
    public Color getBackground() {
        return background;
    }

    @Override
    public Color getForeground() {
        return foreground;
    }

    @Override
    public Color getExtraBackground() {
        return extra_bg;
    }

    @Override
    public Color getExtraForeground() {
        return extra_fg;
    }
}
