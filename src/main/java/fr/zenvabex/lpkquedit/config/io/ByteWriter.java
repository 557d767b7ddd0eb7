/*
 * Builds a byte array by appending values, growing the buffer by 100 bytes whenever it is full;
 * getBytes returns a copy trimmed to the written length.
 */
package fr.zenvabex.lpkquedit.config.io;

import java.util.Arrays;

public class ByteWriter {
	
	private byte[] bytes;
	private int len;
	
	public ByteWriter() {
		this.bytes = new byte[100];
		this.len = 0;
	}
	
	private void checkRange() {
		if(this.bytes.length == this.len) {
			this.bytes = Arrays.copyOf(this.bytes, this.len + 100);
		}
	}
	
	public void write(byte b) {
		this.checkRange();
		this.bytes[this.len++] = b;
	}
	
	public byte[] getBytes() {
		return Arrays.copyOf(this.bytes, this.len);
	}
	
	public void writeInt(int i) {
		// Big-endian, with each byte shifted by Byte.MIN_VALUE; 300 is written as -128, -128,
		// -127, -84, which ByteReader.readInt turns back into 300.
		this.write((byte) ((i/0x1000000)%0x100 + Byte.MIN_VALUE));
		this.write((byte) ((i/0x10000)%0x100 + Byte.MIN_VALUE));
		this.write((byte) ((i/0x100)%0x100 + Byte.MIN_VALUE));
		this.write((byte) (i + Byte.MIN_VALUE));
	}
	
	public void writeBool(boolean b) {
		this.write((byte) (b ? 1 : 0));
	}
	
	public void writeString(String str) {
		byte[] bytes = str.getBytes();
		this.writeInt(bytes.length);
		this.writeBytes(bytes);
	}
	
	public void writeBytes(byte[] b) {
		for(byte by: b) this.write(by);
	}
	
	public void writeShort(short s) {
		// Keeps 14 bits: the high 7 bits with 0x80 set, then the low 7 bits; 300 writes 0x82 then
		// 44.
		this.write((byte) ((short) (s>>7)&0x7F | 0x80));
		this.write((byte) (s&0x7F));
	}
}
