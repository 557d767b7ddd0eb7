/*
 * Gives typed access to a texture-modification blob. The caller's byte array is wrapped, not
 * copied, in a little-endian ByteBuffer. Each getter and setter pair reads or writes one 4-byte
 * int at a fixed offset through getInt and setInt. So setters change the array passed to the
 * constructor, which is also the array getData returns.
 */
package fr.zenvabex.checkpoint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TexMod
{
    /**
     * No method shown here reads this value, and the constructor accepts arrays of any length.
     */
    public static final int SIZE = 4096;

    /**
     * Offsets step by 4 because each field is one int. P1x takes bytes 32 to 35 and MapY, the
     * last, takes bytes 68 to 71, so every accessor works only on an array of at least 72 bytes.
     */
    public static final int P1x = 32;
    public static final int P1y = 36;

    public static final int P2x = 40;
    public static final int P2y = 44;

    public static final int P3x = 48;
    public static final int P3y = 52;

    public static final int P4x = 56;
    public static final int P4y = 60;

    public static final int MapX = 64;
    public static final int MapY = 68;
    private ByteBuffer byteBuffer;

    public TexMod(final byte[] data)
    {
        this.byteBuffer = ByteBuffer.wrap(data);
        // Little-endian means the bytes 01 00 00 00 at offset 32 read back from getP1x as 1, not
        // 16777216.
        this.byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public byte[] getData()
    {
        return this.byteBuffer.array();
    }

    /**
     * Absolute read that leaves the buffer position unchanged; it throws IndexOutOfBoundsException
     * when pos is negative or pos + 4 exceeds the array length.
     */
    public int getInt(final int pos)
    {
        return this.byteBuffer.getInt(pos);
    }

    public void setInt(final int pos, final int value)
    {
        this.byteBuffer.putInt(pos, value);
    }

    public int getP1x()
    {
        return this.getInt(P1x);
    }

    public void setP1x(final int value)
    {
        this.setInt(P1x, value);
    }

    public int getP1y()
    {
        return this.getInt(P1y);
    }

    public void setP1y(final int value)
    {
        this.setInt(P1y, value);
    }

    public int getP2x()
    {
        return this.getInt(P2x);
    }

    public void setP2x(final int value)
    {
        this.setInt(P2x, value);
    }

    public int getP2y()
    {
        return this.getInt(P2y);
    }

    public void setP2y(final int value)
    {
        this.setInt(P2y, value);
    }

    public int getP3x()
    {
        return this.getInt(P3x);
    }

    public void setP3x(final int value)
    {
        this.setInt(P3x, value);
    }

    public int getP3y()
    {
        return this.getInt(P3y);
    }

    public void setP3y(final int value)
    {
        this.setInt(P3y, value);
    }

    public int getP4x()
    {
        return this.getInt(P4x);
    }

    public void setP4x(final int value)
    {
        this.setInt(P4x, value);
    }

    public int getP4y()
    {
        return this.getInt(P4y);
    }

    public void setP4y(final int value)
    {
        this.setInt(P4y, value);
    }

    public int getMapX()
    {
        return this.getInt(MapX);
    }

    public void setMapX(final int value)
    {
        this.setInt(MapX, value);
    }

    public int getMapY()
    {
        return this.getInt(MapY);
    }

    public void setMapY(final int value)
    {
        this.setInt(MapY, value);
    }

    public TexMod copy()
    {
        return new TexMod(this.getData());
    }
}
