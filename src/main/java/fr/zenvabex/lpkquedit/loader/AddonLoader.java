/*
 * Finds addon archives in the addon folder, adds them to the class path, reads each one's info,
 * creates its main class and registers it for events, all keyed by addon id. Each of the four
 * lifecycle methods fires one event to every registered receiver. paneInit first hands the pane to
 * Access, so handlers of that event can already use it. Messages go to one addon by id or to all
 * of them.
 */
package fr.zenvabex.lpkquedit.loader;

import fr.zenvabex.lpkquedit.EditorFrame;
import fr.zenvabex.lpkquedit.EditorPane;
import fr.zenvabex.lpkquedit.LpkMapIO;
import fr.zenvabex.lpkquedit.Main;
import fr.zenvabex.lpkquedit.loader.events.LpkInitEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkPostInitEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkPreInitEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkToolInitEvent;
import fr.zenvabex.lpkquedit.loader.io.ZipReader;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public class AddonLoader
{
	private static HashMap<String,Addon> addonHashMap=new HashMap<>();
	public static void injectJars()
	{
		// When the class loader is not a URLClassLoader, no addon is loaded at all.
		if(!JarLoader.addonCompatible())
		{
			System.out.println("Les addon ne seront pas charger pour cause d'environement\nincompatible avec les addon (le bootstrap peut résoudre le probleme)");
			return;
		}
		File[] addons=Main.addonFolder.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir,String name)
			{
				// Both extensions are treated as jar archives.
				return name.endsWith(".jar") || name.endsWith(".lmeaddon");
			}
		});
		// Every archive is added before any main class is loaded, so one addon's classes can refer
		// to another's. A false result from addLib is ignored, and the info read below is still
		// tried.
		for(File addon : addons)
			JarLoader.addLib(addon);
		for(File addon : addons)
		{
			try
			{
				// The info lines are id, version, main class and an optional author. For example,
				// "demo\r", "1.0\r" and "org.example.DemoAddon" give the id "demo", the version
				// "1.0" and the author default below.
				byte[] addonInfo=ZipReader.readInfo(addon);
				// Decodes with the platform default charset.
				String info=new String(addonInfo);
				String[] lines=LpkMapIO.split(info,"\n");
				if(lines.length<3) throw new IOException("addon.info invalide dans "+addon.getName());
				String id=lines[0];
				String ver=lines[1];
				String main=lines[2];
				String author="inconnu";
				if(lines.length>3)
					author=lines[3];
				System.out.println(main.length());
				// Removes a trailing carriage return left by CRLF line ends. An empty line would
				// throw here and skip that addon.
				if(main.charAt(main.length()-1)=='\r')
					main=main.substring(0,main.length()-1);
				if(id.charAt(id.length()-1)=='\r')
					id=id.substring(0,id.length()-1);
				if(ver.charAt(ver.length()-1)=='\r')
					ver=ver.substring(0,ver.length()-1);
				if(author.charAt(author.length()-1)=='\r')
					author=author.substring(0,author.length()-1);
				// The named class must extend Addon, or asSubclass throws. It also needs an
				// accessible no-argument constructor for newInstance. Either failure reaches the
				// catch and skips only this addon.
				Class<? extends Addon> addonClass=Class.forName(main).asSubclass(Addon.class);
				Addon addonObj=addonClass.newInstance();
				AddonInfo addonInfoObj=new AddonInfo(id,ver,main,author);
				addonObj.setAddonInfo(addonInfoObj);
				// A second addon with the same id replaces the map entry, but the earlier object
				// stays registered for events.
				addonHashMap.put(id,addonObj);
				EventManager.registerEventReceiverClass(addonObj);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	public static void paneInit(EditorPane editorPane)
	{
		// The pane is set before the event fires, so handlers can use Access during LpkInitEvent.
		Access.setEditorPane(editorPane);
		EventManager.callEvent(new LpkInitEvent(editorPane));
	}
	public static void toolInit(EditorFrame editorFrame)
	{
		EventManager.callEvent(new LpkToolInitEvent(editorFrame));
	}
	public static void postInit()
	{
		EventManager.callEvent(new LpkPostInitEvent());
	}
	public static void preInit()
	{
		EventManager.callEvent(new LpkPreInitEvent());
	}
	public static Set<String> getLoadedAddonID()
	{
		return addonHashMap.keySet();
	}
	public static Collection<Addon> getAddons()
	{
		return addonHashMap.values();
	}
	public static boolean isLoaded(String string)
	{
		return addonHashMap.containsKey(string);
	}
	public static Addon getAddonByID(String addonID)
	{
		return addonHashMap.get(addonID);
	}
	public static void sendMessage(String addonID,String message)
	{
		Addon addon=getAddonByID(addonID);
		// An unknown id is ignored quietly.
		if(addon==null)
			return;
		addon.receiveMessage(message);
	}
	public static void boardcastMessage(String message)
	{
		// Every Throwable from an addon is swallowed, so one failing addon doesn't stop the
		// others; sendMessage has no such guard.
		for(Addon addon : addonHashMap.values())
		{
			try
			{
				addon.receiveMessage(message);
			}
			catch(Throwable e)
			{
			}
		}
	}
}
