/*
 * Builds one session for a test. The field initialisers start the GameServerStub and a resumed
 * Activity. The constructor then registers the recording callback, shows the HostSurfaceView,
 * hands it to the adapter and announces a 1280x720 surface. Tests then call connect or drive the
 * adapter directly, wait with runUntil or the await helpers, and must call close.
 */
package com.galvibex.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.cloudgame.plugin.CGWLSDKPluginAdapter;
import com.alibaba.cloudgame.service.CloudGameService;
import com.alibaba.cloudgame.service.protocol.CGISVCallBackProtocol;
import com.galvibex.mobile.entity.InputDev.OneInputOPData;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubs.server.GameServerStub;

/**
 * The host's side of a session for the tests: an Activity with a SurfaceView whose surface is
 * ready, the plug-in adapter started on it, a recording host callback and the stand-in server.
 */
public class HostSession implements AutoCloseable {
    /**
     * Created quiet, so test output carries no event lines.
     */
    public final HostCallbacks host = new HostCallbacks(false);
    public final CGWLSDKPluginAdapter adapter = new CGWLSDKPluginAdapter();
    public final GameServerStub server = new GameServerStub().start();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final HostSurfaceView surfaceView = new HostSurfaceView(activity);

    public HostSession() throws IOException {
        // Registered first, so callbacks raised during init already reach the recorder.
        CloudGameService.registerService(CGISVCallBackProtocol.class, host);
        activity.setContentView(surfaceView);
        // Must come before createSurface, which notifies only the holder callbacks added so far.
        adapter.initSurfaceView(activity, surfaceView, surfaceView.hashCode());
        surfaceView.createSurface(1280, 720);
    }

    /** Connects and signs in to the stand-in server, and waits for the game screen. */
    public HostSession connect() {
        adapter.connectServer("127.0.0.1", server.getPort(), 0, "token-1", "uid-1", 18, 5000);
        runUntil(() -> host.has("screen"));
        return this;
    }

    /** Runs the main looper, as Android would, until the condition holds. */
    public void runUntil(BooleanSupplier condition) {
        // A ten-second limit, measured in real time.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            // Advances the paused main looper by 10 ms and runs the tasks that fall due, so
            // delayed posts fire. The condition is checked after each step, so runUntil(() ->
            // true) runs exactly one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                // Gives the session's background threads real time to make progress.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The failure message lists what each side had received, to show where the session
        // stalled.
        fail("timed out; host got " + host.events + ", server got " + server.cmds.size() + " commands and "
                + server.inputs.size() + " inputs");
    }

    /** The first input with the op that also matches, once the server has it. */
    public OneInputOPData awaitInput(int op, Predicate<OneInputOPData> match) {
        Predicate<OneInputOPData> wanted = i -> i.getInputOp() == op && match.test(i);
        runUntil(() -> server.inputs.stream().anyMatch(wanted));
        // get() cannot fail here: runUntil returns only once a match exists, and on timeout it
        // fails first.
        return server.inputs.stream().filter(wanted).findFirst().get();
    }

    /** The first command of that name, once the server has it. */
    public String[] awaitCmd(String name) {
        runUntil(() -> server.cmds.stream().anyMatch(c -> c[0].equals(name)));
        return server.cmds.stream().filter(c -> c[0].equals(name)).findFirst().get();
    }

    @Override
    public void close() {
        // The game is exited before the server closes.
        adapter.exitGame();
        server.close();
    }
}
