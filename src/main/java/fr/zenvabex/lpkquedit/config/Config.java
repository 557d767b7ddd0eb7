/*
 * Keeps named binary configuration blobs in one map and converts the whole set to and from a
 * single byte array with ByteReader and ByteWriter. The layout is a version int, an entry count,
 * then for each entry its data length, its length-prefixed name and the raw data. readBytes
 * compares the stored version with the running Main.vercode and records whether it is newer or
 * older. Other classes share the single INSTANCE and read or replace their own entries by key.
 */
package fr.zenvabex.lpkquedit.config;

import fr.zenvabex.lpkquedit.Main;
import fr.zenvabex.lpkquedit.config.io.ByteReader;
import fr.zenvabex.lpkquedit.config.io.ByteWriter;

import java.util.HashMap;
import java.util.Map;

public class Config {
	
	public final static Config INSTANCE = new Config();
	
	private HashMap<String, byte[]> config;
	private int lastver;
	private int prewver;
	private boolean lock;
	private boolean update = false;
	
	public Config() {
		this.config = new HashMap<String, byte[]>();
		this.lastver = Main.vercode;
		this.lock = false;
	}
	
	public void readBytes(byte[] bytes) {
		this.lock = true;
		ByteReader reader = new ByteReader(bytes);
		this.prewver = reader.readInt();
		// Example: running at version 5, a stored 7 makes lastver 7 so ouated() returns true; a
		// stored 3 keeps lastver at 5 and sets update.
		if(this.prewver > this.lastver) {
			this.lastver = this.prewver;
		}else if(this.prewver != this.lastver) {
			this.update = true;
		}
		
		int count = reader.readInt();
		// Entries are put into the existing map, so a name already present is overwritten and
		// names absent from the bytes are kept.
		while(count-- > 0) {
			int len = reader.readInt();
			String name = reader.readString();
			byte[] data = reader.readBytes(len);
			this.config.put(name, data);
		}
		
		this.lock = false;
	}
	
	public byte[] toBytes() {
		this.lock = true;
		ByteWriter writer = new ByteWriter();
	
		writer.writeInt(this.lastver);
		writer.writeInt(this.config.size());
		for(Map.Entry<String, byte[]> e: this.config.entrySet()) {
			writer.writeInt(e.getValue().length);
			writer.writeString(e.getKey());
			writer.writeBytes(e.getValue());
		}
		
		this.lock = false;
		return writer.getBytes();
	}
	
	public boolean isLock() {
		return this.lock;
	}
	
	public int getLastver() {
		return this.lastver;
	}
	
	public boolean ouated() {
		return this.lastver > Main.vercode;
	}
	
	public String[] getKeys() {
		return config.keySet().toArray(new String[config.keySet().size()]);
	}
	
	public byte[] getConfigData(String key) {
		return this.config.get(key);
	}
	
	public ByteReader getConfigReader(String key) {
		return new ByteReader(this.config.get(key));
	}
	
	public void putConfigData(String key, byte[] bytes) {
		this.config.put(key, bytes);
	}
	
	public void clearConfigData(String key) {
		this.config.remove(key);
	}
	
	public boolean containKey(String key) {
		return this.config.containsKey(key);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Config && ((Config) obj).lastver == this.lastver && this.config.equals(((Config) obj).config);
	}
	
	public boolean isUpdate() {
		return this.update;
	}
	
	public int getPrewver() {
		return this.prewver;
	}

}
