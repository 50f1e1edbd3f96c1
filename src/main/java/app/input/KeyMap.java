/*
 * Builds two static lookup tables once, when the class is first loaded, from Android key codes to
 * the values sent on. buttonMap gives the XInput button bit for a gamepad key, and inputOpMap
 * gives the Windows virtual-key code for a keyboard key. getKeyValue hands back the plain key code
 * that both tables are indexed by. One Android code can sit in both tables with different results:
 * KEYCODE_DPAD_UP gives 0x1 from buttonMap but 0x26 from inputOpMap, so the table a caller picks
 * decides what the key means.
 */
package app.input;

import android.util.SparseIntArray;
import android.view.KeyEvent;

/**
 * Key tables shared by the input paths. A key code with no entry reads as 0.
 */
public class KeyMap {
    /**
     * Android key code to XInput button mask.
     */
    public static final SparseIntArray buttonMap = new SparseIntArray();
    /**
     * Android key code to the keyboard input op, a Windows virtual-key code.
     */
    public static final SparseIntArray inputOpMap = new SparseIntArray();

    static {
        // Each lettered mask is a single distinct bit, so pressed buttons combine by OR without
        // clashing: D-pad up plus A gives 0x1 | 0x1000 = 0x1001.
        buttonMap.put(KeyEvent.KEYCODE_DPAD_UP, 0x1);
        buttonMap.put(KeyEvent.KEYCODE_DPAD_DOWN, 0x2);
        buttonMap.put(KeyEvent.KEYCODE_DPAD_LEFT, 0x4);
        buttonMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, 0x8);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_START, 0x10);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_SELECT, 0x20);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_THUMBL, 0x40);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_THUMBR, 0x80);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_L1, 0x100);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_R1, 0x200);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_A, 0x1000);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_B, 0x2000);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_X, 0x4000);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_Y, 0x8000);
        // Generic pads report numbered buttons: 1 left, 2 bottom, 3 right (confirm), 4 top.
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_1, 0x8000);
        // Numbered buttons reuse the lettered masks, so KEYCODE_BUTTON_2 and KEYCODE_BUTTON_B set
        // the same bit, 0x2000.
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_2, 0x2000);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_3, 0x1000);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_4, 0x4000);
        // Buttons 5 and 6 share the L1 and R1 masks, 9 and 10 share SELECT and START, and 11 and
        // 12 share THUMBL and THUMBR; buttons 7 and 8 get no entry.
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_5, 0x100);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_6, 0x200);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_9, 0x20);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_10, 0x10);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_11, 0x40);
        buttonMap.put(KeyEvent.KEYCODE_BUTTON_12, 0x80);

        // Relies on Android numbering KEYCODE_A to KEYCODE_Z consecutively, as the letter
        // virtual-key codes also are: i = 2 maps KEYCODE_A + 2 to 0x43.
        for (int i = 0; i < 26; i++) inputOpMap.put(KeyEvent.KEYCODE_A + i, 0x41 + i);
        for (int i = 0; i < 10; i++) {
            // Top-row and numpad digits go to different ranges, so KEYCODE_7 gives 0x37 while
            // KEYCODE_NUMPAD_7 gives 0x67.
            inputOpMap.put(KeyEvent.KEYCODE_0 + i, 0x30 + i);
            inputOpMap.put(KeyEvent.KEYCODE_NUMPAD_0 + i, 0x60 + i);
        }
        // Covers F1 to F12 only: i stops at 11, so KEYCODE_F12 gives 0x70 + 11 = 0x7B.
        for (int i = 0; i < 12; i++) inputOpMap.put(KeyEvent.KEYCODE_F1 + i, 0x70 + i);
        // KEYCODE_DEL is the backspace key on Android, so it takes 0x08, while KEYCODE_FORWARD_DEL
        // below takes 0x2E.
        inputOpMap.put(KeyEvent.KEYCODE_DEL, 0x08);
        inputOpMap.put(KeyEvent.KEYCODE_TAB, 0x09);
        inputOpMap.put(KeyEvent.KEYCODE_ENTER, 0x0D);
        inputOpMap.put(KeyEvent.KEYCODE_CAPS_LOCK, 0x14);
        inputOpMap.put(KeyEvent.KEYCODE_ESCAPE, 0x1B);
        inputOpMap.put(KeyEvent.KEYCODE_SPACE, 0x20);
        inputOpMap.put(KeyEvent.KEYCODE_PAGE_UP, 0x21);
        inputOpMap.put(KeyEvent.KEYCODE_PAGE_DOWN, 0x22);
        inputOpMap.put(KeyEvent.KEYCODE_MOVE_END, 0x23);
        inputOpMap.put(KeyEvent.KEYCODE_MOVE_HOME, 0x24);
        // These are the same Android codes that buttonMap holds for the D-pad; this table gives
        // them the keyboard arrow codes instead.
        inputOpMap.put(KeyEvent.KEYCODE_DPAD_LEFT, 0x25);
        inputOpMap.put(KeyEvent.KEYCODE_DPAD_UP, 0x26);
        inputOpMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, 0x27);
        inputOpMap.put(KeyEvent.KEYCODE_DPAD_DOWN, 0x28);
        inputOpMap.put(KeyEvent.KEYCODE_INSERT, 0x2D);
        inputOpMap.put(KeyEvent.KEYCODE_FORWARD_DEL, 0x2E);
        // KEYCODE_NUM and KEYCODE_NUM_LOCK both map to 0x90, so either key sends the same op.
        inputOpMap.put(KeyEvent.KEYCODE_NUM, 0x90);
        inputOpMap.put(KeyEvent.KEYCODE_NUM_LOCK, 0x90);
        inputOpMap.put(KeyEvent.KEYCODE_SCROLL_LOCK, 0x91);
        // Left and right modifier keys each get their own code rather than one shared Shift, Ctrl
        // or Alt code.
        inputOpMap.put(KeyEvent.KEYCODE_SHIFT_LEFT, 0xA0);
        inputOpMap.put(KeyEvent.KEYCODE_SHIFT_RIGHT, 0xA1);
        inputOpMap.put(KeyEvent.KEYCODE_CTRL_LEFT, 0xA2);
        inputOpMap.put(KeyEvent.KEYCODE_CTRL_RIGHT, 0xA3);
        inputOpMap.put(KeyEvent.KEYCODE_ALT_LEFT, 0xA4);
        inputOpMap.put(KeyEvent.KEYCODE_ALT_RIGHT, 0xA5);
        inputOpMap.put(KeyEvent.KEYCODE_SEMICOLON, 0xBA);
        inputOpMap.put(KeyEvent.KEYCODE_EQUALS, 0xBB);
        inputOpMap.put(KeyEvent.KEYCODE_COMMA, 0xBC);
        inputOpMap.put(KeyEvent.KEYCODE_MINUS, 0xBD);
        inputOpMap.put(KeyEvent.KEYCODE_PERIOD, 0xBE);
        inputOpMap.put(KeyEvent.KEYCODE_SLASH, 0xBF);
        inputOpMap.put(KeyEvent.KEYCODE_GRAVE, 0xC0);
        inputOpMap.put(KeyEvent.KEYCODE_LEFT_BRACKET, 0xDB);
        inputOpMap.put(KeyEvent.KEYCODE_BACKSLASH, 0xDC);
        inputOpMap.put(KeyEvent.KEYCODE_RIGHT_BRACKET, 0xDD);
        inputOpMap.put(KeyEvent.KEYCODE_APOSTROPHE, 0xDE);
    }

    /**
     * The key code that the button tables are keyed by.
     */
    public static int getKeyValue(KeyEvent event) {
        // No translation is done: scan code and meta state are ignored, so the same key code from
        // any device finds the same entry.
        return event.getKeyCode();
    }
}
