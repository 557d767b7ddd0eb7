/*
 * Shows each language pack by its display name, in array order, and maps the selected row back to
 * its pack. The model reads the array on every call, so rows always show the packs' current names.
 */
package fr.zenvabex.lpkquedit.lang;

import javax.swing.AbstractListModel;
import javax.swing.JList;

public class LangSelector extends JList<String>
{

	private LangPack[] langPacks;
	public LangSelector(LangPack[] langPacks)
	{
		this.langPacks=langPacks;
		setModel(new AbstractListModel<String>()
		{
			@Override
			public int getSize()
			{
				return langPacks.length;
			}
			@Override
			public String getElementAt(int index)
			{
				return langPacks[index].getDisplayName();
			}
		});
	}
	public String getLangID()
	{
		// With nothing selected, getSelectedIndex is -1 and this indexing throws, so call it only
		// while a row is selected.
		return langPacks[getSelectedIndex()].name;
	}
	public LangPack getLangPack()
	{
		return langPacks[getSelectedIndex()];
	}

}
