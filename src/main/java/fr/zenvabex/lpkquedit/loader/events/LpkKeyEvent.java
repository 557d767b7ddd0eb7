/*
 * Cancelable key event carrying the keyboard, the matched key bind, the key code and whether it is
 * a press or a release. The constructor calls no explicit super, so the pane comes from Access.
 */
package fr.zenvabex.lpkquedit.loader.events;

import fr.zenvabex.lpkquedit.keyboard.KeyBind;
import fr.zenvabex.lpkquedit.keyboard.Keyboard;

public class LpkKeyEvent extends LpkEvent implements LpkEvent.Cancelable {

    private final Keyboard keyboard;
    private final KeyBind keyBind;
    private final int keycode;
    private final char keychar;
    private final boolean press;
    public LpkKeyEvent(Keyboard keyboard,KeyBind keyBind, int keycode, char keychar, boolean press) {
        this.keyboard = keyboard;
        this.keyBind = keyBind;
        this.keycode = keycode;
        this.keychar = keychar;
        this.press = press;
    }

    public int getKeycode() {
        return keycode;
    }

    public KeyBind getKeyBind() {
        return keyBind;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public boolean isPress() {
        return press;
    }

    /**
     * Derived from press, so exactly one of isPress and isRelease is true.
     */
    public boolean isRelease() {
        return !this.press;
    }
}
