/*
 * Keeps every registered language pack and the translator built from them, all in static state.
 * preInit reads the saved language from the config, registers the bundled resource folder and the
 * english and french packs, then builds the translator. init then blocks any new registration,
 * rebuilds the translator and wraps a language list in a scroll pane; picking a row stores the
 * choice in the config. The translator is rebuilt only by preInit and init, and traduce needs
 * preInit first because the translator is null until then.
 */
package fr.zenvabex.lpkquedit.lang;

import fr.zenvabex.lpkquedit.config.Config;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LangManager
{
	private static HashMap<String,LangPack> langPackHashMap=new HashMap<>();
	private static ArrayList<String> providers=new ArrayList<>();
	private static JScrollPane scrollPane;
	/**
	 * Used when the config has no "lang" entry; reloadTraducer looks up the pack by this name.
	 */
	private static String lang="french";
	private static ITraducer traducer;
	/**
	 * Once set, registering a new lang or provider throws, but registering one that already exists
	 * still returns normally.
	 */
	private static boolean init=false;
	public static String traduce(String key)
	{
		return traducer.traduce(key);
	}
	public static void preInit()
	{
		if(Config.INSTANCE.containKey("lang"))
			lang=new String(Config.INSTANCE.getConfigData("lang"));

		registerProvider("fr/zenvabex/lpkquedit/lang/");
		registerLang("english");
		registerLang("french");
		reloadTraducer();
	}
	public static void init()
	{
		if(init)
			throw new IllegalStateException("LangManager.init() called twice");
		init=true;
		reloadTraducer();
		// Rows follow the HashMap's value order, not the order the languages were registered in.
		final LangSelector langSelector=new LangSelector(langPackHashMap.values().toArray(new LangPack[langPackHashMap.size()]));
		langSelector.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				lang=langSelector.getLangID();
				// Saves the new choice, but the active translator keeps the old language because
				// nothing rebuilds it here.
				Config.INSTANCE.putConfigData("lang",lang.getBytes());
			}
		});
		scrollPane=new JScrollPane(langSelector);
	}
	public static JScrollPane getScrollPane()
	{
		return scrollPane;
	}
	public static LangPack registerLang(String name)
	{
		// A repeated name returns the existing pack, even after init.
		if(!langPackHashMap.containsKey(name))
		{
			if(init)
				throw new IllegalStateException("Can't register new lang (lang manager already initialized)");
			LangPack langPack=new LangPack(name);
			langPackHashMap.put(name,langPack);
			// The new pack reads its file from each provider already known; registerProvider loads
			// later providers into existing packs, so either order fills every pack.
			for(String provider : providers)
				langPack.loadAt(provider);
			return langPack;
		}
		return langPackHashMap.get(name);
	}
	public static boolean registerProvider(String provider)
	{
		if(!providers.contains(provider))
		{
			if(init)
				throw new IllegalStateException("Can't register new provider (lang manager already initialized)");
			providers.add(provider);
			for(LangPack langPack : langPackHashMap.values())
				langPack.loadAt(provider);
			return true;
		}
		return false;
	}
	public static LangPack getLang(String key)
	{
		return langPackHashMap.get(key);
	}
	private static void reloadTraducer()
	{
		// Builds a chain that starts at the chosen pack and follows lang.parent. For example,
		// french with lang.parent=english gives [french, english]. The walk stops at the first
		// parent that is not registered, which includes the default "null". If the chosen language
		// is unknown, the english pack alone translates, and if english is missing too, traducer
		// is null.
		if(langPackHashMap.containsKey(lang))
		{
			ArrayList<LangPack> langPacks=new ArrayList<>();
			LangPack langPack=langPackHashMap.get(lang);
			langPacks.add(langPack);
			for(String parent=langPack.getParent();langPackHashMap.containsKey(parent);parent=langPack.getParent())
			{
				langPack=langPackHashMap.get(parent);
				langPacks.add(langPack);
			}
			traducer=new LangTraducer(langPacks.toArray(new LangPack[langPacks.size()]));
		}
		else traducer=langPackHashMap.get("english");
	}
}
