/*
 * JList showing the numbers 0 to length−1, with an optional asset type, −1 when none, whose length
 * comes from LpkFramework.getLenthByType.
 */
package fr.zenvabex.lpkquedit;

import javax.swing.AbstractListModel;
import javax.swing.JList;

public class LpkSelector extends JList<String> {

	private final int type;
	private final int length;

	public LpkSelector (int length) {
		this(length, -1);
	}

	public LpkSelector (LpkFramework framework, int type) {
		this(framework.getLenthByType(type), type);
	}

	public LpkSelector (int length, int type) {
		this.type = type;
		this.length = length;

		setModel(new AbstractListModel<String>() {
			@Override
			public int getSize() {
				return length;
			}

			@Override
			public String getElementAt(int index) {
				return "" + index;
			}

		});
	}

	public int getType() {
		return type;
	}

	public int getLength() {
		return length;
	}

	/**
	 * Each row's text is its own index, so the selected index is the chosen number, or −1 when
	 * nothing is selected.
	 */
	public int getIntValue() {
		return getSelectedIndex();
	}

}
