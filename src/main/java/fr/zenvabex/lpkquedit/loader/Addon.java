/*
 * Base class for each addon's main class; the loader attaches its info after construction, and
 * receiveMessage does nothing unless overridden.
 */
package fr.zenvabex.lpkquedit.loader;

public abstract class Addon
{
	private AddonInfo addonInfo=null;
	void setAddonInfo(AddonInfo addonInfo)
	{
		this.addonInfo=addonInfo;
	}
	public final AddonInfo getAddonInfo()
	{
		return addonInfo;
	}
	public void receiveMessage(String str)
	{}
}
