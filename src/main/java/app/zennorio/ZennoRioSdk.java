/*
 * Keeps one process-wide GameActivity, made along with the singleton, and forwards almost every
 * call to it unchanged. Each setter that takes a Context writes one key with a synchronous commit.
 * setVideoBitrate and setVideoScreen also notify the running session, while the other setters only
 * store. init reads video_codec when it is called, and GameUiHandler reads is_vibration through
 * the package-level prefs() each time a vibration message arrives.
 */
package app.zennorio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

import com.alibaba.cloudgame.plugin.WLSKDPluginApplication;
import com.galvibex.mobile.GameActivity;
import com.galvibex.mobile.WLinkConfig;
import com.galvibex.mobile.game.GameListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the one game session and hands each WLinkConfig call on to it. Settings the session
 * reads when it connects are stored in the "gamemsdk_set_xml" preferences.
 */
public class ZennoRioSdk {
    /**
     * Video bitrate in kbps of each quality level, lowest first.
     */
    public static final int[] bitrates = {2000, 4000, 8000, 12000};
    public static final String[] qualityNames = {"流畅", "标清", "高清", "超清"};
    public static final List<String> gameMessages = new ArrayList<>();

    private static final String VERSION = "1.0.0";
    private static ZennoRioSdk instance;
    /**
     * Created with the singleton, so it exists before init and every call below reaches this one
     * object.
     */
    private final GameActivity gameActivity = new GameActivity();

    /**
     * Synchronized so that two threads making the first call cannot each build an instance with
     * its own GameActivity.
     */
    public static synchronized ZennoRioSdk getInstance() {
        if (instance == null) instance = new ZennoRioSdk();
        return instance;
    }

    private ZennoRioSdk() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gamemsdk_set_xml", Context.MODE_PRIVATE);
    }

    /**
     * Package-level so GameUiHandler can read settings without a Context. It needs either
     * WLinkConfig.application to be set or the plug-in Application to have been created; otherwise
     * there is no Context to open the file with.
     */
    static SharedPreferences prefs() {
        return prefs(WLinkConfig.application != null ? WLinkConfig.application : WLSKDPluginApplication.getInstance());
    }

    /**
     * video_codec is read here, with 0 as the default, so a value stored by setVideoCodec applies
     * from the next init on.
     */
    public void init(Application application, Activity activity, SurfaceView surfaceView, int userIdx, GameListener listener) {
        gameActivity.initSurfaceView(application, activity, surfaceView, prefs(activity).getInt("video_codec", 0), listener);
    }

    public String getVersion() {
        return VERSION;
    }

    public void connectServer(String ip, int port, int connectType, String token, String uid, int codecMethod, int connectTimeout) {
        gameActivity.connectServer(ip, port, connectType, token, uid, codecMethod, connectTimeout);
    }

    public void connectServerWithFlag(String ip, int port, int connectType, String token, String uid, int codecMethod, int connectTimeout, boolean isQueued) {
        gameActivity.connectServer(ip, port, connectType, token, uid, codecMethod, connectTimeout, isQueued);
    }

    public void disconnect() {
        gameActivity.cusDisconnect();
    }

    public void destroy(boolean isQueued) {
        gameActivity.onDestroy(isQueued);
    }

    public void pause() {
        gameActivity.onPause();
    }

    public void resume() {
        gameActivity.onResume();
    }

    public void startTest() {
        gameActivity.startGameTest();
    }

    public void startGame(String params) {
        gameActivity.startGame(params);
    }

    public void addSurface(Surface surface) {
        gameActivity.addSurface(surface);
    }

    public void addSurfaceTexture(SurfaceTexture surfaceTexture) {
        gameActivity.addSurfaceTexture(surfaceTexture);
    }

    public void sendGamePadButton(int userIndex, int keyCode, int action) {
        gameActivity.onGamePadButtonEvent(userIndex, keyCode, action);
    }

    public void sendGamePadAxis(int userIndex, int type, int x, int y) {
        gameActivity.onGamePadAxisEvent(userIndex, type, x, y);
    }

    public void sendKeyboardEvent(int userIndex, int keyCode, int action) {
        gameActivity.onKeyBoardEvent(userIndex, keyCode, action);
    }

    public void sendMouseButtonEvent(int keyCode, int action, int x, int y) {
        gameActivity.onMouseEvent(keyCode, action, x, y);
    }

    public void sendMouseEvent(int keyCode, int action, int x, int y, int zDelt, int diffTimeStamp) {
        gameActivity.onMouseEvent(keyCode, action, x, y);
    }

    public void sendCustomTouch(MotionEvent event) {
        gameActivity.onCustomTouch(event);
    }

    public void sendCustomTouchEvent(MotionEvent event, int focusX, int focusY) {
        gameActivity.onCustomTouchEvent(event, focusX, focusY);
    }

    public void sendSensorData(int sensorType, int x, int y, int z) {
        gameActivity.sendSensorData(sensorType, x, y, z);
    }

    /**
     * Sends the first length bytes of data.
     */
    public void sendData(byte[] data, int length) {
        // Arrays.copyOf truncates or pads with zeros. For a 10-byte array, length 4 sends the
        // first 4 bytes and length 12 sends all 10 plus two zero bytes; a negative length throws.
        gameActivity.sendDataToGame(Arrays.copyOf(data, length), 0);
    }

    public void sendMessage(String msg) {
        gameActivity.sendMSGToGame(msg);
    }

    public void setAutoBitrate(int minKbps) {
        gameActivity.autoBitrateAdjust(minKbps);
    }

    public void enableLowDelayAudio(boolean enable) {
        gameActivity.enableLowDelayAudio(enable);
    }

    public void setAvLagThreshold(int threshold, int level) {
        gameActivity.setAVLagThreshold(threshold, level);
    }

    public void setFps(int fps) {
        gameActivity.setFps(fps);
    }

    public void setDataRetransmission(boolean enable) {
        gameActivity.switchDataRetransmission(enable);
    }

    public void setForwardErrorCorrection(boolean enable) {
        gameActivity.switchForwardErrorCorrection(enable);
    }

    public void setAvcEnabled(boolean enable) {
        gameActivity.switchAVC_new(enable);
    }

    public String setBitrateAndGetDisplay(int index) {
        return gameActivity.setGameDisplay(index);
    }

    /**
     * Committed before the session is told, so the stored value is already in place when
     * setVideoBitrate runs.
     */
    public void setVideoBitrate(Context context, int bitrate) {
        prefs(context).edit().putInt("perf_key_video_bitrate", bitrate).commit();
        gameActivity.setVideoBitrate(bitrate);
    }

    /**
     * The mode goes only into perf_key_video_screen, because the session call takes no argument.
     */
    public void setVideoScreen(Context context, int mode) {
        prefs(context).edit().putInt("perf_key_video_screen", mode).commit();
        gameActivity.setVideoScreen();
    }

    /**
     * Only stored; init reads it, so it takes effect on the next init.
     */
    public void setVideoCodec(Context context, int codec) {
        prefs(context).edit().putInt("video_codec", codec).commit();
    }

    /**
     * Stored as strings, so 1280 becomes "1280", unlike the int keys; reading these with getInt
     * throws ClassCastException.
     */
    public void setVideoSize(Context context, int width, int height) {
        prefs(context).edit().putString("perf_key_video_width", "" + width)
                .putString("perf_key_video_height", "" + height).commit();
    }

    /**
     * Also stored as a string, like the video size.
     */
    public void setFrameRate(Context context, int fps) {
        prefs(context).edit().putString("perf_key_video_framerate", "" + fps).commit();
    }

    /**
     * Stored as an int, not a boolean, so it must be read with getInt.
     */
    public void setUdpEnabled(Context context, int udp) {
        prefs(context).edit().putInt("is_udp", udp).commit();
    }

    public void setStartGameCommand(Context context, String cmd) {
        prefs(context).edit().putString("start_game_cmd", cmd).commit();
    }

    public void setReceiveDateTime(Context context, int reports) {
        prefs(context).edit().putInt("ReceiveDateTime", reports).commit();
    }

    /**
     * GameUiHandler reads this key for every vibration message and treats a missing key as on.
     */
    public void setVibration(Context context, boolean enable) {
        prefs(context).edit().putBoolean("is_vibration", enable).commit();
    }

    /**
     * The only setter with no Context parameter. It writes through prefs(), so it needs the same
     * application instance that method does.
     */
    public void setCodecErrorTime(int reports) {
        prefs().edit().putInt("codec_error_time", reports).commit();
    }
}
