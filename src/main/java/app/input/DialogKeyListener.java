/*
 * Turns gamepad key events on a dialog into the dialog's own navigation keys, choosing each action
 * from the value KeyMap.buttonMap gives for the key. A mapped 4096 becomes a center press, an 8192
 * release hides the soft keyboard or sends back, and 16384 becomes delete. In modifier mode the
 * mapped values are instead collected into a bitmask, and holding 4096 and 16384 together sends
 * Enter. The focused flag links separate calls: a Center/Enter key or a 4096 button clears it, and
 * the next 8192 release with an active input method manager hides the keyboard and sets it again.
 */
package app.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvibex.mobile.view.MyLog;

public class DialogKeyListener implements DialogInterface.OnKeyListener {
    private InputMethodManager inputMethodManager;
    private EditText edit;
    /**
     * False until an 8192 release has hidden the keyboard; once true, the next such release falls
     * through to a back event.
     */
    private boolean focused = false;
    private boolean modifierMode = false;
    /**
     * Bitmask of mapped values held in modifier mode: a down ORs the value in and any other action
     * clears it.
     */
    private int modifierState = 0;
    /**
     * Set by the int constructor; it stops back releases from dismissing and makes 8192 releases
     * do nothing but be consumed.
     */
    private boolean keepOpen = false;

    /**
     * Leaves keepOpen false, the same as passing mode 0 to the other constructor.
     */
    public DialogKeyListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The value from KeyMap may differ from keyCode; range checks use it, while the back,
        // center and enter checks use event.getKeyCode().
        int value = KeyMap.getKeyValue(event);
        int action = event.getAction();


        MyLog.i("DialogKeyListener", "onKey. keycode: " + event.getKeyCode() + " scancode: " + event.getScanCode() + " action: " + event.getAction());

        // A back release closes the dialog unless keepOpen is set or buttonMap maps KEYCODE_BACK to
        // 8192.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyMap.buttonMap.get(event.getKeyCode()) != 8192 && action == KeyEvent.ACTION_UP && !this.keepOpen) {
            dialog.dismiss();
            return true;
        } else {
            int button;
            // Only gamepad buttons (BUTTON_A to BUTTON_MODE, BUTTON_1 to BUTTON_16) are remapped,
            // and all others return false. Center or Enter clears focused, so the next 8192 release
            // hides the keyboard first.
            if ((value < KeyEvent.KEYCODE_BUTTON_A || value > KeyEvent.KEYCODE_BUTTON_MODE)
                    && (value < KeyEvent.KEYCODE_BUTTON_1 || value > KeyEvent.KEYCODE_BUTTON_16)) {
                if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    if (this.edit != null && this.edit.isFocusable()) {
                        this.focused = false;
                    }
                }
            } else {
                // Exact matches against 4096, 8192 and 16384 follow, so a button mapped to any
                // other value is consumed with no effect.
                button = KeyMap.buttonMap.get(value);
                if (this.modifierMode) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        // Example: a down mapped to 4096 then a down mapped to 16384 leaves 20480,
                        // so both bits are set and Enter is sent; any further event while both
                        // stay set sends it again.
                        this.modifierState |= button;
                    } else {
                        this.modifierState &= ~button;
                    }

                    // Both buttons held together act as Enter
                    if ((this.modifierState & 4096) != 0 && (this.modifierState & 16384) != 0) {
                        Dialog d = (Dialog) dialog;
                        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    }

                    return true;
                }

                if (button == 4096) {
                    if (this.edit != null && this.edit.isFocusable()) {
                        this.focused = false;
                    }

                    // Down and up are mirrored as center events, and any other action sends
                    // nothing but is still consumed unless the button is BUTTON_3.
                    if (action == KeyEvent.ACTION_DOWN) {
                        ((Dialog) dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                    } else if (action == KeyEvent.ACTION_UP) {
                        ((Dialog) dialog).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                    }

                    // Returning false lets BUTTON_3 also reach default handling after the center
                    // event.
                    if (value == KeyEvent.KEYCODE_BUTTON_3) {
                        return false;
                    }
                } else if (button == 8192 && !this.keepOpen && action == KeyEvent.ACTION_UP) {
                    if (this.inputMethodManager != null && this.inputMethodManager.isActive() && !this.focused) {
                        this.inputMethodManager.hideSoftInputFromWindow(this.edit.getWindowToken(), 0);
                        this.focused = true;
                    } else {
                        // The action here is always ACTION_UP, so only an up event is sent.
                        ((Dialog) dialog).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                    }
                } else if (button == 16384) {
                    ((Dialog) dialog).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_DEL));
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Any nonzero mode sets keepOpen, and 0 behaves like the no-argument constructor.
     */
    public DialogKeyListener(int mode) {
        if (mode != 0) {
            this.keepOpen = true;
        }
    }
}
