/*
 * Event carrying only the editor pane its creator passes in.
 */
package fr.zenvabex.lpkquedit.loader.events;

import fr.zenvabex.lpkquedit.EditorPane;

public class LpkInitEvent extends LpkEvent {
    public LpkInitEvent(EditorPane editorPane) {
        super(editorPane);
    }



}
