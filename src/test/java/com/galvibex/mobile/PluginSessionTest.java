/*
 * Drives the plug-in the way the host does, through a fresh HostSession per test. ShadowMediaCodec
 * is registered as the video/avc decoder, so every frame fed to it is recorded in decoded. Each
 * test acts through the adapter, WLinkConfig or GameActivity. It then checks what crossed each way
 * using the GameServerStub's recorded commands, inputs, data and switches, or the host's event
 * lines. All waiting goes through runUntil, so delayed work runs on the advanced looper clock.
 */
package com.galvibex.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.cloudgame.plugin.CGWLSDKPluginAdapter;
import com.alibaba.cloudgame.plugin.WLSKDPluginApplication;
import com.alibaba.fastjson.JSONObject;
import com.galvibex.mobile.entity.InputDev.OneInputOPData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.GameServerStub;

/**
 * A game session driven the way the host drives the plug-in, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginSessionTest {
    /** Frames the decoder was fed, as it got them. */
    private final List<byte[]> decoded = new CopyOnWriteArrayList<>();
    private HostSession session;
    private HostCallbacks host;
    private CGWLSDKPluginAdapter adapter;
    private GameServerStub server;

    @Before
    public void setUp() throws Exception {
        // Input buffers hold the stand-in server's frames, which are under 64 bytes.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> {
            // Copies exactly the remaining input bytes, so each recorded frame is what the codec
            // received, and echoes them to the output so the codec also yields output.
            byte[] frame = new byte[in.remaining()];
            in.get(frame);
            decoded.add(frame);
            out.put(frame);
        }));
        // A new session per test, so each test starts with its own server, adapter and recorder.
        session = new HostSession();
        host = session.host;
        adapter = session.adapter;
        server = session.server;
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, exiting the game and closing the server.
        session.close();
    }

    @Test
    public void initSurfaceViewMakesTheAdapterTheSessionsListener() {
        // HostSession's constructor already ran initSurfaceView, and the test expects that to have
        // set WLinkConfig.application to the plug-in application; connecting to an empty host must
        // then report error 6041 back through the adapter.
        assertSame(WLSKDPluginApplication.getInstance(), WLinkConfig.application);
        adapter.connectServer("", server.getPort(), 0, "token-1", "uid-1", 18, 5000);
        session.runUntil(() -> host.has("error 6041"));
    }

    @Test
    public void aSessionStartedThroughTheThreeArgumentInitAfterAnExitConnectsAndDecodes() {
        // The constructor's session is ended first. GameActivity's three-argument initSurfaceView
        // then sets up a new one on the same activity and view, so createSurface must run again
        // for its callbacks to see a surface.
        adapter.exitGame();
        new GameActivity().initSurfaceView(session.activity, session.surfaceView, adapter);
        session.surfaceView.createSurface(1280, 720);
        adapter.connectServer("127.0.0.1", server.getPort(), 0, "token-1", "uid-1", 18, 5000);
        // Three decoded frames show that video flows in the new session, not only the sign-in.
        session.runUntil(() -> host.has("screen") && decoded.size() >= 3);
    }

    @Test
    public void connectSignsInAndShowsTheGameScreen() {
        session.connect();
        // The AuthEx command carries the token, then the 18 passed to connectServer, then the user
        // id.
        assertArrayEquals(new String[]{"AuthEx", "token-1", "18", "uid-1"}, session.awaitCmd("AuthEx"));
        // indexOf gives the first line with each prefix or -1. Requiring connected >= 0 and a
        // strict order means 6042, 6080 and the screen came in that order.
        int connected = indexOf("info 6042"), signedIn = indexOf("info 6080"), screen = indexOf("screen");
        assertTrue(host.events.toString(), connected >= 0 && connected < signedIn && signedIn < screen);
        // 6111 carries width x height, expected here as 1280x720.
        assertTrue(host.has("info 6111 1280x720"));
    }

    @Test
    public void connectFailsWithoutServerOrSignInAnswer() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the connect is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        adapter.connectServer("127.0.0.1", closedPort, 0, "token-1", "uid-1", 18, 5000);
        session.runUntil(() -> host.has("error 6041"));
        // A refused connect reports 6041 without ever reporting 6042.
        assertFalse(host.has("info 6042"));

        // This socket listens but is never accepted or read. The TCP connect succeeds and 6042 is
        // reported, but no sign-in answer comes and the attempt ends with 1113.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Cleared first, so lines from the refused attempt cannot satisfy the next wait.
            host.events.clear();
            adapter.connectServer("127.0.0.1", silent.getLocalPort(), 0, "token-1", "uid-1", 18, 5000);
            session.runUntil(() -> host.has("error 1113"));
            assertTrue(host.has("info 6042"));
        }
    }

    @Test
    public void videoFramesReachTheDecoderAndItsFirstOutputIsReported() {
        session.connect();
        session.runUntil(() -> decoded.size() >= 3 && host.has("info 6117"));
        // The first frame the decoder got begins with the four-byte start code followed by 0x67.
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x67}, Arrays.copyOf(decoded.get(0), 5));
        assertTrue(host.has("info 6090"));
        // 6117 comes with the codec's first output and carries its size.
        assertTrue(host.has("info 6117 1280x720"));
    }

    @Test
    public void framesTooLargeForTheDecodersInputDoNotStallDecoding() {
        session.connect();
        session.runUntil(() -> decoded.size() >= 3);
        // Each 100-byte frame exceeds the 64-byte input buffers; runUntil(() -> true) advances one
        // 10 ms step after each send.
        for (int i = 0; i < 12; i++) {
            server.sendVideo(new byte[100]);
            session.runUntil(() -> true);
        }
        // A frame that fits must still be decoded after twelve oversized ones, showing those did
        // not block the input queue.
        byte[] small = {0, 0, 0, 1, 0x41, 7};
        server.sendVideo(small);
        session.runUntil(() -> decoded.stream().anyMatch(f -> Arrays.equals(f, small)));
    }

    @Test
    public void controllerKeyboardMouseTouchAndSensorInputReachTheServer() {
        session.connect();
        adapter.OnGamePadButton(0, KeyEvent.KEYCODE_BUTTON_A, MotionEvent.ACTION_DOWN);
        // Button A pressed arrives as op 1024 with value 0x1000.
        assertEquals(0x1000, session.awaitInput(1024, i -> true).getValue());
        adapter.onGamePadAxis(0, 8199, 1200, -800);
        // Axis 8199 with values 1200 and -800 gives op 1028 carrying -800.
        assertEquals(-800, session.awaitInput(1028, i -> true).getValue());
        adapter.onKeyBoardEvent(KeyEvent.KEYCODE_W, 8210);
        // Key W with 8210 arrives as op 0x57 in the down state.
        assertEquals(OneInputOPData.InputState.OP_STATE_DOWN, session.awaitInput(0x57, i -> true).getInputState());
        int[] onScreen = new int[2];
        session.surfaceView.getLocationOnScreen(onScreen);
        // The offsets are added to the view's position on screen, so the events land 20 px right
        // and 30 px down inside the surface.
        int x = onScreen[0] + 20, y = onScreen[1] + 30;
        adapter.onCustomMouseEvent(8194, MotionEvent.ACTION_DOWN, x, y);
        // One mouse down yields both a move, op 516, and a press, op 512.
        OneInputOPData moved = session.awaitInput(516, i -> true);
        assertEquals(OneInputOPData.InputState.OP_STATE_DOWN, session.awaitInput(512, i -> true).getInputState());
        // The deprecated call places the click at moveX, moveY, not at the wheel delta and time stamp.
        WLinkConfig.onMouseEvent(8194, MotionEvent.ACTION_DOWN, x, y, 120, 99999);
        // Waits for exactly two moves, one from onCustomMouseEvent and one from the deprecated
        // call.
        session.runUntil(() -> server.inputs.stream().filter(i -> i.getInputOp() == 516).count() == 2);
        assertEquals(moved.getCursorPos(), server.inputs.stream().filter(i -> i.getInputOp() == 516).skip(1).findFirst().get().getCursorPos());
        long now = SystemClock.uptimeMillis();
        adapter.onCustomTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A touch arrives with device 16.
        session.runUntil(() -> server.inputs.stream().anyMatch(i -> i.getOpDevice() == 16));
        adapter.sendSensorData(0x3001, 1, 2, 3);
        // Sensor data goes to the server's separate sensors list; type 0x3001 arrives as op 1160.
        session.runUntil(() -> server.sensors.stream().anyMatch(i -> i.getInputOp() == 1160));

        adapter.OnGamePadButton(0, KeyEvent.KEYCODE_BUTTON_L1, MotionEvent.ACTION_DOWN);
        adapter.OnGamePadButton(0, KeyEvent.KEYCODE_BUTTON_SELECT, MotionEvent.ACTION_DOWN);
        // L1 and then SELECT, both held down, make the host show its config view.
        session.runUntil(() -> host.has("config"));
    }

    @Test
    public void gameDataIsResentUntilConfirmedAndServerEventsReachTheHost() {
        session.connect();
        // With confirmation off, the server never acknowledges, so the plug-in has to send the
        // same data again, at least twice here.
        server.setConfirmData(false);
        adapter.sendDataToGame("save-1".getBytes());
        session.runUntil(() -> server.gameData.size() >= 2);
        server.setConfirmData(true);
        // Once confirmation is back on, one more send is acknowledged.
        session.runUntil(() -> server.gameData.size() >= 3);
        int sent = server.gameData.size();
        // Five seconds of looper time with no new send shows the resending stopped after the
        // acknowledgement.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(sent, server.gameData.size());
        // Every copy, first and resent, has index 0 and the same bytes.
        assertTrue(server.gameData.stream().allMatch(d -> d.index == 0 && new String(d.data).equals("save-1")));

        adapter.sendMSGToGame("hello");
        WLinkConfig.startGame("start-key");
        server.sendGameData("state".getBytes(), 3);
        // The server's "show" reaches the host as bufsize 1, so the expected line is "cursor 1
        // cursor.png 2".
        server.sendEvent("OnCursorData", "show", "cursor.png", "2");
        server.sendEvent("OnCursorPos", "100", "50", "");
        server.sendVibration(1, 200, 100);
        session.runUntil(() -> host.has("data state") && host.has("cursor 1 cursor.png 2")
                && host.has("cursorPos") && host.has("vibration 1 200 100"));
        // The string message and the start key arrive on their own server lists; exactly one start
        // key is expected.
        session.runUntil(() -> server.strings.contains("hello") && server.startKeys.size() == 1);
        assertEquals("start-key", new String(server.startKeys.get(0)));
    }

    @Test
    public void sessionCommandsReachTheServerAndStatisticsReachTheHost() {
        // Turned on before connecting, so statistics are reported during the session.
        WLinkConfig.setReceiveDateTime(session.activity, 1);
        session.connect();
        session.runUntil(() -> host.has("stats"));
        // substring(6) drops the "stats " prefix, leaving the JSON.
        String stats = host.events.stream().filter(e -> e.startsWith("stats ")).findFirst().get();
        assertEquals(GameServerStub.FPS, JSONObject.parseObject(stats.substring(6)).getIntValue("serverFps"));

        // Level 1 returns the quality name at index 1 and sends resetVideoBitrate with 4000.
        assertEquals(app.zennorio.ZennoRioSdk.qualityNames[1], WLinkConfig.setBitrateByLevel(1));
        assertEquals("4000", session.awaitCmd("resetVideoBitrate")[1]);
        WLinkConfig.setFps(60);
        assertEquals("60", session.awaitCmd("SetFps")[1]);
        WLinkConfig.setAVLagThreshold(150);
        // The command carries 150, then 80 and an empty field.
        assertArrayEquals(new String[]{"av_threshold", "150", "80", ""}, session.awaitCmd("av_threshold"));
        WLinkConfig.switchDataRetransmission(true);
        // true is sent as "1".
        assertEquals("1", session.awaitCmd("switchDataRetransmission")[1]);
        WLinkConfig.autoBitrateAdjust(1500);
        assertEquals("1500", session.awaitCmd("autoBitrateAdjust")[1]);

        WLinkConfig.OpenVibration(session.activity, false);
        server.sendVibration(2, 50, 60);
        // Sent after the vibration, so once cursorPos arrives the vibration has had its chance,
        // and its absence shows it was not passed on.
        server.sendEvent("OnCursorPos", "1", "2", "");
        session.runUntil(() -> host.has("cursorPos"));
        assertFalse(host.has("vibration"));
        WLinkConfig.OpenVibration(session.activity, true);
        server.sendVibration(2, 50, 60);
        // With vibration re-enabled, the same message reaches the host.
        session.runUntil(() -> host.has("vibration 2 50 60"));
    }

    @Test
    public void storedSettingsGoIntoTheGameStart() {
        // These settings are stored before connecting, and the startGame command's JSON must carry
        // each of them.
        WLinkConfig.setResolution(session.activity, 1920, 1080);
        WLinkConfig.setFPS(session.activity, 60);
        WLinkConfig.setUDP(session.activity, 1);
        WLinkConfig.setCmdToGame(session.activity, "-windowed");
        session.connect();
        WLinkConfig.getInstance().startGame();
        // The JSON is the second field of the startGame command.
        JSONObject info = JSONObject.parseObject(session.awaitCmd("startGame")[1]);
        assertEquals(1920, info.getIntValue("video_width"));
        assertEquals(1080, info.getIntValue("video_height"));
        assertEquals(60, info.getIntValue("game_fps"));
        assertEquals(1, info.getIntValue("is_udp"));
        assertEquals("-windowed", info.getString("cmd_line"));

        // Screen mode 2 is expected to size the view's layout to 4:3.
        WLinkConfig.setVideoScreen(session.activity, 2);
        int width = session.surfaceView.getLayoutParams().width, height = session.surfaceView.getLayoutParams().height;
        // At exact 4:3, max * 3 equals min * 4; for example, 960x720 gives 2880 both ways. The 12
        // allows rounding of up to 4 px on the long side or 3 on the short side.
        assertTrue(width + "x" + height, width > 0 && Math.abs(Math.max(width, height) * 3 - Math.min(width, height) * 4) <= 12);
    }

    @Test
    public void pauseStopsTheStreamResumeRestartsItAndDisconnectEndsTheSession() {
        session.connect();
        adapter.onPause();
        // Pause must send ease false and a last switchAvc of three false flags.
        session.runUntil(() -> server.ease.contains(false));
        assertArrayEquals(new boolean[]{false, false, false}, server.switchAvc.get(server.switchAvc.size() - 1));
        // Cleared so only values sent after the resume can satisfy the next wait.
        server.ease.clear();
        adapter.onResume();
        session.runUntil(() -> server.ease.contains(true));
        assertArrayEquals(new boolean[]{true, true, true}, server.switchAvc.get(server.switchAvc.size() - 1));

        WLinkConfig.customeDisconnect();
        // Custom disconnect reports 6075 to the host, and the server must also see the client
        // gone.
        session.runUntil(() -> host.has("error 6075") && !server.isClientConnected());
    }

    @Test
    public void anOlderCoresExitMessageWithoutACodeIsReportedAsAnExit() {
        session.connect();
        // The version is set to 2.0; the cursor event sent after it is waited on, so the version
        // is in place before MsgFromC runs.
        server.sendEvent("protoVersion", "2.0", "", "");
        server.sendEvent("OnCursorPos", "1", "2", "");
        session.runUntil(() -> host.has("cursorPos"));
        // That core reports through MsgFromC, which the stand-in core never calls.
        new GameActivity().MsgFromC(13, 0, "Server closed-bye");
        // MsgFromC(13, 0, ...) must reach the host as error 6076 with the message unchanged.
        session.runUntil(() -> host.has("error 6076 Server closed-bye"));
    }

    /**
     * Position of the first event line with the prefix, or -1 if there is none.
     */
    private int indexOf(String prefix) {
        for (int i = 0; i < host.events.size(); i++) {
            if (host.events.get(i).startsWith(prefix)) return i;
        }
        return -1;
    }
}
