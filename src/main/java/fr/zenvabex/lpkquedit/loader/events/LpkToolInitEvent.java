/*
 * Event through which listeners register tools into ToolManager's static collections, which
 * outlive the event.
 */
package fr.zenvabex.lpkquedit.loader.events;

import fr.zenvabex.lpkquedit.EditorFrame;
import fr.zenvabex.lpkquedit.ToolManager;
import fr.zenvabex.lpkquedit.tools.Tool;

import javax.swing.JPanel;

public class LpkToolInitEvent extends LpkEvent {

    private final EditorFrame editorFrame;

    /**
     * The frame must be non-null, because its pane is read before the field is set.
     */
    public LpkToolInitEvent(EditorFrame editorFrame) {
        super(editorFrame.getPane());
        this.editorFrame = editorFrame;
    }

    public EditorFrame getEditorFrame() {
        return editorFrame;
    }

    public void registerTool(Tool tool) {
        // Null tools are dropped.
        if (tool != null) ToolManager.tools.add(tool);
    }

    public void registerPanelTool(JPanel panel, String name) {
        ToolManager.registerFramedTools(panel, name);
    }

}
