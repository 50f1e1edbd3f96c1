/*
 * Drives CustomJoystickPadView, and the d-pad inside ZennoRioJoystickView, by touch on a plain
 * Robolectric activity. The first test drags button A and then saves, cancels or restores the
 * default through the editor's settings dialog. After each step it reads A's left edge back from
 * the joystick_config preferences. Another test checks that drags are clamped to the editor's
 * bounds. The last walks one touch around the d-pad and checks the direction number reported at
 * each step.
 */
package com.galvibex.mobile.view;

import static com.galvibex.mobile.view.GamepadViewsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.galvibex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The gamepad layout editor and its d-pad, used by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class PadEditorTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags from a point 10 px inside the view's top-left corner by (dx, dy), then idles so the
     * new position is laid out before the caller reads it.
     */
    private static void drag(View v, int dx, int dy) {
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        touch(v, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
        idle();
    }

    /** Opens the editor's settings dialog and clicks one of its buttons, which closes it. */
    private static void choose(View editor, int button) {
        editor.findViewById(R.id.obrevo_zennorio_isShowButton).performClick();
        // The dialog is the latest one Robolectric saw shown. The idle after the click lets
        // anything the chosen button posted finish.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        idle();
    }

    private static int storedLeft(SharedPreferences prefs, String key) {
        // The left position is the text before the first colon. A missing key gives "", and
        // parseInt then throws NumberFormatException, which fails the test.
        return Integer.parseInt(prefs.getString(key + R.id.obrevo_zennorio_button_A, "").split(":")[0]);
    }

    @Test
    public void draggedButtonIsSavedCancelledBackRestoredToDefaultAndEditorCloses() {
        CustomJoystickPadView editor = new CustomJoystickPadView(activity);
        boolean[] closed = {false};
        editor.setiGamePadDialog(() -> closed[0] = true);
        activity.setContentView(editor);
        idle();
        SharedPreferences prefs = activity.getSharedPreferences("joystick_config", Context.MODE_PRIVATE);
        View a = editor.findViewById(R.id.obrevo_zennorio_button_A);
        int home = a.getLeft();
        // As soon as the editor is laid out, its default layout is expected to be stored under
        // "defatule" plus the view id, holding A's starting left.
        assertEquals(home, storedLeft(prefs, "defatule"));

        // A -100 px drag moves A's left by exactly 100, and save is expected to store that place
        // under the "change" key.
        drag(a, -100, -50);
        assertEquals(home - 100, a.getLeft());
        choose(editor, R.id.obrevo_zennorio_custompad_save_btn);
        assertEquals(home - 100, storedLeft(prefs, "change"));

        // An unsaved 30 px move is thrown away by cancel, which puts A back at the last saved
        // place, 100 px left of home.
        drag(a, -30, 0);
        choose(editor, R.id.obrevo_zennorio_custompad_cancel_btn);
        assertEquals(home - 100, a.getLeft());

        // Default restores A to home and removes its "change" entry instead of overwriting it.
        choose(editor, R.id.obrevo_zennorio_custompad_default_btn);
        assertEquals(home, a.getLeft());
        assertFalse(prefs.contains("change" + R.id.obrevo_zennorio_button_A));

        editor.findViewById(R.id.obrevo_zennorio_close_btn).performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void buttonDraggedPastTheEdgeStaysOnScreen() {
        // Built as a layout file's inflater builds it.
        CustomJoystickPadView editor = new CustomJoystickPadView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(editor);
        idle();
        View a = editor.findViewById(R.id.obrevo_zennorio_button_A);
        // Drags of 10000 px go well past the screen, so A must stop flush with the editor's right
        // and bottom edges, then with its left and top at 0.
        drag(a, 10000, 10000);
        assertEquals(editor.getWidth(), a.getRight());
        assertEquals(editor.getHeight(), a.getBottom());
        drag(a, -10000, -10000);
        assertEquals(0, a.getLeft());
        assertEquals(0, a.getTop());
    }

    /** The directions must be numbered as ZennoRioJoystickView.getShiZhiKeyStr reads them. */
    @Test
    public void dpadNumbersEightDirectionsAndZeroOnRelease() {
        ZennoRioJoystickView pad = new ZennoRioJoystickView(activity);
        activity.setContentView(pad);
        idle();
        ShiZiView dpad = pad.findViewById(R.id.obrevo_zennorio_button_shizi);
        List<Integer> got = new ArrayList<>();
        dpad.setOnJoystickMoveListener((angle, power, direction) -> got.add(direction), 100);
        // r stays 2 px inside the half-width, so every probe lies within the view. c serves for
        // both axes.
        float c = dpad.getWidth() / 2f, r = c - 2;
        // Right, up-right, up, up-left, left, down-left, down, down-right (screen y grows down).
        float[][] at = {{r, 0}, {r, -r}, {0, -r}, {-r, -r}, {-r, 0}, {-r, r}, {0, r}, {r, r}};
        // One DOWN at the first direction is followed by MOVEs around the ring, so each report
        // comes from a change within one gesture, and the final UP at the centre must report 0.
        touch(dpad, MotionEvent.ACTION_DOWN, c + at[0][0], c + at[0][1]);
        for (int i = 1; i < at.length; i++) {
            touch(dpad, MotionEvent.ACTION_MOVE, c + at[i][0], c + at[i][1]);
        }
        touch(dpad, MotionEvent.ACTION_UP, c, c);
        // On screen the directions are expected to count 1 to 8 anticlockwise, starting from
        // right.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 0), got);
    }
}
