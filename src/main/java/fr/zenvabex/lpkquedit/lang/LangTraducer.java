/*
 * Translates through an ordered chain of packs, and the first pack that holds the key wins. For
 * example, a key found only in the parent pack is taken from it, and a key found in no pack comes
 * back unchanged.
 */
package fr.zenvabex.lpkquedit.lang;

public class LangTraducer implements ITraducer
{
	private final LangPack[] langPacks;
	public LangTraducer(LangPack[] langPacks)
	{
		this.langPacks=langPacks;
	}
	@Override
	public String traduce(String key)
	{
		for(LangPack langPack : langPacks)
		{
			if(langPack.contain(key))
				return langPack.traduce(key);
		}
		return key;
	}
	@Override
	public boolean contain(String key)
	{
		for(LangPack langPack : langPacks)
		{
			if(langPack.contain(key)) return true;
		}
		return false;
	}
	public LangPack getMainLang()
	{
		// As LangManager builds the chain, the first element is the chosen language; an empty
		// array would throw here.
		return langPacks[0];
	}
	@Override
	public String getDisplayName()
	{
		return langPacks[0].getDisplayName();
	}
}
