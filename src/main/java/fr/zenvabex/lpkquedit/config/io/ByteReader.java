/*
 * Reads values in sequence from a byte array with a moving position, in the layouts ByteWriter
 * produces; reading past the end throws ArrayIndexOutOfBoundsException.
 */
package fr.zenvabex.lpkquedit.config.io;

public class ByteReader {
	
	private byte[] bytes;
	private int pos;
	
	public ByteReader(byte[] bytes) {
		this.pos = 0;
		this.bytes = bytes;
	}
	
	public byte read() {
		return this.bytes[this.pos++];
	}
	
	public int pos() {
		return this.pos;
	}
	
	public int len() {
		return this.bytes.length;
	}
	
	public int readInt() {
		// Each byte is stored shifted by Byte.MIN_VALUE, so subtracting it restores 0..255; bytes
		// -128, -128, -127, -84 give 0 + 0 + 256 + 44 = 300.
		int i = (this.read() - Byte.MIN_VALUE)*0x1000000;
		i += (this.read() - Byte.MIN_VALUE)*0x10000;
		i += (this.read() - Byte.MIN_VALUE)*0x100;
		i += (this.read() - Byte.MIN_VALUE);

		return i;
	}
	
	public boolean readBool() {
		return this.read() == 1;
	}
	
	public String readString() {
		int len = this.readInt();
		return new String(this.readBytes(len));
	}
	
	public byte[] readBytes(int len) {
		byte[] bytes = new byte[len];
		for(int i = 0; i < len; i++) {
			bytes[i] = this.read();
		}
		return bytes;
	}
	
	public short readShort() {
		// Masks off the 0x80 marker of the high byte: bytes 0x82 and 44 give 2*128 + 44 = 300.
		short s = (byte)(this.read()&0x7F);
		s *= 0x80;
		s += this.read();
		return s;
	}

	public boolean endRead() {
		return this.pos == this.bytes.length;
	}
}
