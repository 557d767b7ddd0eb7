package fr.zenvabex.lpkquedit;

import java.util.ArrayList;

/**
 * @Brief Contient une maps de {@link Entity}
 * @see Entity
 */
public class MapEntity {

    /**
     * @Brief Liste des entités
     */
    public ArrayList<Entity> entities = new ArrayList<>();

    /** @Brief Place une entité sur un block
     *  @param id ID de l'entité
     *  @param blockX position x du block
     *  @param blockY position y du block
     */
    public void placeEntityAtBlock(int id,int map,int blockX,int blockY){
        // Block coordinates are stored as pixels, 32 per block; block (2,3) becomes (64,96).
        Entity entity = new Entity(id,map,blockX*32,blockY*32);
        entities.add(entity);
    }

    /** @Brief Recupère toutes les entités sur un block
     *  @param blockX position x du block
     *  @param blockY position y du block
     * @return Toutes les entités présente sur le block, si aucune retourne une liste vide
     */
    public ArrayList<Entity> getEntityAtBlock(int map,int blockX,int blockY){
        ArrayList<Entity> result = new ArrayList<>();
        for(Entity entity : entities)
            if(entity.getBlockX() == blockX && entity.getBlockY() == blockY && entity.map == map)
                result.add(entity);
        return result;
    }

    /** @Brief Supprime toutes les entités sur un block
     *  @param blockX position x du block
     *  @param blockY position y du block
     */
    public void removeAllEntityAtBlock(int map,int blockX,int blockY){
        // Matches are collected first and removed afterwards, avoiding modification of the list
        // while iterating it.
        ArrayList<Entity> result = new ArrayList<>();
        for(Entity entity : entities)
            if(entity.getBlockX() == blockX && entity.getBlockY() == blockY&& entity.map == map)
                result.add(entity);
        entities.removeAll(result);
    }

    /** @Brief Remplace toutes les entités d'un block par une seule
     *  @param id ID de l'entité
     *  @param blockX position x du block
     *  @param blockY position y du block
     */
    public void replaceEntityAtBlock(int id,int map,int blockX,int blockY){
        // Removing first guarantees exactly one entity remains on the block afterwards.
        removeAllEntityAtBlock(map,blockX,blockY);
        placeEntityAtBlock(id,map,blockX,blockY);
    }

    /** @Brief Affiche la liste d'entité dans le moniteur
     */
    public void debug(){
        for(Entity entity : entities) System.out.println(entity.getDebugInfo());
    }
}
