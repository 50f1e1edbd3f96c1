package app.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvibex.mobile.view.MyLog;

/**
 * Turns mapped controller buttons into back, center, Enter and delete key events sent to the same
 * dialog. Returning true consumes the event.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    private InputMethodManager inputMethodManager;
    private EditText edit;
    private boolean focused = false;
    private boolean modifierMode = false;
    private int modifierState = 0;
    private boolean keepOpen = false;

    public DialogKeyListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int value = KeyMap.getKeyValue(event);
        int action = event.getAction();


        MyLog.i("DialogKeyListener", "onKey. keycode: " + event.getKeyCode() + " scancode: " + event.getScanCode() + " action: " + event.getAction());

        // A back release closes the dialog unless keepOpen is set or buttonMap maps keycode 4 to
        // 8192.
        if (event.getKeyCode() == 4 && KeyMap.buttonMap.get(event.getKeyCode()) != 8192 && action == 1 && !this.keepOpen) {
            dialog.dismiss();
            return true;
        } else {
            int c;
            // Only values in 96..110 or 188..203 are remapped, and all others return false. Center
            // or Enter clears focused, so the next 8192 release hides the keyboard first.
            if ((value < 96 || value > 110) && (value < 188 || value > 203)) {
                if (23 == event.getKeyCode() || 66 == event.getKeyCode()) {
                    if (this.edit != null && this.edit.isFocusable()) {
                        this.focused = false;
                    }
                }
            } else {
                c = KeyMap.buttonMap.get(value);
                // Held buttons are tracked as a bitmask: set on down and cleared on any other
                // action. The event is always consumed.
                if (this.modifierMode) {
                    if (action == 0) {
                        this.modifierState |= c;
                    } else {
                        this.modifierState &= ~c;
                    }

                    // Both buttons held together act as Enter
                    if ((this.modifierState & 4096) != 0 && (this.modifierState & 16384) != 0) {
                        // This down and up pair is sent again on every further event while both
                        // bits stay set.
                        Dialog d = (Dialog) dialog;
                        KeyEvent ke = new KeyEvent(0, 66);
                        d.dispatchKeyEvent(ke);
                        ke = new KeyEvent(1, 66);
                        d.dispatchKeyEvent(ke);
                    }

                    return true;
                }

                if (c == 4096) {
                    if (this.edit != null && this.edit.isFocusable()) {
                        this.focused = false;
                    }

                    if (action == 0) {
                        Dialog d = (Dialog) dialog;
                        KeyEvent ke = new KeyEvent(0, 23);
                        d.dispatchKeyEvent(ke);
                    } else if (action == 1) {
                        Dialog d = (Dialog) dialog;
                        KeyEvent ke = new KeyEvent(1, 23);
                        d.dispatchKeyEvent(ke);
                    }

                    // Returning false lets value 190 also reach default handling after the center
                    // event.
                    if (value == 190) {
                        return false;
                    }
                } else if (c == 8192 && !this.keepOpen && action == 1) {
                    // The first release hides the keyboard and sets focused, so the next release
                    // dispatches back.
                    if (this.inputMethodManager != null && this.inputMethodManager.isActive() && !this.focused) {
                        this.inputMethodManager.hideSoftInputFromWindow(this.edit.getWindowToken(), 0);
                        this.focused = true;
                    } else {
                        Dialog d = (Dialog) dialog;
                        // The action here is always 1, so only an up event is sent.
                        KeyEvent ke = new KeyEvent(action, 4);
                        d.dispatchKeyEvent(ke);
                    }
                } else if (c == 16384) {
                    Dialog d = (Dialog) dialog;
                    KeyEvent ke = new KeyEvent(action, 67);
                    d.dispatchKeyEvent(ke);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Any non-zero mode sets keepOpen, which stops back from closing the dialog and skips the 8192
     * branch.
     */
    public DialogKeyListener(int mode) {
        if (mode != 0) {
            this.keepOpen = true;
        }
    }
}
