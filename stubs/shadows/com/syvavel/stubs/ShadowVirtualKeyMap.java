package com.syvavel.stubs;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyCharacterMap;

/**
 * Stand-in for the device's virtual key map (a device, not rebuilt here). Robolectric's map types
 * KEYCODE_UNKNOWN for a character that no key types; the device's getEvents gives no events (null)
 * for a text with such a character, an emoji for one, and so does this.
 */
@Implements(KeyCharacterMap.class)
public class ShadowVirtualKeyMap extends ShadowKeyCharacterMap {

    @Implementation
    protected static KeyEvent[] nativeGetEvents(long ptr, char[] chars) {
        KeyEvent[] events = ShadowKeyCharacterMap.nativeGetEvents(ptr, chars);
        for (KeyEvent event : events) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                return null;
            }
        }
        return events;
    }
}
