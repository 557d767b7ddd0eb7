/*
 * Base for editor events: each holds the editor pane it concerns and reaches the shared Config,
 * and keeps a cancel flag that only subclasses implementing Cancelable can change.
 */
package fr.zenvabex.lpkquedit.loader.events;

import fr.zenvabex.lpkquedit.EditorPane;
import fr.zenvabex.lpkquedit.config.Config;
import fr.zenvabex.lpkquedit.loader.Access;

public class LpkEvent {

    private boolean cancelled = false;
    private final EditorPane editorPane;

    public LpkEvent(EditorPane editorPane) {
        this.editorPane = editorPane;
    }

    /**
     * Takes the pane from Access.getEditorPane instead of from a caller argument.
     */
    public LpkEvent() {
        this.editorPane = Access.getEditorPane();
    }

    public EditorPane getEditorPane() {
        return this.editorPane;
    }

    public Config getConfig() {
        return Config.INSTANCE;
    }

    public final boolean isCancelable() {
        return this instanceof Cancelable;
    }
    public final boolean isCancelled() {
        return cancelled;
    }
    /**
     * Ignored for events that are not Cancelable, so isCancelled stays false for them.
     */
    public void setCancelled(boolean cancelled) {
        if (this instanceof Cancelable) this.cancelled = cancelled;
    }

    /**
     * LpkEvent already has public methods with these signatures, so implementers inherit them
     * without extra code.
     */
    public interface Cancelable {
        boolean isCancelable();
        boolean isCancelled();
        void setCancelled(boolean cancelled);

    }
}
