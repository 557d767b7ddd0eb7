/*
 * Keeps a registry of named themes, tracks which one is selected, saves that choice in the config
 * and applies it to Swing. preInit must run first: it starts recording the first old value of each
 * UIManager default that changes, registers the built-in themes, reads the saved choice and builds
 * the selector list that updates the choice and config. init applies the chosen theme at startup.
 * reloadTheme applies it again on the executor, restores the recorded defaults, fires a reload
 * event and refreshes every open window.
 */
package fr.zenvabex.lpkquedit.theme;

import fr.zenvabex.lpkquedit.LpkSelectorList;
import fr.zenvabex.lpkquedit.Main;
import fr.zenvabex.lpkquedit.config.Config;
import fr.zenvabex.lpkquedit.config.io.ByteReader;
import fr.zenvabex.lpkquedit.config.io.ByteWriter;
import fr.zenvabex.lpkquedit.loader.EventManager;
import fr.zenvabex.lpkquedit.loader.events.LpkThemeReloadEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Theme Engine!<br>
 * Responsable de la Gestion des Themes
 * 
 * @see Theme
 */
public class ThemeEngine {
	
	/**
	 * Format version written before the theme name; a saved entry is read only when its stored
	 * version is at most this value.
	 */
	private static final int version = 0;
	
	private static HashMap<String,Theme> themeHashMap = new HashMap<String, Theme>();
	
	/**
	 * Maps each property name to the value it had before its first change after preInit.
	 */
	private static HashMap<Object, Object> defaults;

	/**
	 * Name of the selected theme; it may name an unregistered theme, in which case getMainTheme
	 * falls back to default.
	 */
	private static String mainTheme;
	
	private static LpkSelectorList lpkSelectorList;
	
	private static JScrollPane jScrollPane;
	
	public static void preInit(){
		defaults = new HashMap<Object, Object>();
		// Garde la premiere valeur connue de chaque propriete modifiee
		UIManager.getDefaults().addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Only the first change of a key is recorded, so later theme switches never
				// overwrite the original value.
				if(!defaults.containsKey(evt.getPropertyName())){
					defaults.put(evt.getPropertyName(), evt.getOldValue());
				}
			}
		});
		mainTheme = "default";
		
		themeHashMap.put("default", new BaseTheme(new Color(157,157,157),new Color(57, 57, 57),new Color(41, 41, 41),new Color(145, 145, 145)));
		themeHashMap.put("deep white", new BaseTheme(Color.BLACK, Color.WHITE, Color.LIGHT_GRAY, Color.DARK_GRAY));
		themeHashMap.put("deep dark", new BaseTheme(Color.WHITE, Color.BLACK, Color.DARK_GRAY, Color.LIGHT_GRAY));
		themeHashMap.put("retro", new RetroTheme());
		themeHashMap.put("null", new Theme());
		themeHashMap.put("system", new SystemTheme());
		
		lpkSelectorList = new LpkSelectorList(themeHashMap.keySet());
		
		// A saved entry with a newer version keeps "default" as the theme.
		if(Config.INSTANCE.containKey("theme")){
			ByteReader byteReader = Config.INSTANCE.getConfigReader("theme");
			if(byteReader.readInt() <= version){
				mainTheme = byteReader.readString();
			}
		}
		lpkSelectorList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				synchronized (ThemeEngine.class) {
					mainTheme = lpkSelectorList.getTextValue();
					// Choosing default removes the saved entry, and with no entry preInit also
					// ends on default; any other name is saved as the version int followed by the
					// name.
					if(mainTheme.equals("default")){
						Config.INSTANCE.clearConfigData("theme");
					}else{
						ByteWriter byteWriter = new ByteWriter();
						byteWriter.writeInt(version);
						byteWriter.writeString(lpkSelectorList.getTextValue());
						Config.INSTANCE.putConfigData("theme", byteWriter.getBytes());
					}
				}
			}
		});
		
		jScrollPane = new JScrollPane(lpkSelectorList);
	}
	
	public static void init(){
		// Refreshes the list so that themes registered through addTheme after preInit also appear.
		lpkSelectorList.setStrings(themeHashMap.keySet());
		Theme theme = getMainTheme();
		// Each failure is printed and skipped, so a theme whose look and feel fails still gets
		// initTheme and the selector colours.
		try {
			UIManager.setLookAndFeel(theme.getLookAndFeel());
			for(Map.Entry<Object, Object> entry : UIManager.getLookAndFeel().getDefaults().entrySet()){
				UIManager.put(entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {e.printStackTrace();}
		try {
			theme.initTheme();
		} catch (Exception e) {e.printStackTrace();}
		
		lpkSelectorList.setBackground(theme.getBackground());
		lpkSelectorList.setForeground(theme.getForeground());
		lpkSelectorList.setSelectionForeground(theme.getExtraForeground());
		lpkSelectorList.setSelectionBackground(theme.getExtraBackground());
	}
	
	public static void addTheme(String name, Theme theme){
		// A null theme or a name already in use is ignored, so the first theme registered under a
		// name keeps it.
		if(theme != null && !themeHashMap.containsKey(name))themeHashMap.put(name, theme);
	}
	
	public static Theme getMainTheme(){
		if(themeHashMap.containsKey(mainTheme)){
			return themeHashMap.get(mainTheme);
		}
		return themeHashMap.get("default");
	}
	
	public static JScrollPane getScrollPane(){
		return jScrollPane;
	}
	
	public static void reloadTheme(){
		// Returns at once; the reload runs later on Main.executor inside a privileged block, and
		// its errors are printed.
		Main.executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					AccessController.doPrivileged(new PrivilegedExceptionAction<Void>() {
						@Override
						public Void run() throws Exception {
							reloadTheme0();
							return null;
						}
					});
				} catch (PrivilegedActionException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static void reloadTheme0(){
		System.out.println("Rechargement du Theme...");
		long millis = System.currentTimeMillis();
		
		try {
			Theme theme = getMainTheme();
			try {
				UIManager.setLookAndFeel(theme.getLookAndFeel());
				// Restores the first value recorded for each key; most had none, so their keys go
				// back to the new look and feel's defaults and a theme starts from the original keys.
				for(Map.Entry<Object, Object> entry : defaults.entrySet()){
					UIManager.put(entry.getKey(), entry.getValue());
				}
			} catch (Exception e) {e.printStackTrace();}
			try {
				theme.initTheme();
			} catch (Exception e) {e.printStackTrace();}
			
			lpkSelectorList.setBackground(theme.getBackground());
			lpkSelectorList.setForeground(theme.getForeground());
			lpkSelectorList.setSelectionForeground(theme.getExtraForeground());
			lpkSelectorList.setSelectionBackground(theme.getExtraBackground());
			
			// Fired after the theme and selector are updated and before the windows are refreshed,
			// so changes made by listeners are picked up by the walk below.
			EventManager.callEvent(new LpkThemeReloadEvent(theme));
			
			
			
			// Each window is hidden while its component tree is walked twice, then shown again
			// only if it was visible before.
			for(Window window : Frame.getWindows()){
				boolean visible = window.isVisible();
				window.setVisible(false);
				updateComponentTreeUI0(window, false);
				updateComponentTreeUI0(window, true);
				window.setVisible(visible);
			}
			System.out.println("Theme Recharger! ("+(System.currentTimeMillis()-millis)+"ms)");
		} catch (Exception e) {
			System.err.println("Exception durant le rechargement du theme");
			e.printStackTrace();
		}
	}

	/**
	 * Walks a component tree depth first: each JComponent gets a new UI delegate, and each node is
	 * validated and repainted after its children.
	 */
	private static void updateComponentTreeUI0(Component c, boolean flag) {
		if(c instanceof JComponent){
			JComponent jc = (JComponent) c;
			jc.validate();
			jc.updateUI();
			// A popup menu set on the component is not one of its children, so it is walked
			// separately.
			JPopupMenu jpm = jc.getComponentPopupMenu();
			if(jpm != null){
				try {
					updateComponentTreeUI0(jpm,flag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Component[] children = null;
		// For a frame, the menu bar is walked explicitly, then its direct components, and the
		// method returns before the generic branches below.
		if(c instanceof JFrame){
			JMenuBar menuBar = ((JFrame) c).getJMenuBar();
			if(menuBar != null){
				updateComponentTreeUI0(menuBar, flag);
			}
			children = ((JFrame) c).getComponents();
			if(children != null)for (Component child : children) {
				updateComponentTreeUI0(child,flag);
			}
			c.validate();
			try{
				c.validate();
				c.repaint();
			}catch(Exception e){
				
			}
			return;
		}
		if(c instanceof JTabbedPane){
			children = ((JTabbedPane) c).getComponents();
		}else if(c instanceof JMenu){
			// A menu's items live in its popup, so getMenuComponents is used instead of
			// getComponents.
			children = ((JMenu) c).getMenuComponents();
		}else if(c instanceof JMenuBar){
			children = ((JMenuBar) c).getComponents();
		}else if(c instanceof Container){
			children = ((Container) c).getComponents();
		}
		if(children != null)for (Component child : children) {
			updateComponentTreeUI0(child,flag);
		}
		
		// Errors from validating or repainting are ignored, so one component cannot stop the walk.
		try{
			c.validate();
			c.repaint();
		}catch(Exception e){
			
		}
	}

}
