/*
 * Event carrying the theme that was reloaded; its pane comes from Access.
 */
package fr.zenvabex.lpkquedit.loader.events;

import fr.zenvabex.lpkquedit.theme.Theme;

public class LpkThemeReloadEvent extends LpkEvent {

    private final Theme theme;

    public LpkThemeReloadEvent(Theme theme) {
        this.theme = theme;
    }

    public Theme getTheme() {
        return this.theme;
    }


}
