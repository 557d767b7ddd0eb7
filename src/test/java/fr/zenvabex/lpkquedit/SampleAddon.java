package fr.zenvabex.lpkquedit;

import fr.zenvabex.lpkquedit.loader.Addon;
import fr.zenvabex.lpkquedit.loader.EventSubscriber;
import fr.zenvabex.lpkquedit.loader.events.LpkPreInitEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The addon that AddonTest packs into a jar of the addon folder.
 */
public class SampleAddon extends Addon {

    /**
     * Static so that the test can read it by reflection through the class the bootstrap loaded.
     */
    public static final List<String> events = new ArrayList<>();

    @EventSubscriber
    public void preInit(LpkPreInitEvent event) {
        events.add("preInit");
    }
}
