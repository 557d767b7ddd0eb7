/*
 * Lets listeners add key binds straight into a list that the creator owns.
 */
package fr.zenvabex.lpkquedit.loader.events;

import fr.zenvabex.lpkquedit.keyboard.KeyBind;

import java.util.List;

public class LpkKeyInitEvent extends LpkEvent {

    private final List<KeyBind> keyBinds;


    public LpkKeyInitEvent(List<KeyBind> keyBinds) {
        this.keyBinds = keyBinds;
    }

    /**
     * Returns a new array, so changing it leaves the list untouched.
     */
    public KeyBind[] getRawKeys() {
        return keyBinds.toArray(new KeyBind[keyBinds.size()]);
    }

    public void addKey(KeyBind keyBind) {
        keyBinds.add(keyBind);
    }
}
