/*
 * Immutable record of an addon's id, version, main class name and author as read from its info
 * file; only this package can create one.
 */
package fr.zenvabex.lpkquedit.loader;

public final class AddonInfo
{
	private final String id;
	private final String ver;
	private final String main;
	private final String author;
	AddonInfo(String id,String ver,String main,String author)
	{
		this.id=id;
		this.ver=ver;
		this.main=main;
		this.author=author;
	}
	public final String getAuthor()
	{
		return author;
	}
	public final String getId()
	{
		return id;
	}
	public final String getMain()
	{
		return main;
	}
	public final String getVer()
	{
		return ver;
	}
}
