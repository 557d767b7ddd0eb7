/*
 * BaseTheme variant that replaces the menu colors set by its parent and gives tooltips a color of
 * their own.
 */
package fr.zenvabex.lpkquedit.theme;

import java.awt.Color;

import javax.swing.UIManager;

public class RetroTheme extends BaseTheme {

    private Color tooltipColor = new Color(125, 0, 255);

    public RetroTheme() {
        super(new Color(157, 157, 157), new Color(57, 57, 57), new Color(41, 41, 41), new Color(145, 145, 145));
    }

    @Override
    public void initTheme() {

        // Must run first, because the puts below overwrite the four menu keys BaseTheme just set;
        // reversing the order would bring back the inverted menu palette.
        super.initTheme();

        UIManager.put("MenuItem.background", new Color(250, 250, 250));
        UIManager.put("Menu.background", new Color(164, 164, 164));
        UIManager.put("Menu.foreground", new Color(51, 51, 51));
        UIManager.put("MenuBar.background", new Color(164, 164, 164));

    }

    /**
     * Tooltips take tooltipColor instead of the extra foreground that Theme would return.
     */
    @Override
    public Color getToolTipForeground() {
        return tooltipColor;
    }

}
