package fr.zenvabex.lpkquedit;

import java.util.Collection;

import javax.swing.JList;

/**
 * A list of names, such as the saved maps or the themes.
 */
public class LpkSelectorList extends JList<String> {

    public LpkSelectorList(Collection<String> strings) {
        setStrings(strings);
    }

    /**
     * @return the selected name, or null when nothing is selected
     */
    public String getTextValue() {
        return getSelectedValue();
    }

    /**
     * Replaces the entries and keeps the selected index.
     */
    public void setStrings(Collection<String> strings) {
        // Read before setListData clears the selection. The index is kept, not the name, so
        // reordered data selects another name.
        final int index = getSelectedIndex();
        setListData(strings.toArray(new String[strings.size()]));
        setSelectedIndex(index);
    }
}
