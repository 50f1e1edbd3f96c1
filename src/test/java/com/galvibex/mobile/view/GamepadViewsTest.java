package com.galvibex.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galvibex.mobile.HostSession;
import com.galvibex.mobile.R;
import com.galvibex.mobile.entity.InputDev.OneInputOPData;
import com.galvibex.mobile.entity.InputDev.OneInputOPData.InputState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;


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

    private OneInputOPData await(int op, Predicate<OneInputOPData> match) {
        return session.awaitInput(op, match);
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    private <T extends View> T show(T view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void touchedGamepadSendsButtonsSticksDpadAndRightSideDrag() {
        ZennoRioJoystickView pad = show(new ZennoRioJoystickView(activity));

        View a = pad.findViewById(R.id.obrevo_zennorio_button_A);
        touch(a, MotionEvent.ACTION_DOWN, 5, 5);
        await(1024, i -> i.getValue() == 0x1000);
        touch(a, MotionEvent.ACTION_UP, 5, 5);
        await(1024, i -> i.getValue() == 0);

        View stick = pad.findViewById(R.id.obrevo_zennorio_button_left_yaogan);
        touch(stick, MotionEvent.ACTION_DOWN, stick.getWidth() / 2f, stick.getHeight() / 2f);
        touch(stick, MotionEvent.ACTION_MOVE, stick.getWidth(), stick.getHeight() / 2f);
        await(1027, i -> i.getValue() > 0);

        // The right of the d-pad holds the right bit of the pad buttons.
        View dpad = pad.findViewById(R.id.obrevo_zennorio_button_shizi);
        touch(dpad, MotionEvent.ACTION_DOWN, dpad.getWidth() - 5, dpad.getHeight() / 2f);
        await(1024, i -> i.getValue() == 8);

        View right = pad.findViewById(R.id.obrevo_zennorio_view_right);
        touch(right, MotionEvent.ACTION_DOWN, 50, 100);
        touch(right, MotionEvent.ACTION_MOVE, 150, 100);
        await(1029, i -> i.getValue() == 32767);
    }

    @Test
    public void mouseViewSendsKeysButtonsScrollPointerAndStickAndSavesMovedKeys() {
        ObrevoMouseView mouse = show(new ObrevoMouseView(activity));

        View x = mouse.findViewById(R.id.obrevo_zennorio_btn_mouse_X);
        touch(x, MotionEvent.ACTION_DOWN, 5, 5);
        touch(x, MotionEvent.ACTION_UP, 5, 5);
        await(0x58, i -> i.getInputState() == InputState.OP_STATE_UP);
        View t = mouse.findViewById(R.id.obrevo_zennorio_btn_mouse_T);
        touch(t, MotionEvent.ACTION_DOWN, 5, 5);
        await(0x54, i -> i.getInputState() == InputState.OP_STATE_DOWN);

        View area = mouse.findViewById(R.id.fangxiang_view);
        touch(area, MotionEvent.ACTION_DOWN, 100, 100);
        await(512, i -> i.getInputState() == InputState.OP_STATE_DOWN);
        await(516, i -> true);
        mouse.findViewById(R.id.obrevo_zennorio_button_mouse_right).performClick();
        touch(area, MotionEvent.ACTION_DOWN, 100, 100);
        await(514, i -> i.getInputState() == InputState.OP_STATE_DOWN);

        View down = mouse.findViewById(R.id.obrevo_zennorio_button_mouse_downslide);
        touch(down, MotionEvent.ACTION_DOWN, 5, 5);
        touch(down, MotionEvent.ACTION_UP, 5, 5);
        await(515, i -> true);

        View wasd = mouse.findViewById(R.id.obrevo_zennorio_button_wsad);
        touch(wasd, MotionEvent.ACTION_DOWN, wasd.getWidth() / 2f, wasd.getHeight() / 2f);
        touch(wasd, MotionEvent.ACTION_MOVE, wasd.getWidth(), wasd.getHeight() / 2f);
        await(KeyEvent.KEYCODE_D - KeyEvent.KEYCODE_A + 0x41, i -> i.getInputState() == InputState.OP_STATE_DOWN);

        // In move mode the key follows the finger, and save stores where it now stands.
        mouse.setMOVE(true);
        int left = x.getLeft();
        touch(x, MotionEvent.ACTION_DOWN, 5, 5);
        touch(x, MotionEvent.ACTION_MOVE, 5 - 40, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(left, x.getLeft());
        mouse.findViewById(R.id.save_btn).performClick();
        String saved = activity.getSharedPreferences("mouse_config", Context.MODE_PRIVATE)
                .getString("change" + R.id.obrevo_zennorio_btn_mouse_X, "");
        assertEquals(x.getLeft(), Integer.parseInt(saved.split(":")[0]));
        assertEquals(View.GONE, mouse.findViewById(R.id.save_btn).getVisibility());
    }
}
