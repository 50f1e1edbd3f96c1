/*
 * Wraps the ZennoRioSdk singleton behind static calls, so callers never hold the SDK object
 * themselves. Each method fetches ZennoRioSdk.getInstance() at call time and forwards its
 * arguments, sometimes under other names or with a fixed extra value, such as the 80 in
 * setAVLagThreshold or the 0 in onKeyBoardEvent. The only state kept here is the static
 * application Context set by initSurfaceView, the debug flag written to MyLog, and the lazily
 * created instance used by the few non-static methods. initSurfaceView is the one place here that
 * hands a GameListener to the SDK.
 */
package com.galvibex.mobile;

import app.zennorio.ZennoRioSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

import com.galvibex.mobile.game.GameListener;
import com.galvibex.mobile.view.MyLog;

/**
 * Static facade over ZennoRioSdk.getInstance(). Nearly every method forwards exactly one call.
 * Only getSDKVersion, startGame(), switchAVC_new and the two-argument setAVLagThreshold need an
 * instance from getInstance().
 */
public class WLinkConfig {
    private static String TAG = "GAMEUTILS_LOG";
    /**
     * Created lazily by getInstance and never reassigned afterwards. It is null until the first
     * call.
     */
    private static WLinkConfig instance = null;
    /**
     * Stays null until initSurfaceView runs, then holds the Application passed there. Each later
     * initSurfaceView call overwrites it.
     */
    public static Context application;

    public static void OpenVibration(Context context, boolean bl_vibration) {
        ZennoRioSdk.getInstance().setVibration(context, bl_vibration);
    }

    public static void addSurface(Surface surface) {
        ZennoRioSdk.getInstance().addSurface(surface);
    }

    public static void addSurfaceTexture(SurfaceTexture mSurfaceTexture) {
        ZennoRioSdk.getInstance().addSurfaceTexture(mSurfaceTexture);
    }

    public static void autoBitrateAdjust(int minKbps) {
        ZennoRioSdk.getInstance().setAutoBitrate(minKbps);
    }

    public static void connectServer(String ip, int port, int connect_type, String connect_token, String uid, int codecMethod, int connect_timeout) {
        ZennoRioSdk.getInstance().connectServer(ip, port, connect_type, connect_token, uid, codecMethod, connect_timeout);
    }

    public static void customeDisconnect() {
        // Calls the SDK's disconnect, not the destroy that both exitGame overloads use.
        ZennoRioSdk.getInstance().disconnect();
    }

    public static void enableLowDelayAudio(boolean isEnable) {
        ZennoRioSdk.getInstance().enableLowDelayAudio(isEnable);
    }

    public static void exitGame(boolean isQueued) {
        // isQueued is forwarded as is. The adapter calls this with false, while exitGame() further
        // down passes true.
        ZennoRioSdk.getInstance().destroy(isQueued);
    }

    public static WLinkConfig getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock on WLinkConfig.class, stops a thread that waited on the lock from creating a
        // second object after another thread already did.
        if (instance == null) {
            synchronized (WLinkConfig.class) {
                if (instance == null) {
                    instance = new WLinkConfig();
                }
            }
        }
        return instance;
    }

    public static void initMimeType(Context context, int codec_type) {
        // Despite its name, this sets the video codec in the SDK, with codec_type passed
        // unchanged.
        ZennoRioSdk.getInstance().setVideoCodec(context, codec_type);
    }

    public static void initSurfaceView(Application application, Activity activity, SurfaceView surfaceView, int userIdx, GameListener listener) {
        // Assigned before ZennoRioSdk.init, so the field is already set while init runs.
        WLinkConfig.application = application;
        ZennoRioSdk.getInstance().init(application, activity, surfaceView, userIdx, listener);
    }

    public static void onCustomMouseEvent(int keyCode, int type, int moveX, int moveY) {
        ZennoRioSdk.getInstance().sendMouseButtonEvent(keyCode, type, moveX, moveY);
    }

    public static void onCustomTouchEvent(MotionEvent motionEvent) {
        ZennoRioSdk.getInstance().sendCustomTouch(motionEvent);
    }

    @Deprecated
    public static void onCustomTouchEvent(MotionEvent motionEvent, int focus_x, int focus_y) {
        // This deprecated variant reaches a different SDK method, sendCustomTouchEvent, together
        // with the focus coordinates. The one-argument form above uses sendCustomTouch.
        ZennoRioSdk.getInstance().sendCustomTouchEvent(motionEvent, focus_x, focus_y);
    }

    public static void onGamePadAxis(int user_index, int type, int hValue, int vValue) {
        ZennoRioSdk.getInstance().sendGamePadAxis(user_index, type, hValue, vValue);
    }

    public static void onGamePadButton(int user_index, int keycode, int keydown) {
        ZennoRioSdk.getInstance().sendGamePadButton(user_index, keycode, keydown);
    }

    public static void onKeyBoardEvent(int keycode, int keyPressed) {
        // The SDK call takes an extra leading argument that is always 0 here, so every keyboard
        // event goes out with that same first value.
        ZennoRioSdk.getInstance().sendKeyboardEvent(0, keycode, keyPressed);
    }

    @Deprecated
    public static void onMouseEvent(int keyCode, int type, int moveX, int moveY, int ZDelt, int DiffTimeStamp) {
        // onCustomMouseEvent sends only four values through sendMouseButtonEvent. This deprecated
        // path also passes ZDelt and DiffTimeStamp, to sendMouseEvent.
        ZennoRioSdk.getInstance().sendMouseEvent(keyCode, type, moveX, moveY, ZDelt, DiffTimeStamp);
    }

    public static void onPause() {
        ZennoRioSdk.getInstance().pause();
    }

    public static void onResume() {
        ZennoRioSdk.getInstance().resume();
    }

    /**
     * Only sets MyLog.ISDEBUG; nothing is passed to ZennoRioSdk.
     */
    public static void openDebug(boolean isDebug) {
        MyLog.ISDEBUG = isDebug;
    }

    public static void sendDataToGame(byte[] data, int length) {
        // length travels separately from data, so a caller can pass a value shorter than the
        // array. The adapter always passes data.length.
        ZennoRioSdk.getInstance().sendData(data, length);
    }

    public static void sendMSGToGame(String msg) {
        ZennoRioSdk.getInstance().sendMessage(msg);
    }

    public static void sendSensorData(int SensorType, int SensorX, int SensorY, int SensorZ) {
        ZennoRioSdk.getInstance().sendSensorData(SensorType, SensorX, SensorY, SensorZ);
    }

    public static void setAVLagThreshold(int threshold) {
        // The second argument is fixed at 80 here. The instance method
        // setAVLagThreshold(threshold, level) further down lets the caller choose it.
        ZennoRioSdk.getInstance().setAvLagThreshold(threshold, 80);
    }

    public static void setBitrate(Context context, int bps) {
        ZennoRioSdk.getInstance().setVideoBitrate(context, bps);
    }

    public static String setBitrateByLevel(int index) {
        // Returns whatever string the SDK produces for the chosen level index, so the caller can
        // display it.
        return ZennoRioSdk.getInstance().setBitrateAndGetDisplay(index);
    }

    public static void setCmdToGame(Context context, String cmd) {
        ZennoRioSdk.getInstance().setStartGameCommand(context, cmd);
    }

    public static void setDecodeFailedTime(int second) {
        ZennoRioSdk.getInstance().setCodecErrorTime(second);
    }

    public static void setFPS(Context context, int fps) {
        // Two similarly named setters reach different SDK methods. setFPS takes a Context and
        // calls setFrameRate, while setFps below calls the SDK's setFps without a Context.
        ZennoRioSdk.getInstance().setFrameRate(context, fps);
    }

    public static void setFps(int fps) {
        ZennoRioSdk.getInstance().setFps(fps);
    }

    public static void setReceiveDateTime(Context context, int second) {
        ZennoRioSdk.getInstance().setReceiveDateTime(context, second);
    }

    public static void setResolution(Context context, int w, int h) {
        ZennoRioSdk.getInstance().setVideoSize(context, w, h);
    }

    public static void setUDP(Context context, int port) {
        ZennoRioSdk.getInstance().setUdpEnabled(context, port);
    }

    public static void setVideoScreen(Context context, int val) {
        ZennoRioSdk.getInstance().setVideoScreen(context, val);
    }

    public static void switchDataRetransmission(boolean isOpen) {
        ZennoRioSdk.getInstance().setDataRetransmission(isOpen);
    }

    public static void switchForwardErrorCorrection(boolean isOpen) {
        ZennoRioSdk.getInstance().setForwardErrorCorrection(isOpen);
    }

    public String getSDKVersion() {
        return ZennoRioSdk.getInstance().getVersion();
    }

    public void startGame() {
        // Despite its name, this calls the SDK's startTest, not startGame. The static
        // startGame(String) below is the one that calls startGame.
        ZennoRioSdk.getInstance().startTest();
    }

    public void switchAVC_new(boolean isOpen) {
        ZennoRioSdk.getInstance().setAvcEnabled(isOpen);
    }

    /**
     * Because the constructor is private, getInstance is the only way to obtain an instance.
     */
    private WLinkConfig() {
    }

    public static void connectServer(String ip, int port, int connect_type, String connect_token, String uid, int codecMethod, int connect_timeout, boolean isQueued) {
        // Unlike the seven-argument overload, this calls connectServerWithFlag and forwards
        // isQueued as its last argument.
        ZennoRioSdk.getInstance().connectServerWithFlag(ip, port, connect_type, connect_token, uid, codecMethod, connect_timeout, isQueued);
    }

    public static void exitGame() {
        // Behaves the same as exitGame(true).
        ZennoRioSdk.getInstance().destroy(true);
    }

    public static void startGame(String params) {
        ZennoRioSdk.getInstance().startGame(params);
    }

    public void setAVLagThreshold(int threshold, int level) {
        // level is not checked here, so whatever the caller gives is forwarded unchanged.
        ZennoRioSdk.getInstance().setAvLagThreshold(threshold, level);
    }
}
