/*
 * Converts an LpkMap to and from a Gson JSON tree. readMap rebuilds the 256 tile chunks from a
 * "chunks" array and the entity list from an optional "entities" array, and writeMap fills a given
 * object with both keys. writeMap always writes "tiles", "background" and all four entity fields,
 * so its output carries every key readMap looks for.
 */
package fr.zenvabex.lpkquedit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GsonMapIO {

    /**
     * Throws ReadingException when "chunks" is absent, is not exactly 256 long, or holds a chunk
     * whose "tiles" array is not exactly 300 long; the chunk keys "tiles" and "background" and the
     * top-level "entities" may each be missing.
     */
    public static LpkMap readMap (JsonObject jsonObject) throws ReadingException {
        TileChunk[] tileChunks = new TileChunk[256];

        if (jsonObject.has("chunks")) {
            JsonArray jsonArray = jsonObject.getAsJsonArray("chunks");

            if (jsonArray.size() != 256) {
                throw new ReadingException("Invalid JSON");
            }

            for (int i = 0; i < 256; i++) {
                TileChunk tileChunk = new TileChunk();
                JsonObject chunk = jsonArray.get(i).getAsJsonObject();
                if (chunk.has("tiles")) {
                    JsonArray tiles = chunk.getAsJsonArray("tiles");

                    if (tiles.size() != 300) {
                        throw new ReadingException("Invalid JSON");
                    }

                    for (int t = 0; t < 300; t++) {
                        tileChunk.tiles[t] = tiles.get(t).getAsInt();
                    }
                }
                // A chunk without "tiles" keeps the empty tiles of a new TileChunk.
                tileChunks[i] = tileChunk;

                // Without "background" the chunk keeps the background a new TileChunk starts with.
                if (chunk.has("background")) {
                    tileChunk.background = chunk.get("background").getAsInt();
                }
            }

            MapEntity mapEntity = new MapEntity();

            if (jsonObject.has("entities")) {
                JsonArray entityArray = jsonObject.getAsJsonArray("entities");

                for (JsonElement entity : entityArray) {
                    JsonObject entityObject = entity.getAsJsonObject();
                    // Each entity object must hold all of id, map, x and y; JsonObject.get returns
                    // null for a missing key, so the call on it throws.
                    mapEntity.entities.add(new Entity(entityObject.get("id").getAsInt(), entityObject.get("map").getAsInt(), entityObject.get("x").getAsInt(), entityObject.get("y").getAsInt()));
                }
            }

            return new LpkMap(tileChunks, mapEntity);
        }
        throw new ReadingException("Invalid JSON");
    }

    /**
     * Adds "chunks" and "entities" to the caller's object, replacing keys of those names already
     * there; chunks go out in array order, the order readMap restores them in.
     */
    public static void writeMap (JsonObject jsonObject, LpkMap lpkMap) {
        JsonArray chunks = new JsonArray();

        for (TileChunk tileChunk : lpkMap.tileChunks) {
            JsonObject chunk = new JsonObject();
            JsonArray tiles = new JsonArray();

            for (int t : tileChunk.tiles) {
                tiles.add(t);
            }

            chunk.add("tiles", tiles);
            chunk.addProperty("background", tileChunk.background);

            chunks.add(chunk);
        }

        JsonArray entities = new JsonArray();

        for (Entity entity: lpkMap.mapEntity.entities) {
            JsonObject entityObject = new JsonObject();

            entityObject.addProperty("id", entity.id);
            entityObject.addProperty("map", entity.map);
            entityObject.addProperty("x", entity.x);
            entityObject.addProperty("y", entity.y);

            entities.add(entityObject);
        }

        jsonObject.add("chunks", chunks);
        jsonObject.add("entities", entities);
    }

}
