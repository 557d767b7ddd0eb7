/*
 * Gives addons static access to the editor pane and to its map and framework. The pane is set once
 * through AddonLoader.paneInit, and any later set is ignored. Until it is set, every getter except
 * getEditorPane throws NullPointerException.
 */
package fr.zenvabex.lpkquedit.loader;

import fr.zenvabex.lpkquedit.EditorPane;
import fr.zenvabex.lpkquedit.LpkFramework;
import fr.zenvabex.lpkquedit.LpkMap;

public class Access
{
	private static EditorPane editorPane=null;
	static void setEditorPane(EditorPane pane)
	{
		if(editorPane==null)
			editorPane=pane;
	}
	public static LpkMap getLpkMap()
	{
		return editorPane.getLpkMap();
	}
	public static void setLpkMap(LpkMap map)
	{
		editorPane.setLpkMap(map);
	}
	public static LpkFramework getLpkFramework()
	{
		return editorPane.getFramework();
	}
	public static EditorPane getEditorPane()
	{
		return editorPane;
	}
}
