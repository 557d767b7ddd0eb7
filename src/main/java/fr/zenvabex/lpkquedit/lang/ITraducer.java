/*
 * Lets callers look up text by key, test whether a key exists, and show a language's name.
 */
package fr.zenvabex.lpkquedit.lang;

public interface ITraducer
{
	String traduce(String key);

	boolean contain(String key);

	String getDisplayName();
}
