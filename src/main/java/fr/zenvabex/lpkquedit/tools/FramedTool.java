package fr.zenvabex.lpkquedit.tools;

import fr.zenvabex.lpkquedit.AbstractUIPanel;
import fr.zenvabex.lpkquedit.EditorFrame;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A tool that shows its panel in a frame titled with its name, built once and hidden on close.
 */
public class FramedTool extends Tool {

	private final AbstractUIPanel uiPanel;

	public FramedTool(EditorFrame editorFrame, String name, JPanel panel) {
		super(editorFrame, name);
		// update has nothing to refresh: the content is the panel given to the constructor.
		uiPanel = new AbstractUIPanel(name) {
			@Override
			public void update() {
			}
		};
		uiPanel.setLayout(new BorderLayout());
		uiPanel.add(panel, BorderLayout.CENTER);
	}

	@Override
	public void onCalled() {
		// Every call shows the same panel, built once in the constructor.
		uiPanel.showFrame();
	}

}
