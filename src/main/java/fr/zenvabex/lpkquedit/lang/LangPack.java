/*
 * Holds one language's key-to-text table, filled from UTF-8 resource files written as key=value
 * lines. loadAt can run once per provider folder; each file adds keys and overwrites duplicates.
 * Two reserved keys supply the display name (lang.name) and the fallback language (lang.parent).
 */
package fr.zenvabex.lpkquedit.lang;

import fr.zenvabex.lpkquedit.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class LangPack implements ITraducer
{
	public final String name;
	public LangPack(String name)
	{
		this.name=name;
	}
	@Override
	public String traduce(String key)
	{
		// A missing key comes back unchanged, so "menu.open" with no entry is shown as
		// "menu.open".
		if(!hashMap.containsKey(key)) return key;
		return hashMap.get(key);
	}
	public HashMap<String,String> hashMap=new HashMap<>();
	public boolean loadAt(String provider)
	{
		try
		{
			// When the provider has no file for this language, the stream is null and the reader
			// constructor throws inside load. The catch then makes the method return false and
			// leaves the table as it was.
			load(LangPack.class.getClassLoader().getResourceAsStream(provider+name+".lang"));
			return true;
		}
		catch(Exception e)
		{
		}
		return false;
	}
	public void load(InputStream inputStream) throws IOException
	{
		List<String> lines=new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)).lines().collect(Collectors.toList());
		for(String line : lines)
		{
			if(line.startsWith("#"))
				continue;
			String[] parts=Utils.split(line,"=");
			// Lines that don't split into exactly two parts are ignored; a later line with the
			// same key replaces the earlier value.
			if(parts.length!=2)
				continue;
			hashMap.put(parts[0],parts[1]);
		}
		inputStream.close();
	}
	@Override
	public boolean contain(String key)
	{
		return hashMap.containsKey(key);
	}
	@Override
	public String getDisplayName()
	{
		return hashMap.getOrDefault("lang.name",name);
	}
	public String getParent()
	{
		// The literal "null" is the default, and LangManager stops walking the chain when no pack
		// carries that name.
		return hashMap.getOrDefault("lang.parent","null");
	}
}
