/*
 * Exercises the on-screen gamepad and mouse views against a live HostSession. setUp connects a
 * session and borrows its activity. Each test adds a view over the content, touches it with
 * synthetic MotionEvents, and waits at the session for the input op and value it expects. tearDown
 * closes the session, so every test starts from its own connection. The static touch helper is
 * also used by PadEditorTest.
 */
package com.galvibex.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galvibex.mobile.HostSession;
import com.galvibex.mobile.R;
import com.galvibex.mobile.WLinkConfig;
import com.galvibex.mobile.entity.InputDev.OneInputOPData.InputState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The on-screen gamepad and mouse views laid over a running session, touched as a player would;
 * what they send is read at the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public class GamepadViewsTest {
    private HostSession session;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        session = new HostSession().connect();
        activity = session.activity;
    }

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * The event goes straight to the given view and skips its parent's hit test, so x and y are in
     * that view's own coordinates. Every event carries a single pointer, even ACTION_POINTER_DOWN.
     */
    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    private <T extends View> T show(T view) {
        // The view fills the content in both directions, and the idle runs the layout pass, so its
        // children have real sizes and positions by the time it is returned.
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void touchedGamepadSendsButtonsSticksDpadAndRightSideDrag() {
        ZennoRioJoystickView pad = show(new ZennoRioJoystickView(activity));

        View a = pad.findViewById(R.id.obrevo_zennorio_button_A);
        touch(a, MotionEvent.ACTION_DOWN, 5, 5);
        // Press and release are each awaited as their own value on op 1024: 0x1000 while A is
        // held, then 0.
        session.awaitInput(1024, i -> i.getValue() == 0x1000);
        touch(a, MotionEvent.ACTION_UP, 5, 5);
        session.awaitInput(1024, i -> i.getValue() == 0);

        View stick = pad.findViewById(R.id.obrevo_zennorio_button_left_yaogan);
        // The stick is pressed at its centre and dragged to its right edge. Only a positive value
        // on op 1027 is required, not an exact magnitude.
        touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth() / 2f, stick.getHeight() / 2f);
        touch(stick, MotionEvent.ACTION_MOVE, stick.getWidth(), stick.getHeight() / 2f);
        session.awaitInput(1027, i -> i.getValue() > 0);

        // The right of the d-pad holds the right bit of the pad buttons.
        View dpad = pad.findViewById(R.id.obrevo_zennorio_button_shizi);
        // A point 5 px inside the right edge, at mid-height, lands in the d-pad's right sector.
        touch(dpad, MotionEvent.ACTION_DOWN, dpad.getWidth() - 5, dpad.getHeight() / 2f);
        session.awaitInput(1024, i -> i.getValue() == 8);

        // A two-finger drag that Android cancels does not stop the next drag.
        View right = pad.findViewById(R.id.obrevo_zennorio_view_right);
        // The second pointer and the cancel leave the view in the middle of a gesture. The new
        // DOWN followed by a 100 px move must still drive op 1029 to 32767 (Short.MAX_VALUE).
        touch(right, MotionEvent.ACTION_DOWN, 50, 100);
        touch(right, MotionEvent.ACTION_POINTER_DOWN, 60, 100);
        touch(right, MotionEvent.ACTION_CANCEL, 60, 100);
        touch(right, MotionEvent.ACTION_DOWN, 50, 100);
        touch(right, MotionEvent.ACTION_MOVE, 150, 100);
        session.awaitInput(1029, i -> i.getValue() == 32767);
    }

    @Test
    public void stickMadeInCodeDrawsAndSendsItsDirection() {
        JoystickView stick = show(new JoystickView(activity));
        // A one-element array lets the anonymous listener store the last direction it got; -1
        // means no report arrived.
        int[] got = {-1};
        stick.setOnJoystickMoveListener(new JoystickView.OnJoystickMoveListener() {
            @Override
            public void onValueChanged(int angle, int power, int direction) {
                got[0] = direction;
            }

            @Override
            public void onBarClick(int action) {
            }
        }, 100);
        // The stick is drawn once before it is touched, for the reason given at the wasd stick
        // below.
        stick.draw(new Canvas());
        float c = stick.getWidth() / 2f;
        touch(stick, MotionEvent.ACTION_DOWN, c, c);
        // Moving from the centre straight to the top edge is an upward drag, and it is expected to
        // report FRONT.
        touch(stick, MotionEvent.ACTION_MOVE, c, 0);
        assertEquals(JoystickView.FRONT, got[0]);
    }

    /**
     * The qualifiers give a landscape screen of 1280 by 720 dp at mdpi, where one dp is one pixel,
     * so the fixed coordinates below fall on a known layout.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void mouseViewSendsKeysButtonsScrollPointerAndStickAndSavesMovedKeys() {
        ObrevoMouseView mouse = show(new ObrevoMouseView(activity));

        View x = mouse.findViewById(R.id.obrevo_zennorio_btn_mouse_X);
        // X is pressed and released and only its up state on op 0x58 is awaited, while T is only
        // pressed and checked for its down state.
        touch(x, MotionEvent.ACTION_DOWN, 5, 5);
        touch(x, MotionEvent.ACTION_UP, 5, 5);
        session.awaitInput(0x58, i -> i.getInputState() == InputState.OP_STATE_UP);
        View t = mouse.findViewById(R.id.obrevo_zennorio_btn_mouse_T);
        touch(t, MotionEvent.ACTION_DOWN, 5, 5);
        session.awaitInput(0x54, i -> i.getInputState() == InputState.OP_STATE_DOWN);

        View area = mouse.findViewById(R.id.fangxiang_view);
        // One touch-down on the pointer area is expected to send a down on op 512 and some input
        // on op 516. After the right-button control is clicked, the same touch sends its down on
        // op 514 instead.
        touch(area, MotionEvent.ACTION_DOWN, 100, 100);
        session.awaitInput(512, i -> i.getInputState() == InputState.OP_STATE_DOWN);
        session.awaitInput(516, i -> true);
        mouse.findViewById(R.id.obrevo_zennorio_button_mouse_right).performClick();
        touch(area, MotionEvent.ACTION_DOWN, 100, 100);
        session.awaitInput(514, i -> i.getInputState() == InputState.OP_STATE_DOWN);

        // A tap at scroll-down's centre, hit-tested as Android would, reaches scroll-down.
        View down = mouse.findViewById(R.id.obrevo_zennorio_button_mouse_downslide);
        // The centre comes from the view's bounds in its parent and the event is dispatched to the
        // mouse view, so the parent's own hit test decides which child gets the tap.
        float downX = (down.getLeft() + down.getRight()) / 2f, downY = (down.getTop() + down.getBottom()) / 2f;
        touch(mouse, MotionEvent.ACTION_DOWN, downX, downY);
        touch(mouse, MotionEvent.ACTION_UP, downX, downY);
        // Scroll-down must send -120 on op 515, and nothing on op 0x20 may appear in the inputs
        // the session has gathered.
        session.awaitInput(515, i -> i.getValue() == -120);
        assertTrue(session.server.inputs.stream().noneMatch(i -> i.getInputOp() == 0x20));

        // Right, up-right, then straight up: W is pressed once and held, D released.
        View wasd = mouse.findViewById(R.id.obrevo_zennorio_button_wsad);
        float centre = wasd.getWidth() / 2f;
        wasd.draw(new Canvas()); // the stick takes its centre from a draw, as on screen
        touch(wasd, MotionEvent.ACTION_DOWN, centre, centre);
        touch(wasd, MotionEvent.ACTION_MOVE, wasd.getWidth(), centre);
        // Only the down and later up of op 0x44 are awaited here. The check on op 0x57 waits until
        // after the E key below.
        session.awaitInput(0x44, i -> i.getInputState() == InputState.OP_STATE_DOWN);
        touch(wasd, MotionEvent.ACTION_MOVE, wasd.getWidth(), 0);
        touch(wasd, MotionEvent.ACTION_MOVE, centre, 0);
        session.awaitInput(0x44, i -> i.getInputState() == InputState.OP_STATE_UP);
        WLinkConfig.onKeyBoardEvent(KeyEvent.KEYCODE_E, 8210); // comes after all that the push sent
        session.awaitInput(0x45, i -> true);
        // The E input on op 0x45 is awaited first and follows everything the stick sent, so every
        // stick message has arrived when this asserts that op 0x57 never got an up.
        assertTrue(session.server.inputs.stream().noneMatch(i -> i.getInputOp() == 0x57 && i.getInputState() == InputState.OP_STATE_UP));

        // In move mode the key follows the finger, and save stores where it now stands.
        mouse.setMOVE(true);
        // In move mode a 40 px leftward drag must change X's left edge once idle() has run the
        // layout.
        int left = x.getLeft();
        touch(x, MotionEvent.ACTION_DOWN, 5, 5);
        touch(x, MotionEvent.ACTION_MOVE, 5 - 40, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(left, x.getLeft());
        mouse.findViewById(R.id.save_btn).performClick();
        String saved = activity.getSharedPreferences("mouse_config", Context.MODE_PRIVATE)
                .getString("change" + R.id.obrevo_zennorio_btn_mouse_X, "");
        // The saved value is stored under "change" plus the view id, and only the part before its
        // first colon is compared with X's new left. The save button is expected to hide after
        // saving.
        assertEquals(x.getLeft(), Integer.parseInt(saved.split(":")[0]));
        assertEquals(View.GONE, mouse.findViewById(R.id.save_btn).getVisibility());
        // updateView() puts the saved layout back over a move that was not saved.
        int savedLeft = x.getLeft();
        mouse.setMOVE(true);
        touch(x, MotionEvent.ACTION_DOWN, 5, 5);
        touch(x, MotionEvent.ACTION_MOVE, 5 - 40, 5);
        // A second 40 px drag is never saved, so updateView() must bring X back to the left
        // recorded just before it.
        mouse.updateView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(savedLeft, x.getLeft());
    }
}
