/*
 * Uses the platform's native look and feel and inherits Theme's no-op initTheme, so it sets no
 * colors.
 */
package fr.zenvabex.lpkquedit.theme;

import javax.swing.UIManager;

public class SystemTheme extends Theme {

    public SystemTheme() {

    }

    @Override
    public String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }
}
