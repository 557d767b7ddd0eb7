/*
 * Describes one configurable key action with a fixed id, display name, category and default key
 * code, plus a current key code that starts at the default and can be reassigned. Subclasses
 * supply the onPress and onRelease behaviour. getKeyString turns the current code into display
 * text, showing -1 as NONE and removing the platform's shared prefix of numpad key names.
 */
package fr.zenvabex.lpkquedit.keyboard;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

public abstract class KeyBind {
	
	private final String id;
	private final String name;
	private final String category;
	private final int defaultKeyCode;
	private int keycode;
	
	private static String[] excludes;
	
	static {
		// common prefix of the numpad key names, stripped from displayed key names
		ArrayList<String> excludesList = new ArrayList<>();
		// Key texts of the numpad keys * and / share a platform-dependent prefix; its length is
		// found by comparing characters.
		char[] firstChars = KeyEvent.getKeyText(KeyEvent.VK_MULTIPLY).toCharArray();
		char[] secondChars = KeyEvent.getKeyText(KeyEvent.VK_DIVIDE).toCharArray();
		int prefixLength = 0;
		// Stops at the first differing character; the prefix is kept only when it is non-empty.
		while(firstChars[prefixLength] == secondChars[prefixLength]) {
			prefixLength++;
		}
		if(prefixLength != 0) {
			excludesList.add(KeyEvent.getKeyText(KeyEvent.VK_DIVIDE).substring(0, prefixLength));
		}
		
		KeyBind.excludes = excludesList.toArray(new String[excludesList.size()]);
	}
	
	public KeyBind(String id, String name, String category, int defaultKey) {
		this.id = id;
		this.name = name;
		this.category = category;
		this.defaultKeyCode = defaultKey;
		this.keycode = defaultKey;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final String getId() {
		return this.id;
	}
	
	public final String getCategory() {
		return this.category;
	}
	
	public final int getDefaultKeyCode() {
		return this.defaultKeyCode;
	}
	
	/**
	 * True once the current code differs from the default; Keyboard saves only such bindings.
	 */
	public final boolean keyChanged() {
		return this.keycode != this.defaultKeyCode;
	}
	
	public final int getKeycode() {
		return keycode;
	}
	
	public final void setKeycode(int keycode) {
		this.keycode = keycode;
	}
	
	public abstract void onPress();
	
	public abstract void onRelease();
	
	public final String getKeyString() {
		if(keycode == -1) return "NONE";
		String name = KeyEvent.getKeyText(keycode);
		for(String excl: KeyBind.excludes) {
			if(name.startsWith(excl)) {
				// Only the first matching prefix is stripped.
				return name.substring(excl.length());
			}
		}
		return name;
	}
}
