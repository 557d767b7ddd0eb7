/*
 * Event whose pane is an explicit null, so Access is never consulted.
 */
package fr.zenvabex.lpkquedit.loader.events;

public class LpkPreInitEvent extends LpkEvent {

    public LpkPreInitEvent() {
        super(null);
    }
}
