/*
 * Bridges the cloud-game plugin protocol and the streaming SDK in both directions. Calls that
 * arrive through CGWLinkPluginProtocol are logged and then forwarded one-to-one to static
 * WLinkConfig methods, which in turn call ZennoRioSdk. initSurfaceView hands this same object to
 * the SDK as its GameListener, so SDK events come back into the callback methods at the bottom.
 * Each callback looks up the CGISVCallBackProtocol service from CloudGameService and relays the
 * event to it. The adapter keeps no fields of its own, so all session state lives behind
 * WLinkConfig and the looked-up service.
 */
package com.alibaba.cloudgame.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

import com.alibaba.cloudgame.base.utils.LogUtil;
import com.alibaba.cloudgame.service.CloudGameService;
import com.alibaba.cloudgame.service.plugin_protocol.CGWLinkPluginProtocol;
import com.alibaba.cloudgame.service.protocol.CGISVCallBackProtocol;
import com.galvibex.mobile.WLinkConfig;
import com.galvibex.mobile.game.GameListener;

public class CGWLSDKPluginAdapter implements CGWLinkPluginProtocol, GameListener {
    static final String TAG = "CGWLSDKPluginAdapter";

    @Override
    public void openDebug(boolean isDebug) {
        // Debug mode only becomes a flag on MyLog inside WLinkConfig, and the SDK itself is not
        // told.
        WLinkConfig.openDebug(isDebug);
    }

    @Override
    public void addSurface(Surface surface) {
        LogUtil.i(TAG, "addSurface: ");
        WLinkConfig.addSurface(surface);
    }

    @Override
    public void addSurfaceTexture(SurfaceTexture surfaceTexture) {
        LogUtil.i(TAG, "addSurfaceTexture: ");
        WLinkConfig.addSurfaceTexture(surfaceTexture);
    }

    @Override
    public void initSurfaceView(Activity activity, SurfaceView surfaceView, int surfaceViewHashCode) {
        LogUtil.i(TAG, "initSurfaceView: ");
        // The Application comes from WLSKDPluginApplication.getInstance() rather than from the
        // activity. This call is where the adapter is handed over as the GameListener, which
        // routes startGameError, startGameScreen and the other callbacks below back into this
        // object. WLinkConfig also keeps that Application in its static application field.
        WLinkConfig.initSurfaceView(WLSKDPluginApplication.getInstance(), activity, surfaceView, surfaceViewHashCode, this);
    }

    @Override
    public void connectServer(String ip, int port, int connectType, String token, String uid, int codecMethod, int connectTime) {
        // Only the token is masked as *** in the log line, while ip, uid and the other values are
        // written in full. The real token is still passed on unchanged.
        LogUtil.i(TAG, "connectServer: ip = [" + ip + "], port = [" + port + "], connectType = [" + connectType
                + "], token = [***], UID = [" + uid + "], codecMethod = [" + codecMethod + "], connectTime = [" + connectTime + "]");
        WLinkConfig.connectServer(ip, port, connectType, token, uid, codecMethod, connectTime);
    }

    @Override
    public void exitGame() {
        LogUtil.i(TAG, "exitGame: ");
        // Passes false as the isQueued flag, which WLinkConfig forwards to ZennoRioSdk.destroy.
        // The no-argument WLinkConfig.exitGame would pass true instead.
        WLinkConfig.exitGame(false);
    }

    @Override
    public void onPause() {
        LogUtil.i(TAG, "onPause: ");
        WLinkConfig.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.i(TAG, "onResume: ");
        WLinkConfig.onResume();
    }

    @Override
    public void sendMSGToGame(String msg) {
        LogUtil.i(TAG, "sendMSGToGame : msg = [" + msg + "]");
        WLinkConfig.sendMSGToGame(msg);
    }

    @Override
    public void setReceiveDateTime(Context context, int reportInterval) {
        LogUtil.i(TAG, "setReceiveDateTime()  : context = [" + context + "], time = [" + reportInterval + "]");
        WLinkConfig.setReceiveDateTime(context, reportInterval);
    }

    @Override
    public void OnGamePadButton(int gamerId, int keyCode, int gamePadType) {
        LogUtil.i(TAG, "OnGamePadButton() : userIndex = [" + gamerId + "], keycode = [" + keyCode + "], action = [" + gamePadType + "]");
        WLinkConfig.onGamePadButton(gamerId, keyCode, gamePadType);
    }

    @Override
    public void onGamePadAxis(int user_index, int type, int xValue, int yValue) {
        LogUtil.i(TAG, "onGamePadAxis() : user_index = [" + user_index + "], type = [" + type + "], xValue = [" + xValue + "], yValue = [" + yValue + "]");
        WLinkConfig.onGamePadAxis(user_index, type, xValue, yValue);
    }

    @Override
    public void onCustomTouchEvent(MotionEvent motionEvent) {
        LogUtil.i(TAG, "onCustomTouchEvent() : motionEvent = [" + motionEvent + "]");
        WLinkConfig.onCustomTouchEvent(motionEvent);
    }

    @Override
    public void onCustomMouseEvent(int keycode, int ctrl, int x, int y) {
        LogUtil.i(TAG, "onCustomMouseEvent() : keycode = [" + keycode + "], action = [" + ctrl + "], xValue = [" + x + "], yValue = [" + y + "]");
        WLinkConfig.onCustomMouseEvent(keycode, ctrl, x, y);
    }

    @Override
    public void onKeyBoardEvent(int keycode, int action) {
        LogUtil.i(TAG, "onKeyBoardEvent() : keycode = [" + keycode + "], action = [" + action + "]");
        WLinkConfig.onKeyBoardEvent(keycode, action);
    }

    @Override
    public void setVideoScreen(Context context, int direct) {
        LogUtil.i(TAG, "setVideoScreen() : context = [" + context + "], i = [" + direct + "]");
        WLinkConfig.setVideoScreen(context, direct);
    }

    @Override
    public void setBitrate(Context context, int bitrate) {
        LogUtil.i(TAG, "setBitrate() : context = [" + context + "], bitrate = [" + bitrate + "]");
        WLinkConfig.setBitrate(context, bitrate);
    }

    @Override
    public void setDecodeFailedTime(int time) {
        // Unlike the calls above, this forwarder and the next three write no log line.
        WLinkConfig.setDecodeFailedTime(time);
    }

    @Override
    public void setAVLagThreshold(int threshold) {
        // Only the threshold reaches WLinkConfig. Its one-argument overload supplies a fixed
        // second value of 80 to the SDK.
        WLinkConfig.setAVLagThreshold(threshold);
    }

    @Override
    public void sendDataToGame(byte[] bytes) {
        // The length passed along is always the whole array. A null array throws
        // NullPointerException here, before anything reaches the SDK.
        WLinkConfig.sendDataToGame(bytes, bytes.length);
    }

    @Override
    public void sendSensorData(int sensorType, int x, int y, int z) {
        WLinkConfig.sendSensorData(sensorType, x, y, z);
    }

    @Override
    public void startGameError(int errorCode, String messageAlert) {
        LogUtil.e(TAG, "startGameError code : " + errorCode + " error : " + messageAlert);
        // The callback service is fetched anew on every event rather than cached, so a service
        // that is registered or replaced later is picked up. When getService returns null, the
        // event is dropped without any error.
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            callback.startGameError(errorCode, messageAlert);
        }
    }

    @Override
    public void startGameInfo(int code, String json) {
        // Logged through LogUtil.e even though it carries information rather than an error, so it
        // appears with startGameError in error-level logs.
        LogUtil.e(TAG, "startGameInfo code : " + code + " info : " + json);
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            callback.startGameInfo(code, json);
        }
    }

    @Override
    public void startGameScreen() {
        LogUtil.i(TAG, "startGameScreen ...");
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            callback.startGameScreen();
        }
    }

    @Override
    public void showConfigView() {
        // From here on, the relays write no log of their own and follow the same
        // look-up-and-null-check pattern as startGameError.
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            callback.showConfigView();
        }
    }

    @Override
    public void videoCodecError(String errorMsg) {
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            callback.videoCodecError(errorMsg);
        }
    }

    @Override
    public void showGameStatisticsData(String data) {
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            callback.showGameStatisticsData(data);
        }
    }

    @Override
    public void OnGamePadVibration(int userIndex, int leftValue, int rightValue) {
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            callback.OnGamePadVibration(userIndex, leftValue, rightValue);
        }
    }

    @Override
    public void onGameData(byte[] data) {
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            // The byte array is handed to the callback exactly as the SDK delivered it, with no
            // copy made here.
            callback.onGameData(data);
        }
    }

    @Override
    public void onCursorData(int bufsize, String imgplace, int gamerId) {
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            callback.onCursorData(bufsize, imgplace, gamerId);
        }
    }

    @Override
    public void onCursorPos(int x, int y) {
        CGISVCallBackProtocol callback = (CGISVCallBackProtocol) CloudGameService.getService(CGISVCallBackProtocol.class);
        if (callback != null) {
            // The position is passed through unchanged, with no scaling to the view size in this
            // adapter.
            callback.onCursorPos(x, y);
        }
    }
}
