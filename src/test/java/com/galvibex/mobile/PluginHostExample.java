/*
 * Runs a whole session end to end as an example. It starts a GameServerStub, registers a printing
 * HostCallbacks and lays out a surface with a ZennoRioJoystickView over it. It then initialises
 * and connects the plug-in and waits for the game screen. Next it presses and releases the A
 * button, sends game data and waits until the server holds both inputs and the data. Finally it
 * exits and prints what the server received. Nothing is asserted; runMainLooperUntil simply stops
 * after ten seconds.
 */
package com.galvibex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.cloudgame.plugin.CGWLSDKPluginAdapter;
import com.alibaba.cloudgame.service.CloudGameService;
import com.alibaba.cloudgame.service.protocol.CGISVCallBackProtocol;
import com.galvibex.mobile.entity.InputDev.OneInputOPData;
import com.galvibex.mobile.view.ZennoRioJoystickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.GameServerStub;

/**
 * The start: plays the cloud-game host's part, with Robolectric as Android and the stand-in game
 * server on 127.0.0.1. Run it with: mvn -q test -Dtest=PluginHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {

    @Test
    public void run() throws Exception {
        // Try-with-resources closes the server even when a step throws.
        try (GameServerStub server = new GameServerStub().start()) {
            HostCallbacks callbacks = new HostCallbacks(true);
            // Registered before the plug-in starts, so no early callback is missed.
            CloudGameService.registerService(CGISVCallBackProtocol.class, callbacks);

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout root = new FrameLayout(activity);
            HostSurfaceView surfaceView = new HostSurfaceView(activity);
            ZennoRioJoystickView gamepad = new ZennoRioJoystickView(activity);
            root.addView(surfaceView);
            // Added last, so the gamepad draws over the surface in the FrameLayout.
            root.addView(gamepad);
            activity.setContentView(root);

            CGWLSDKPluginAdapter plugin = new CGWLSDKPluginAdapter();
            plugin.initSurfaceView(activity, surfaceView, surfaceView.hashCode());
            // Called after initSurfaceView, so any holder callback the plug-in added is there to
            // hear the surface come up.
            surfaceView.createSurface(1280, 720);
            plugin.connectServer("127.0.0.1", server.getPort(), 0, "example-token", "example-user", 18, 5000);
            runMainLooperUntil(() -> callbacks.has("screen"));

            View buttonA = gamepad.findViewById(R.id.obrevo_zennorio_button_A);
            long now = SystemClock.uptimeMillis();
            // obtain takes down time, event time, action, x, y and meta state; the up event shares
            // the down time and comes 50 ms later.
            buttonA.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            buttonA.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            plugin.sendDataToGame("hello game".getBytes());
            // Two inputs are expected, the press and the release of A, plus at least one data
            // message.
            runMainLooperUntil(() -> server.inputs.size() >= 2 && !server.gameData.isEmpty());
            plugin.exitGame();

            for (String[] cmd : server.cmds) {
                System.out.println("server got command: " + String.join(" ", cmd));
            }
            for (OneInputOPData input : server.inputs) {
                System.out.println("server got input: device " + input.getOpDevice() + ", op " + input.getInputOp()
                        + ", value 0x" + Integer.toHexString(input.getValue()) + ", state " + input.getInputState());
            }
            for (GameServerStub.GameDataMsg data : server.gameData) {
                System.out.println("server got data #" + data.index + ": " + new String(data.data));
            }
        }
    }

    /**
     * Unlike HostSession.runUntil, this checks the condition before each step and returns quietly
     * on timeout instead of failing.
     */
    private static void runMainLooperUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }
}
