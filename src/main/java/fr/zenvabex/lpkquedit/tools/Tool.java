package fr.zenvabex.lpkquedit.tools;

import fr.zenvabex.lpkquedit.EditorFrame;
import fr.zenvabex.lpkquedit.EditorPane;
import fr.zenvabex.lpkquedit.LpkMap;
import fr.zenvabex.lpkquedit.TileChunk;

/**
 * @see Replacer
 * @see Screener
 */
public abstract class Tool {
	
	/**
	 * Fixed at construction; getMap and getTileChunk read the pane's current state on each call.
	 */
	private final EditorFrame editorFrame;

	private final String name;

	public Tool(EditorFrame editorFrame, String name) {
		this.editorFrame = editorFrame;
		this.name = name;
	}

	/**
	 * @return the editorFrame
	 */
	public EditorFrame getEditorFrame() {
		return editorFrame;
	}

	/**
	 * Nom de l'outil
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * 
	 * @return L'Editor Map courrante
	 */
	public LpkMap getMap(){
		return editorFrame.getPane().getLpkMap();
	}
	
	/**
	 * 
	 * @return Le TileChunk courrant
	 */
	public TileChunk getTileChunk(){
		EditorPane pane = editorFrame.getPane();
		return pane.getLpkMap().getTileChunkByPos(pane.tileMapX, pane.tileMapY);
	}
	
	/**
	 * Appelle l'outil
	 */
	public abstract void onCalled();

}
