/*
 * Wraps an IUIPanel as a Tool; calling the tool just shows that panel's frame.
 */
package fr.zenvabex.lpkquedit.tools;

import fr.zenvabex.lpkquedit.EditorFrame;
import fr.zenvabex.lpkquedit.IUIPanel;

public class UIPanelTool extends Tool{

	private final IUIPanel iuiPanel;
	
	public UIPanelTool(EditorFrame editorFrame, String name, IUIPanel iuiPanel) {
		super(editorFrame, name);
		this.iuiPanel = iuiPanel;
	}

	@Override
	public void onCalled() {
		iuiPanel.showFrame();
	}

}
