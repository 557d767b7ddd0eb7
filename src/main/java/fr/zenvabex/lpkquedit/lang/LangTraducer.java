package fr.zenvabex.lpkquedit.lang;

/**
 * Tries packs in order, so earlier packs override later ones and index 0 is the chosen language.
 */
public class LangTraducer implements ITraducer
{
	private final LangPack[] langPacks;
	public LangTraducer(LangPack[] langPacks)
	{
		this.langPacks=langPacks;
	}
	@Override
	public String traduce(String k)
	{
		for(LangPack langPack : langPacks)
		{
			if(langPack.contain(k))
				return langPack.traduce(k);
		}
		// When no pack has the key, the key itself is returned.
		return k;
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
		return langPacks[0];
	}
	@Override
	public String getDisplayName()
	{
		return langPacks[0].getDisplayName();
	}
}
