// Stand-in for the cloud-game host SDK's plug-in interface, which no registry serves: the calls
// the host makes on a streaming plug-in.
package com.alibaba.cloudgame.service.plugin_protocol;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

public interface CGWLinkPluginProtocol {
    void openDebug(boolean isDebug);

    void addSurface(Surface surface);

    void addSurfaceTexture(SurfaceTexture surfaceTexture);

    void initSurfaceView(Activity activity, SurfaceView surfaceView, int surfaceViewHashCode);

    void connectServer(String ip, int port, int connectType, String token, String uid, int codecMethod, int connectTime);

    void exitGame();

    void onPause();

    void onResume();

    void sendMSGToGame(String msg);

    void setReceiveDateTime(Context context, int reportInterval);

    void OnGamePadButton(int gamerId, int keyCode, int gamePadType);

    void onGamePadAxis(int user_index, int type, int xValue, int yValue);

    void onCustomTouchEvent(MotionEvent motionEvent);

    void onCustomMouseEvent(int keycode, int ctrl, int x, int y);

    void onKeyBoardEvent(int keycode, int action);

    void setVideoScreen(Context context, int direct);

    void setBitrate(Context context, int bitrate);

    void setDecodeFailedTime(int time);

    void setAVLagThreshold(int threshold);

    void sendDataToGame(byte[] bytes);

    void sendSensorData(int sensorType, int x, int y, int z);
}
