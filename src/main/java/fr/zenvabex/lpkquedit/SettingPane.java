/*
 * Builds a two-tab settings panel whose personalization page places the theme and language lists
 * side by side, with titled borders drawn in the main theme's extra foreground colour. The panel
 * lives in a JFrame created lazily by getJFrame on first use and only hidden on close, so every
 * showFrame call reopens the same window with the same state.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.lpkquedit.keyboard.Keyboard;
import fr.zenvabex.lpkquedit.lang.LangManager;
import fr.zenvabex.lpkquedit.theme.ThemeEngine;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

/**
 * Settings window with a controls tab from the keyboard and a personalization tab holding the
 * theme list and the language list.
 */
public class SettingPane extends JTabbedPane implements IUIPanel{

    private final Keyboard keyboard;

    public SettingPane(Keyboard keyboard)
    {
        super(JTabbedPane.TOP);
        this.keyboard = keyboard;
        // setTheSize sets size, minimum and preferred size, so pack() in getJFrame keeps the
        // window at 410x410.
        setTheSize(new Dimension(410,410));
        addTab(LangManager.traduce("setting.controls"),null,keyboard.getScrollPane(),null);

        final JPanel personalization = new JPanel();
        // Null layout, so the themes and languages panes rely on their explicit bounds.
        personalization.setLayout(null);

        final JScrollPane themes = ThemeEngine.getScrollPane();
        themes.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(ThemeEngine.getMainTheme().getExtraForeground()), LangManager.traduce("setting.themes"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, ThemeEngine.getMainTheme().getExtraForeground()));
        themes.setBackground(ThemeEngine.getMainTheme().getBackground());
        // Themes span x 5 to 195 and languages x 205 to 395, both 350 pixels high, inside the
        // 410-wide panel.
        themes.setBounds(5,5,190,350);
        personalization.add(themes);

        final JScrollPane langs = LangManager.getScrollPane();
        langs.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(ThemeEngine.getMainTheme().getExtraForeground()), LangManager.traduce("setting.langs"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, ThemeEngine.getMainTheme().getExtraForeground()));
        langs.setBackground(ThemeEngine.getMainTheme().getBackground());
        langs.setBounds(205,5,190,350);
        personalization.add(langs);

        addTab(LangManager.traduce("setting.personalization"),null,new JScrollPane(personalization),null);
    }

    /**
     * Called by showFrame before each show, so the tabs are repainted and laid out again.
     */
    @Override
    public void update() {
        repaint();
        validate();
    }

    @Override
    public void showFrame() {
        update();
        getJFrame().setVisible(true);
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    /**
     * Created on the first getJFrame call and kept; HIDE_ON_CLOSE means closing it only hides the
     * frame.
     */
    private JFrame jFrame = null;
    @Override
    public JFrame getJFrame(){
        if(jFrame==null){
            jFrame = new JFrame("Lpk - Options");
            jFrame.setLayout(new BorderLayout());
            jFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
            jFrame.add(this, BorderLayout.CENTER);
            jFrame.pack();
            jFrame.setResizable(false);
            jFrame.setLocationRelativeTo(null);
            // Icons come from the list Main stored in ToolManager when Quest icon images loaded.
            jFrame.setIconImages(ToolManager.getIcon());
        }
        return jFrame;
    }

    /**
     * Setting minimum and preferred size too makes layouts and pack() respect the size, not only
     * the current bounds.
     */
    public void setTheSize(Dimension size){
        super.setSize(size);
        this.setMinimumSize(size);
        this.setPreferredSize(size);
    }
}
