/*
 * Shows every key binding in a scrollable two-column panel, loads saved key overrides from the
 * shared Config, and watches key events application-wide through the focus manager. Clicking a
 * button arms that binding, and the next key event becomes its key and is saved under the keyboard
 * entry. Otherwise, while the editor has focus, presses and releases are published as LpkKeyEvent
 * and, unless cancelled, run the bound action on Main.executor; events are never consumed.
 */
package fr.zenvabex.lpkquedit.keyboard;

import fr.zenvabex.lpkquedit.EditorFrame;
import fr.zenvabex.lpkquedit.Main;
import fr.zenvabex.lpkquedit.Thresh;
import fr.zenvabex.lpkquedit.config.Config;
import fr.zenvabex.lpkquedit.config.io.ByteReader;
import fr.zenvabex.lpkquedit.config.io.ByteWriter;
import fr.zenvabex.lpkquedit.loader.EventManager;
import fr.zenvabex.lpkquedit.loader.events.LpkKeyEvent;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Keyboard implements KeyEventDispatcher {
	
	private final EditorFrame editorFrame;
	private final JScrollPane scrollPane;
	private final JPanel panel;
	private final KeyBind[] keyBinds;
	/**
	 * Binding waiting for its new key after a button click; null when no capture is pending.
	 */
	private KeyBind await;
	private final JButton[] jButtons;
	/**
	 * Set by the window focus listener below; key events reach bindings only while this or
	 * isFocused() is true.
	 */
	private boolean focus;
	
	public Keyboard(final EditorFrame editorFrame, final KeyBind[] keyBinds) {
		this.editorFrame = editorFrame;
		this.keyBinds = keyBinds;
		this.panel = new JPanel();
		panel.setLayout(null);
		panel.setSize(new Dimension(100, keyBinds.length*20+23));
		panel.setMinimumSize(new Dimension(100, keyBinds.length*20+23));
		panel.setPreferredSize(new Dimension(100, keyBinds.length*20+23));
		JLabel title = new JLabel("Touches");
		title.setBounds(5, 5, 50, 10);
		panel.add(title);
		this.jButtons = new JButton[keyBinds.length];
		// Bindings alternate between columns at x 5 and 205, and the row advances after each
		// right-column entry, so bindings 0 and 1 share row 0 and bindings 2 and 3 share row 1.
		boolean rightColumn = false;
		int row = 0;
		for(int j = 0; j < keyBinds.length; j++) {
			final KeyBind keyBind = keyBinds[j];
			JLabel label = new JLabel(keyBind.getName());
			label.setBounds(rightColumn?205:5, row*20+23, 125, 14);
			panel.add(label);
			final JButton button = new JButton(keyBind.getId());
			button.setBounds(rightColumn?325:125, row*20+21, 75, 18);
			button.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					button.setText("...");
					await = keyBind;
				}
			});
			button.setMargin(new Insets(0, 0, 0, 0));
			this.jButtons[j] = button;
			panel.add(button);
			if(rightColumn) {
				row++;
			}
			rightColumn = !rightColumn;
		}
		this.scrollPane = new JScrollPane(panel);

		this.focus = true;
		
		editorFrame.addWindowFocusListener(new WindowFocusListener() {

			@Override
			public void windowGainedFocus(WindowEvent e) {
				// Regaining window focus while a capture is pending cancels it and restores the
				// button texts from the unchanged bindings.
				if(await != null) {
					updateButtonKeys();
					await = null;
				}
				focus = true;
			}

			@Override
			public void windowLostFocus(WindowEvent e) {
				focus = false;
			}
			
		});
		
		// The saved layout is a version int, a count, then an id string and key code for each
		// changed binding, as written by updateConfig.
		if(Config.INSTANCE.containKey("keyboard")) {
			ByteReader reader = new ByteReader(Config.INSTANCE.getConfigData("keyboard"));
			// format version, unused
			reader.readInt();
			int count = reader.readInt();
			while(count-- > 0) {
				String id = reader.readString();
				int keycode = reader.readInt();
				
				// An id with no matching bind, such as one dropped by an update, is skipped.
				final KeyBind keyBind = this.getKeyBindFromID(id);
				if(keyBind != null)
					keyBind.setKeycode(keycode);
			}
		}
		
		// Runs after loading so the buttons show the loaded keys instead of the ids they were
		// created with.
		this.updateButtonKeys();
		
		this.await = null;
		
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Registered last, so no key event reaches this dispatcher before the saved bindings are
		// applied.
		manager.addKeyEventDispatcher(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		synchronized(Keyboard.class) {
			
			// The first key event of any type while a capture is armed becomes the new key and is
			// not sent to any binding.
			if(await != null) {
				
				await.setKeycode(e.getKeyCode());
				this.updateButtonKeys();
				this.updateConfig();
				await = null;
				
			}else if(editorFrame.isFocused() || focus) {
				
				// T pressed while every binding is set to T
				boolean allThresh = e.getKeyCode() == KeyEvent.VK_T;
				for(KeyBind bind: keyBinds) {
					if(bind.getKeycode() != KeyEvent.VK_T) {
						allThresh = false;
					}
				}
				
				if(e.getID() == KeyEvent.KEY_PRESSED) {
					// In that case T drives Thresh, set on press and cleared on release, instead
					// of firing any binding.
					if(allThresh) {Thresh.set(true);return false;}
					
					int keycode = e.getKeyCode();
					
					// When several bindings share a code, the first in array order wins; an
					// unbound key gives null but still publishes an event.
					final KeyBind keyBind = this.getKeyBindFromKeyCode(keycode);
					
					LpkKeyEvent event = new LpkKeyEvent(this, keyBind, keycode, e.getKeyChar(), true);
					EventManager.callEvent(event);
					
					if(keyBind != null && !event.isCancelled()) {
						Main.executor.execute(new Runnable() {

							@Override
							public void run() {
								keyBind.onPress();
							}
							
						});
					}
				}else if(e.getID() == KeyEvent.KEY_RELEASED) {
					if(allThresh) {Thresh.set(false);return false;}
					
					int keycode = e.getKeyCode();
					
					final KeyBind keyBind = this.getKeyBindFromKeyCode(keycode);
					
					LpkKeyEvent event = new LpkKeyEvent(this, keyBind, keycode, e.getKeyChar(), false);
					EventManager.callEvent(event);
					
					if(keyBind != null && !event.isCancelled()) {
						Main.executor.execute(new Runnable() {

							@Override
							public void run() {
								keyBind.onRelease();
							}
							
						});
					}
				}
				
			}
			
			// Returning false lets AWT keep delivering the event to the focused component.
			return false;
		}
	}
	
	public KeyBind getKeyBindFromKeyCode(int keycode) {
		for(KeyBind keyBind : keyBinds) {
			if(keyBind.getKeycode() == keycode) {
				return keyBind;
			}
		}
		return null;
	}
	
	public KeyBind getKeyBindFromID(String id) {
		for(KeyBind keyBind : keyBinds) {
			if(keyBind.getId().equals(id)) {
				return keyBind;
			}
		}
		return null;
	}
	
	public int getKeyBindIFromKeyCode(int keycode) {
		for(int i = 0; i < keyBinds.length; i++) {
			if(keyBinds[i].getKeycode() == keycode) {
				return i;
			}
		}
		return -1;
	}
	
	public void setTheSize(Dimension d) {
		this.scrollPane.setSize(d);
		this.scrollPane.setMinimumSize(d);
		this.scrollPane.setPreferredSize(d);
	}
	
	private void updateButtonKeys() {
		for(int i = 0; i < keyBinds.length; i++) {
			jButtons[i].setText(keyBinds[i].getKeyString());
		}
	}
	
	private void updateConfig() {
		ByteWriter writer = new ByteWriter();
		
		writer.writeInt(0);
		
		HashMap<String, Integer> keyCode = new HashMap<String, Integer>();
		
		for(KeyBind keyBind: keyBinds) {
			// Only bindings that differ from their default are saved, so a changed default in code
			// still applies to keys the user never touched.
			if(keyBind.keyChanged()) {
				keyCode.put(keyBind.getId(), keyBind.getKeycode());
			}
		}
		
		// With no changes the entry is removed rather than saved as an empty list, and the loader
		// then leaves every binding at its default.
		if(keyCode.isEmpty()) {
			Config.INSTANCE.clearConfigData("keyboard");
			return;
		}else {
			writer.writeInt(keyCode.size());
			for(Map.Entry<String, Integer> e: keyCode.entrySet()) {
				writer.writeString(e.getKey());
				writer.writeInt(e.getValue());
			}
	
			Config.INSTANCE.putConfigData("keyboard", writer.getBytes());
		}
		
	}
	
	public JScrollPane getScrollPane() {
		return this.scrollPane;
	}

}
