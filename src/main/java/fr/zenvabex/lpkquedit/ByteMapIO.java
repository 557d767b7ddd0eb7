/*
 * Serializes an LpkMap to and from a flat byte layout. The layout is a leading byte, 320 × 240
 * tile values, 16 × 16 chunk background values, an entity count followed by each entity's id, map,
 * x and y, and an optional length-prefixed TexMod blob. readMap must consume the fields in exactly
 * the order writeMap produces them. saveMap and loadMap wrap the pair with file access.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.checkpoint.TexMod;
import fr.zenvabex.lpkquedit.config.io.ByteReader;
import fr.zenvabex.lpkquedit.config.io.ByteWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ByteMapIO
{
    public static byte[] writeMap(final LpkMap lpkMap)
    {
        final ByteWriter byteWriter = new ByteWriter();
        // Written as 1 on output; readMap reads this byte and discards it.
        byteWriter.write((byte) 1);
        for (int i = 0; i < 320 * 240; i++)
        {
            // Each tile is cast to a byte, so only its low 8 bits are stored.
            byteWriter.write((byte) lpkMap.getTile(i));
        }
        for (int i = 0; i < 16 * 16; i++)
        {
            byteWriter.write((byte) lpkMap.tileChunks[i].background);
        }
        // The count goes first so readMap knows how many entity records follow.
        byteWriter.writeInt(lpkMap.mapEntity.entities.size());
        for (final Entity entity : lpkMap.mapEntity.entities)
        {
            byteWriter.write((byte) entity.id);
            byteWriter.writeInt(entity.map);
            byteWriter.writeInt(entity.x);
            byteWriter.writeInt(entity.y);
        }
        // The TexMod section carries no flag; its presence is signalled only by bytes remaining
        // after the entities.
        if (lpkMap.texmod != null)
        {
            byteWriter.writeInt(lpkMap.texmod.getData().length);
            byteWriter.writeBytes(lpkMap.texmod.getData());
        }
        return byteWriter.getBytes();
    }

    public static LpkMap readMap(final byte[] bytes)
    {
        final ByteReader byteReader = new ByteReader(bytes);
        final LpkMap lpkMap = new LpkMap();
        byteReader.read();
        for (int i = 0; i < 320 * 240; i++)
        {
            lpkMap.setTile(i, byteReader.read());
        }
        for (int i = 0; i < 16 * 16; i++)
        {
            lpkMap.tileChunks[i].background = byteReader.read();
        }
        int count = byteReader.readInt();
        // A count of zero or less adds no entities.
        while (count-- > 0)
        {
            final int id = byteReader.read();
            final int map = byteReader.readInt();
            final int x = byteReader.readInt();
            final int y = byteReader.readInt();
            lpkMap.mapEntity.entities.add(new Entity(id, map, x, y));
        }
        // Reads a TexMod only when the reader does not report the end of the data, so data written
        // without one loads without assigning texmod.
        if (!byteReader.endRead())
        {
            lpkMap.texmod = new TexMod(byteReader.readBytes(byteReader.readInt()));
        }
        return lpkMap;
    }

    public static void saveMap(final File file, final LpkMap lpkMap) throws IOException
    {
        // Files.write creates or truncates the file itself, so this call only pre-creates it.
        file.createNewFile();
        Files.write(file.toPath(), ByteMapIO.writeMap(lpkMap));
    }

    public static LpkMap loadMap(final File file) throws IOException
    {
        return ByteMapIO.readMap(Files.readAllBytes(file.toPath()));
    }
}
