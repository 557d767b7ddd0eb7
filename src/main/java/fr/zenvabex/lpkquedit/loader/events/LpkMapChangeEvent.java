/*
 * Cancelable map switch; from is fixed, while listeners may replace the target through setTo.
 */
package fr.zenvabex.lpkquedit.loader.events;

import fr.zenvabex.lpkquedit.LpkMap;

public class LpkMapChangeEvent extends LpkEvent implements LpkEvent.Cancelable {

    private final LpkMap from;
    private LpkMap to;

    public LpkMapChangeEvent(LpkMap from, LpkMap to) {
        this.from = from;
        this.to = to;
    }

    public LpkMap getFrom() {
        return from;
    }

    public LpkMap getTo() {
        return to;
    }

    public void setTo(LpkMap to) {
        this.to = to;
    }
}
