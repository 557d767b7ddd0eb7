/*
 * Event pairing the framework being replaced with its replacement; both are fixed at construction
 * and exposed read-only.
 */
package fr.zenvabex.lpkquedit.loader.events;

import fr.zenvabex.lpkquedit.LpkFramework;

public class LpkReloadFrameworkEvent extends LpkEvent {

    private final LpkFramework oldFramework;
    private final LpkFramework newFramework;

    public LpkReloadFrameworkEvent(LpkFramework oldFramework, LpkFramework newFramework) {
        this.oldFramework = oldFramework;
        this.newFramework = newFramework;
    }

    public LpkFramework getOldFramework() {
        return oldFramework;
    }

    public LpkFramework getNewFramework() {
        return newFramework;
    }
}
