/*
 * Runs one streamed game session on a SurfaceView. Native methods such as AndroidCmd, Input and
 * SendDataToGame carry connection, start and input traffic out, and the native side calls back
 * into MsgFromCpp, MsgFromC, onVideoDecode, onAudioPlay and MsgFromGame. Video frames pass from
 * onVideoDecode into bufferQueue; DecodeThread feeds them to the MediaCodec decoder, and
 * CodecThread renders or drops what comes out. Nearly all state is static and shared between these
 * threads, the Handler mHandler and the GameUiHandler that receives numbered status messages.
 * initSurfaceView has to run before connectServer, which returns early while mApplication or
 * mActivity is null, and onDestroy clears that state again.
 */
package com.galvibex.mobile;

import app.input.InputEventEncoder;
import app.input.KeyMap;
import app.zennorio.ZennoRioSdk;
import app.zennorio.GameUiHandler;
import cloud.game.sdk.util.DeviceCapability;
import cloud.game.sdk.util.GamePadState;
import cloud.game.sdk.util.VideoFrameChecker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.galvibex.game.entity.GameData;
import com.galvibex.mobile.entity.GameMsg;
import com.galvibex.mobile.entity.GamePadInfo;
import com.galvibex.mobile.entity.MyUser;
import com.galvibex.mobile.entity.WLinkConstant;
import com.galvibex.mobile.game.GameListener;
import com.galvibex.mobile.utils.NotchScreeUtils;
import com.galvibex.mobile.utils.StringUtils;
import com.galvibex.mobile.view.MyLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

/**
 * The surface callbacks registered in init drive the decoder: the first surfaceChanged builds and
 * starts it, later ones go through resetCodec, and surfaceDestroyed stops it. Because nearly every
 * field is static, a second instance shares the session state of the first.
 */
public class GameActivity implements SurfaceHolder.Callback {
    private AudioManager audiomanager;
    public static String AppName = "ZENNORIO_Android";
    /**
     * Settings shared with the native side. loadConfig, initGame and setDefintion fill it,
     * ConnectGS serializes it with fastjson for startGame, and CodecThread overwrites video_width
     * and video_height with the size the decoder reports.
     */
    public static GlobalInfoNew m_GameInfo = new GlobalInfoNew();
    /**
     * Receives every numbered status message built by handleUIRequest. onDestroy sets it to null,
     * after which those messages are skipped.
     */
    private static GameUiHandler m_GameHandler = null;
    public static MyUser mMyUser;
    public static Context mContext;
    private static Application mApplication;
    private static Activity mActivity;
    /**
     * Internal handler made in initHandler. It runs the runOnce loop, the release and auth
     * runnables, and the private codes 21605, 21607, 21609 and 21616. It is built with the
     * no-argument Handler constructor, so it uses the looper of the thread that called
     * initSurfaceView.
     */
    private static Handler mHandler;
    /**
     * Set when the first surfaceChanged builds the decoder or a reconnect begins. Both decode
     * loops keep running only while this and isPlaying are true.
     */
    public static boolean mIsStarted = false;
    public static int netType = 0;
    private static int mDiaplayPostion = 0;
    private static boolean isPlaying = false;
    /**
     * Time of the latest input in whole seconds since the epoch, cast to int. Every input method
     * stamps it, and MsgFromC case 2 compares it with IDLE_WARNING_TIME.
     */
    private static int m_lastInputTime = 0;
    private final static int VOLUME_GRAIN = 5;
    private static int IDLE_WARNING_TIME = 120;
    private static int receivedFps = 0;
    private static long datasize = 0;
    private static long ping_data = 0;
    private static long udpping = 0;
    private static int serverFps = 0;
    private static double packetLossRate = 0;
    private static int packetLossCont = 0;
    private static int packetLossTime = 0;
    private static long ping_count = 0;
    private static long caton_time = 0;
    private static int drop_frames = 0;
    private static int audio_loss = 0;
    private static String error_msg = "";
    private static long data_counter = 0;
    /**
     * Becomes true once the server reports the game has started, through MsgFromC case 3 with "8"
     * or through first_video. The input, bitrate and switch methods do nothing while it is false.
     */
    private static boolean isRunning = false;
    /**
     * Marks that an error notice is already queued or shown. handleUIRequest sets it for the first
     * type 8 message, and showGameDisconnect returns early when it is set, so its generic notice
     * does not follow a specific one.
     */
    private static boolean isShowErrorMsg = false;
    public static boolean isOpen = false;
    private static boolean isRestart = false;
    private static boolean isSurfaceDestroyed = false;
    private static boolean isConnect = false;
    /**
     * True when connectServer runs after an earlier call has finished, as tracked by isConnected.
     * It forces Auth after onConnected, makes touch input wait for a fresh ACTION_DOWN, and
     * suppresses the 6111 notice on first_video.
     */
    private static boolean reConnect = false;
    private static boolean isOneCodecFps = false;      //是否已经返回了一次fps
    private static boolean isOneAudio = false;
    private static long oneCodeFpsTime = 0L;
    private static int reportCount = 0;
    /**
     * Set when an auth result arrives or the session ends through onDisconnect or code 1110.
     * authRunable reports a timeout only while it is still false.
     */
    private static boolean AUTHFLAG = false;
    private static boolean STARTGAMEERROR_PAUSE = false;
    /**
     * True from onPause until onPauseSendRun clears it 2000 ms after onResume. While it is set,
     * the lost-audio, lost-video and stutter callbacks in MsgFromCpp are not forwarded.
     */
    private static boolean ONPAUSE_SEND = false;
    private static boolean ExitGame = false;
    private static boolean isConnecting = false;
    private static boolean isInitClient = false;
    private static boolean isAuth = false;               //是否需要Auth验证
    /**
     * Set from the protoVersion callback when its argument is "2.2". While true, MsgFromC returns
     * at once, the ping, udpping, first_video, Offline and BandwidthAndFPS branches of MsgFromCpp
     * take over, and onVideoDecode stops counting fps and bytes itself.
     */
    private static boolean isNewFromCPPMethod = false;
    /**
     * Connect timeout in milliseconds. connectServer overwrites it with its connectTimeOut
     * argument before scheduling connectRunable.
     */
    private static long CONNECTTIMEOUT = 5000;
    private static long startConnectTime = 0;            //开始连接的时间
    private static int decodecNum = 0;                //解码输出帧数
    private static int renderFps = 0;                //RENDER_FPS
    private static int refreshRate = 60;             //当前屏幕刷新率
    /**
     * setMaxCacheData sets it to 5, 3 or 0 from the number of frames received in the current
     * report period. CodecThread skips rendering any output while more than this many frames wait
     * in bufferQueue.
     */
    private static int maxCacheNum = 5;              //缓存队列最大帧数，超过则丢帧
    private static int videoDataNum = 0;             //统计周期内收到的视频帧数
    private static boolean isSendresolution = false;
    private static boolean isSendTouchDown = false;
    private static boolean reSendState = false;
    private static long decodeStartTime = 0L;
    private static long decodeEndTime = 0L;
    private static final int ONPAUSE_SEND_TIME = 2000;
    private static final int MSGTIME = 1000;
    private static final int CONNECTTIME = 20 * 1000;
    private static final int AUTHTIME = 5 * 1000;

    private static String recordId;
    private static String sessionId;
    private static String token;
    private static String UID;
    private SurfaceView m_surfaceView;
    private CodecThread thread;
    private String vmime;
    /**
     * Business data sent through sendDataToGame. Each entry stays here until the native side
     * confirms its index with BusinessDataConfirm, and dataRunable resends it in the meantime.
     */
    private static List<GameData> gameDataList;               //游戏数据缓存队列
    private static int gameDataIndex = 0;                     //游戏数据的index
    private float m_TouchScaleX = 1.0f;
    private float m_TouchScaleY = 1.0f;
    private final String TAG = "WLINK_cu_android";
    public static int region_id;                                                        //游戏分区
    private static int width = 0;
    private static int height = 0;

    /**
     * Created with zero permits in initSurfaceView. Each CodecThread releases one on start and
     * each DecodeThread acquires one, so a feed loop does not begin before a render loop has
     * started.
     */
    private static Semaphore mSemaphore;
    /**
     * Encoded video frames. onVideoDecode adds them from the native callback and DecodeThread
     * removes them. releaseCodec sets the field to null, and onVideoDecode creates a new queue on
     * the next frame.
     */
    private static ConcurrentLinkedQueue<byte[]> bufferQueue;                //缓存队列
    /**
     * Counts consecutive 21605 ticks that found more than 8 frames queued while playing. It wraps
     * to 0 after reaching 5 and resets whenever the queue is smaller.
     */
    private int isCacheFull = 0;                                                             //缓存队列满负荷数量

    private static boolean current = false;
    private static SharedPreferences sharedPrefs;

    private int recordNum = 0;
    private boolean audioSimpleBate = false;       //低延迟声音开关(默认false)

    private static AudioTrack m_AudioPlayer;
    private static MediaCodec m_VDecoder;
    private static MediaCodec m_ADecoder;
    private static MediaFormat videoFormat;
    private static Surface surface;
    private boolean isConnected = false;

    /**
     * Shared BufferInfo filled by every dequeueOutputBuffer call in CodecThread. It is created in
     * initSurfaceView, so the decode loop needs that call to have run first.
     */
    private static MediaCodec.BufferInfo info;                 //解码buffer

    /**
     * Steps by 5 for each frame queueInput hands to the decoder, and is multiplied by 1000 to give
     * the presentation time in microseconds. resetData and connectServer restart it at 0.
     */
    private long queueInputnanoTime = 0;                //  queueInput时间戳计数

    private int pointerId1;
    private int pointerId2;
    private int moveNum = 0;
    private long[] times = new long[2];

    /**
     * DecodeThread sets isDelete while more than 20 frames are queued. deleting stays set after
     * the backlog shrinks, so frames are still discarded until one passes isFrame.
     */
    private boolean isDelete = false;                  //是否正在清除缓存队列数据
    private boolean deleting = false;                  //是否正在清除过程

    /**
     * Action indexes of pointers currently treated as lifted because they left, or started,
     * outside the valid touch area. onCustomTouchEvent adds and removes the entries.
     */
    private List<Integer> ids = new ArrayList<>();      //用户触摸点

    /**
     * Values of the perf_key_video_screen preference, read by setVideoScreen, getBlackWidth and
     * the container touch handler: full size, a 16:9 picture and a 4:3 picture.
     */
    private static final int IMAGE_VIEW = 0;
    private static final int IMAGE_STRETCH_VIEW = 1;
    private static final int PIC_BIG_VIEW = 2;

    /**
     * 定时重发未确认的游戏数据
     */
    private Runnable dataRunable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 2000 ms for as long as m_GameHandler exists, and onDestroy
            // clears that handler's queue, which ends the chain. Resending happens only while
            // isConnect is true, so data added while disconnected waits in gameDataList.
            if (isConnect) reSendGameDataToGame();
            if (m_GameHandler != null) {
                m_GameHandler.postDelayed(dataRunable, 2000);
            }
        }
    };

    private Runnable onPauseSendRun = new Runnable() {
        @Override
        public void run() {
            // Posted by onResume 2000 ms after resuming. It ends the window in which lag reports
            // are withheld, unless the activity is finishing.
            if (mActivity != null && !mActivity.isFinishing()) {
                ONPAUSE_SEND = false;
            }
        }
    };

    //handler 消息主题
    private Runnable msgRunable = new Runnable() {
        @Override
        public void run() {
            if (mActivity != null && !mActivity.isFinishing()) {
                // Pumps the native side through runOnce and reposts itself after 1 ms, so it
                // repeats on mHandler until the activity is gone or finishing. connectServer
                // starts it only on the first connection, and onDestroy removes it.
                runOnce();
                mHandler.postDelayed(msgRunable, 1);
            }
        }
    };

    /**
     * 用户端有效性校验超时检测
     */
    private Runnable authRunable = new Runnable() {
        @Override
        public void run() {
            // Posted 5000 ms after Auth or AuthEx is sent. It reports a timeout only when no auth
            // result arrived, the session is still started and STARTGAMEERROR_PAUSE is not set.
            if (!AUTHFLAG && mIsStarted && !STARTGAMEERROR_PAUSE) {
                Log.e(TAG, "token--校验超时-------");
                handleUIRequest(1113, "用户端有效性校验超时......", 8);
                showGameDisconnect();
            }
        }
    };

    //连接超时检测
    private Runnable connectRunable = new Runnable() {
        @Override
        public void run() {
            // Fires once, CONNECTTIMEOUT ms after connectServer scheduled it. It does nothing once
            // the connection came up or the game is exiting.
            if (!isConnect && !ExitGame) {  //未及时释放资源做一次检测
                Log.e(TAG, "connectRunable---------<>>>running");
                // The 100 ms slack lets a run that lands a little early still count. With a 5000
                // ms timeout, an elapsed time of 4950 ms gives 5050, which passes. No notice is
                // posted while an error is already shown.
                if (!isShowErrorMsg && (System.currentTimeMillis() - startConnectTime + 100) >= CONNECTTIMEOUT) {
                    Log.e("connectRunable", "---------<>>>timeOut.......");
                    handleUIRequest(6043, "连接游戏服务器超时...", 8);
                    showGameDisconnect();
                }
            }
        }
    };

    //释放底层连接
    private Runnable releaseRunable = new Runnable() {
        @Override
        public void run() {
            // Posted by showGameDisconnect 150 ms after a disconnect. It tells the native side to
            // release the connection and cancels the pending connect timeout.
            AndroidCmd("release", "", "", "");
            removeConnectRunnable();
        }
    };

    static {
        // The library is loaded when the class is initialized, so the native methods below can be
        // called from any instance.
        System.loadLibrary("gamecore");
    }

    public GameActivity() {
    }

    /**
     * 游戏连接服务端
     */
    private void ConnectGS() {
        // loadConfig must run first so that m_GameInfo holds the user, size, bitrate and transport
        // values serialized for the native startGame command.
        loadConfig();
        if (mActivity != null && !mActivity.isFinishing()) {
            int ret = AndroidCmd("startGame", JSONObject.toJSONString(m_GameInfo), "", "");
            // Any non-zero result from startGame counts as failure. The native side is told to
            // stop, and a type 8 error notice is posted.
            if (ret != 0) {
                AndroidCmd("stopGame", "", "", "");
                handleUIRequest(6027, mApplication.getString(R.string.obrevo_zennorio_start_game_error), 8);
            } else
                handleUIRequest(6028, "底层模块启动成功...", 0);
        }
    }

    /**
     * 游戏数据加入缓存队列
     */
    private int addGameData(byte[] bytes, int type) {
        // Appends the data to the resend list under a fresh index and returns that index.
        // SendDataToGame sends the index along, and BusinessDataConfirm later echoes it back.
        if (gameDataList == null) gameDataList = new ArrayList<>();
        try {
            // Wraps the counter to 0 once it reaches 2147483547, which is 100 below
            // Integer.MAX_VALUE, so the post-increment below never overflows.
            if (gameDataIndex >= 2147483547) {
                gameDataIndex = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            gameDataIndex = 0;
        }
        GameData gamedata = new GameData();
        gamedata.setBytes(bytes);
        gamedata.setType(type);
        gamedata.setTime(System.currentTimeMillis());
        gamedata.setIndex(gameDataIndex++);
        gameDataList.add(gamedata);
        return gamedata.getIndex();
    }

    /**
     * 服务端发送过来的视频buffer数据->送入解码器输入队列
     */
    private void bufferQueueToQueueInput() {
        if (bufferQueue == null || bufferQueue.size() <= 0 || !isPlaying || Build.VERSION.SDK_INT < 16) return;
        // The frame is only peeked here and is removed once an input buffer is available. When
        // dequeueInput returns -1 because no buffer freed up within the timeout, the same frame is
        // tried again on the next pass.
        byte[] buf = bufferQueue.peek();
        if (buf != null) {
            int index = dequeueInput();
            // 解码器状态异常，丢弃该帧
            if (index == 10000) {
                bufferQueue.poll();
                return;
            }
            if (index >= 0) {
                // Starts the decode-time measurement at the first frame queued after the previous
                // measurement ended. CodecThread stops it at the next output buffer.
                if (decodeStartTime == 0) {
                    decodeStartTime = System.currentTimeMillis();
                }
                queueInput(index, bufferQueue.poll());
            }
        } else {
            bufferQueue.poll();
        }
    }

    @SuppressLint("NewApi")
    private int dequeueInput() {
        // Returns the decoder's free input-buffer index. It returns -1 when no buffer is free,
        // when the session is not playing, or on an unexpected exception. On IllegalStateException
        // it returns 10000, which bufferQueueToQueueInput treats as the signal to drop the frame.
        int index = -1;
        if (mIsStarted && isPlaying) {
            // MediaCodec timeouts are in microseconds. Models matched by these substrings poll
            // without waiting, and all others wait up to 50 µs.
            String model = Build.MODEL.toLowerCase();
            try {
                if (model.contains("cm201") || model.contains("hg680")) {
                    index = m_VDecoder.dequeueInputBuffer(0);
                } else {
                    index = m_VDecoder.dequeueInputBuffer(50);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return 10000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return index;
    }

    //编辑游戏回传数据
    private void editGameData() {
        // Called for each BandwidthAndFPS report. It checks for decode failure, periodically posts
        // the collected statistics as JSON, and then clears the per-period counters.
        if (isPlaying) {
            // Counts the reports that arrive before the decoder's first output format change. The
            // check is an equality, so the failure notice fires once. With the default of 15, the
            // 15th report without decoded output posts 6095 and disconnects.
            if (!isOneCodecFps) {
                recordNum += 1;
                int errorTime = sharedPrefs == null ? 15 : sharedPrefs.getInt("codec_error_time", 15);
                if (recordNum == errorTime) {
                    handleUIRequest(6095, "解码失败", 8);
                    showGameDisconnect();
                }
            }
            reportCount += 1;
            if (sharedPrefs != null && mIsStarted) {
                // ReceiveDateTime sets how many calls pass between reports. The default of 1
                // reports on every call, and a stored 3 reports on every third call.
                if (sharedPrefs.getInt("ReceiveDateTime", 1) <= reportCount) {
                    reportCount = 0;
                    GameMsg msg = new GameMsg();
                    msg.setBandWidth(datasize);
                    msg.setBitrate(m_GameInfo.video_bitrate);
                    msg.setErrorMsg(error_msg);
                    msg.setFps(receivedFps);
                    msg.setNetWorkDelay(ping_data);
                    msg.setNetWorkDelayUDP(udpping);
                    msg.setNowTime(System.currentTimeMillis());
                    msg.setDecodecTime(decodeEndTime);
                    msg.setServerFps(serverFps);
                    msg.setPacketLossRate(packetLossRate);
                    msg.setPacketLossCont(packetLossCont);
                    msg.setPacketLossTime(packetLossTime);
                    msg.setDecodeFps(decodecNum);
                    msg.setRenderFps(renderFps);
                    // The statistics go to the UI handler as what 24, with the serialized GameMsg
                    // as the object. The decode and render counters restart after each report.
                    handleUIRequest(-1, JSONObject.toJSONString(msg), 24);
                    if (caton_time > 0) caton_time = 0L; //游戏卡顿毫秒
                    decodecNum = 0;
                    renderFps = 0;
                    videoDataNum = 0;
                }
            }
            // Keeps the counter bounded when reports are spaced far apart.
            if (reportCount >= 10000) reportCount = 0;
            if (ping_data > 0) ping_data = 0;  //NetWorkDelay 网络延迟 ms
            if (udpping > 0) udpping = 0;      // NetWorkDelayUDP 网络延迟UDP ms
            // Hands the queue-depth check to mHandler, which updates isCacheFull under code 21605.
            Message message = mHandler.obtainMessage();
            message.what = 21605;
            mHandler.sendMessage(message);
        }
        // These per-period values are cleared after each call. The next BandwidthAndFPS callback,
        // onVideoDecode and the decoder threads fill them again.
        if (mIsStarted) {
            receivedFps = 0; // FPS 帧率
            datasize = 0;   //  bandwidth 带宽
            if (StringUtils.isNotEmpty(error_msg)) error_msg = "";    // ErrorMsg 错误代码
            if (drop_frames > 0) drop_frames = 0;
            decodeEndTime = 0; // decodecTime 解码时间 ms
            audio_loss = 0;   //ms
        }
    }

    /**
     * 获取窗口的方向
     */
    private int getWindowRotation() {
        // Maps the display rotation constant to 0 through 3, so ROTATION_90 gives 1. Without a
        // context it returns 0.
        if (mContext != null) {
            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            switch (display.getRotation()) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 1;
                case Surface.ROTATION_180:
                    return 2;
                case Surface.ROTATION_270:
                    return 3;
            }
        }
        return 0;
    }

    private void init() {
        // The surface callback is registered here, so surfaceChanged, which builds the decoder,
        // can only arrive after this method runs.
        sharedPrefs = mContext.getSharedPreferences("gamemsdk_set_xml", Context.MODE_PRIVATE);
        m_surfaceView.getHolder().addCallback(this);
        bufferQueue = new ConcurrentLinkedQueue<>();
        // 同步屏幕刷新率
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        // The refresh rate is truncated to an int, so 59.94 becomes 59. setMaxCacheData lowers
        // maxCacheNum to 0 only while this value is positive.
        refreshRate = (int) display.getRefreshRate();
        MyLog.e(TAG, "屏幕刷新率-----》" + refreshRate + "  maxCacheNum --->> " + maxCacheNum);
    }

    /**
     * 启动解码器
     */
    private void startMediaCodec() {
        // Starts only a decoder that makeMediaCodec or resetCodec configured. Nothing happens when
        // there is none.
        if (m_VDecoder != null) {
            m_VDecoder.start();
        }
    }

    /**
     * 停止解码器
     */
    @SuppressLint("NewApi")
    private void stopMediaCodec() {
        Log.e(TAG, "mediacodec stop .......");
        // Disables video, audio and input on the native side before stopping the decoder. It then
        // stops the audio player and empties the frame queue without discarding the queue itself.
        // The decoder object is kept, so resetCodec can configure it again.
        if (Build.VERSION.SDK_INT >= 16) {
            switchAVC(false);
            try {
                if (m_VDecoder != null) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        m_VDecoder.reset();
                    } else {
                        m_VDecoder.stop();
                    }
                    MyLog.i(AppName, "video decoder stopped. ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (m_AudioPlayer != null) {
            m_AudioPlayer.stop();
            MyLog.i(AppName, "audio player stopped. ");
        }
        try {
            if (bufferQueue != null) bufferQueue.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * send Touch 坐标检测  比例转换
     */
    public int[] getTouchLoaction(float currentX, float currentY) {
        // Converts a screen position into stream coordinates by subtracting the view's screen
        // position and dividing by the touch scale. It returns {-1, -1} when the view has no size
        // yet or the point lies outside it.
        int locationX = -1;
        int locationY = -1;
        int videoWidth = m_surfaceView.getWidth();
        int videoHeight = m_surfaceView.getHeight();
        if (videoHeight <= 0 || videoWidth <= 0) {
            return new int[]{locationX, locationY};
        }
        //获取缩放比例
        initTouchScale(videoWidth, videoHeight);
        Rect rect = new Rect();
        m_surfaceView.getLocalVisibleRect(rect);
        int viewLeft = rect.left;
        int viewTop = rect.top;
        int viewRight = rect.right;
        int viewBottom = rect.bottom;
        int[] location = new int[2];
        m_surfaceView.getLocationOnScreen(location);
        // The bounds check uses the visible rect for the left and top edges and the full view
        // width and height for the right and bottom edges, both offset by the view's position on
        // screen.
        int pointLeft = location[0];
        int pointTop = location[1];
        //判断在视图手势点击范围内
        if (currentX < viewLeft + pointLeft || currentY < viewTop + pointTop || currentX > videoWidth + pointLeft || currentY > videoHeight + pointTop) {
            return new int[]{locationX, locationY};
        }
        // For a 1920x1080 view at screen position 0,0 showing a 1280x720 stream, both scales are
        // 1.5, so a touch at 960,540 becomes 640,360.
        locationX = (int) ((currentX - pointLeft) / m_TouchScaleX);
        locationY = (int) ((currentY - pointTop) / m_TouchScaleY);
        return new int[]{locationX, locationY};
    }

    /**
     * 初始化消息handler
     */
    private void initHandler(final GameListener listener) {
        // m_GameHandler forwards numbered messages to the listener, and mHandler handles this
        // class's own codes.
        m_GameHandler = new GameUiHandler(listener);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 21607 goes through setGameStop, which ends the session only while the
                    // activity is alive and no error is shown. 21609 calls onDestroy directly with
                    // isStop false.
                    case 21607:
                        setGameStop(true);
                        break;
                    case 21609:
                        onDestroy(false);
                        break;
                    case 21608:
                        break;
                    case 21605:
                        // With more than 8 frames queued on six ticks in a row, isCacheFull goes
                        // 1, 2, 3, 4, 5 and then back to 0.
                        if (bufferQueue != null && (bufferQueue.size() > 8) && isPlaying) {
                            if (isCacheFull >= 5) {
                                isCacheFull = 0;
                            } else {
                                isCacheFull += 1;
                            }
                        } else {
                            isCacheFull = 0;
                        }
                        break;
                    case 21616:
                        //光标位置
                        int curx = 0;
                        int cury = 0;
                        if (m_surfaceView != null) {
                            curx = m_surfaceView.getLeft();
                            cury = m_surfaceView.getTop();
                        }
                        // Converts cursor coordinates from stream pixels to view pixels and adds
                        // the view's offset within its parent. With a scale of 1.5 and the view's
                        // left edge at 210, a cursor at x 640 maps to 640 * 1.5 + 210 = 1170. The
                        // result goes out as what 30.
                        handleUIRequest((int) (msg.arg1 * m_TouchScaleX) + curx, "", (int) (msg.arg2 * m_TouchScaleY) + cury, 30);
                        break;
                }
            }
        };
    }

    /**
     * 更新切换分辨率编码类型
     */
    private void initMimeType(int codec) {
        // Codec 21 selects HEVC and 18 selects AVC, and m_GameInfo.video_codec records the choice.
        if (codec == 21) {
            m_GameInfo.video_codec = 21;
            vmime = "video/hevc";
        } else if (codec == 18) {
            m_GameInfo.video_codec = 18;
            vmime = "video/avc";
        } else if (codec == 0) {
            // 0 picks HEVC when DeviceCapability reports support for it, and AVC otherwise.
            if (DeviceCapability.isHevcSupported()) {
                m_GameInfo.video_codec = 21;
                vmime = "video/hevc";
            } else {
                m_GameInfo.video_codec = 18;
                vmime = "video/avc";
            }
        }
        // Any other codec value leaves vmime and video_codec as they were.
        Log.d("MimeType=========>>", vmime);
    }

    private void initNotchHeight() {
        // Takes the root view's size when the view is already laid out, and falls back to the
        // display's real size only when either dimension is 0.
        if (m_surfaceView != null && m_surfaceView.getRootView() != null) {
            width = m_surfaceView.getRootView().getWidth();
            height = m_surfaceView.getRootView().getHeight();
        }
        if (width <= 0 || height <= 0) {
            if (Build.VERSION.SDK_INT < 17) return;
            if (mActivity == null) return;
            Display display = ((WindowManager) mActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            width = point.x;
            height = point.y;
            int navigationBarHeight = DeviceCapability.getNavigationBarHeight(mContext);
            // On devices that NotchScreeUtils flags, the longer side is shortened by the notch
            // height. When the notch height is 0 or could not be read, the navigation bar height
            // is used instead. A 2400x1080 landscape screen with an 80 px notch becomes 2320x1080.
            if (NotchScreeUtils.getDeviceBrand(mContext) || NotchScreeUtils.controlView(mContext)) {
                int notchHeight = 0;
                try {
                    // 刘海屏高度
                    notchHeight = NotchScreeUtils.getNotchHeight(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //识别刘海屏
                if (width > height) {
                    if (notchHeight == 0) width -= navigationBarHeight;
                    else {
                        width -= notchHeight;
                    }
                } else {
                    if (width < height) {
                        if (notchHeight == 0) height -= navigationBarHeight;
                        else {
                            height -= notchHeight;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取触摸比例（原始宽度跟实际显示宽度）
     */
    private void initTouchScale(int width, int height) {
        // The touch scale is the displayed size divided by the stream size. It stays unchanged
        // while video_width is 0, as it is after resetData and before the decoder reports a size.
        if (m_GameInfo.video_width == 0) return;
        m_TouchScaleX = (float) width / m_GameInfo.video_width;
        m_TouchScaleY = (float) height / m_GameInfo.video_height;
    }

    /**
     * 初始化解码方式
     */
    private void initVideoFormat() {
        // Falls back to 1280x720 when m_GameInfo has no positive size, which is the case after
        // resetData unless loadConfig read a size.
        int w = 1280;
        int h = 720;
        if (m_GameInfo != null) {
            w = m_GameInfo.video_width;
            h = m_GameInfo.video_height;
            if (w <= 0 || h <= 0) {
                w = 1280;
                h = 720;
            }
        }
        if (Build.VERSION.SDK_INT >= 16) {
            String model = Build.MODEL.toLowerCase();
            Log.e(TAG, "model----->>" + model);
            // Models matched by these substrings get a fixed 1920x1080 format whatever the stream
            // size.
            if ((model.contains("pixel") || model.contains("vivo x9"))) {
                videoFormat = MediaFormat.createVideoFormat(vmime, 1920, 1080);
            } else {
                videoFormat = MediaFormat.createVideoFormat(vmime, w, h);
            }
            // Models whose name contains this substring also get a vendor low-delay decoding key.
            if (model.contains("mi")) {
                videoFormat.setInteger("video-lowdelay-mode", 1);
            }
            // The low-latency key exists from API 30.
            if (Build.VERSION.SDK_INT >= 30) {
                videoFormat.setInteger("low-latency", 1);
            }
            // These vendor keys are set only on the matching chip and on the one model substring
            // checked here.
            if (DeviceCapability.isHisiChip()) {
                if (model.contains("duk-al20")) {
                    videoFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-req", 1);
                    videoFormat.setInteger("vendor.hisi-ext-low-latency-video-dec.video-scene-for-low-latency-rdy", -1);
                }
            }

        }
    }

    /**
     * 创建MediaCodec解码
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void makeMediaCodec() {
        Log.i("CU_Android", "Start-makeMediaCodec");
        if (Build.VERSION.SDK_INT >= 16) {
            // Creates a decoder for vmime and configures it on the surface set by addSurface or
            // addSurfaceTexture, or on the SurfaceView's surface when none was set. It does not
            // start the decoder.
            MediaCodec decoder = null;
            try {
                decoder = MediaCodec.createDecoderByType(vmime);
            } catch (IOException e) {
                e.printStackTrace();
                // Posts 6074 as what 26 with the MIME type that failed. It then retries with AVC
                // only if HEVC was the type that failed, and records codec 18.
                handleUIRequest(6074, vmime, 26);
                // If creation still fails, decoder stays null and the configure call below throws.
                // The exception is caught, and m_VDecoder keeps its previous value.
                if (vmime.contains("video/hevc")) {
                    vmime = "video/avc";
                    m_GameInfo.video_codec = 18;
                    try {
                        decoder = MediaCodec.createDecoderByType(vmime);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            try {
                // The format is rebuilt on every call so that it follows the current vmime and
                // m_GameInfo size.
                initVideoFormat();
                String model = Build.MODEL.toLowerCase();
                // Models matched by these substrings are configured with a flags value of 2, and
                // all others with 0.
                if (model.contains("cm201") || model.contains("hg680")) {

                    if (surface != null) {
                        Log.e("surfaceTexture", "----------surfaceTexture----------");
                        decoder.configure(videoFormat, surface, null, 2);
                    } else {
                        decoder.configure(videoFormat, m_surfaceView.getHolder().getSurface(), null, 2);
                    }

                } else {
                    if (surface != null) {
                        Log.e("surfaceTexture", "----------surfaceTexture----------");
                        decoder.configure(videoFormat, surface, null, 0);
                    } else {
                        decoder.configure(videoFormat, m_surfaceView.getHolder().getSurface(), null, 0);
                    }
                }
                // Assigned only after configure succeeded, so a failure leaves the previous
                // decoder in place.
                m_VDecoder = decoder;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isFrame(byte[] bytes) {
        // Asks VideoFrameChecker about the frame according to video_codec. For any codec other
        // than 18 or 21 it returns false, so isRestart and DecodeThread's discard mode would
        // discard every frame.
        if (m_GameInfo.video_codec == 18) {
            if (VideoFrameChecker.isAvcFrame(bytes)) {
                return true;
            }
        } else if (m_GameInfo.video_codec == 21) {
            if (VideoFrameChecker.isHevcFrame(bytes)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载配置文件
     */
    private void loadConfig() {
        // Reads the stored stream settings into m_GameInfo. Width, height and frame rate are
        // stored as strings and parsed, so a non-numeric value throws NumberFormatException.
        if (mMyUser == null) mMyUser = MyUser.getInstances(mContext);
        m_GameInfo.login_token = mMyUser.getToken();
        if (StringUtils.isNotEmpty(mMyUser.getUserid())) {
            m_GameInfo.account_id = mMyUser.getUserid();
        }
        m_GameInfo.sound_volume = 100;
        // The "0" defaults leave the size unset, so initVideoFormat uses 1280x720 and
        // initTouchScale keeps its current scale.
        m_GameInfo.video_width = Integer.parseInt(sharedPrefs.getString("perf_key_video_width", "0"));
        m_GameInfo.video_height = Integer.parseInt(sharedPrefs.getString("perf_key_video_height", "0"));
        // Without a stored bitrate, the last entry of the bitrates array is used.
        m_GameInfo.video_bitrate = sharedPrefs.getInt("perf_key_video_bitrate", ZennoRioSdk.bitrates[ZennoRioSdk.bitrates.length - 1]);
        //传输方式 0 for TCP, 1 for UDP
        m_GameInfo.is_udp = sharedPrefs.getInt("is_udp", 0);
        m_GameInfo.game_fps = Integer.parseInt(sharedPrefs.getString("perf_key_video_framerate", "30"));
        m_GameInfo.uuid = mMyUser.getUuid(); //DeviceInfo
        m_GameInfo.client_type = "stb_obrevo";
        m_GameInfo.use_mediacodec = sharedPrefs.getBoolean("perf_key_use_mediacodec", true);

    }

    /**
     * 发送触控消息
     */
    public void onCustomTouch(MotionEvent event) {
        // Delegates with -1 for both focus coordinates.
        onCustomTouchEvent(event, -1, -1);
    }

    private boolean onCoustomTouchEvent(MotionEvent event) {
        // Returns false while the game is not running. Otherwise it stamps m_lastInputTime, which
        // keeps the idle warning in MsgFromC case 2 quiet, and returns true.
        if (!GameActivity.isRunning) return false;
        int pointerNumber = event.getPointerCount();
        int[] ids = new int[pointerNumber];
        float[] xs = new float[pointerNumber];
        float[] ys = new float[pointerNumber];
        for (int i = 0; i < pointerNumber; i++) {
            ids[i] = event.getPointerId(i);
            xs[i] = event.getX(i) / m_TouchScaleX;
            ys[i] = event.getY(i) / m_TouchScaleY;
        }
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
        return true;
    }

    /**
     * 连接游戏服务
     */
    private void playGame() {
        // Connects with the server address and token already held in m_GameInfo and a 5000 ms
        // timeout. The seven-argument overload passes isAuth as true.
        connectServer(m_GameInfo.gs_ip, m_GameInfo.gs_tcp_port, m_GameInfo.is_udp, m_GameInfo.gsm_token, mMyUser.getUserid(), m_GameInfo.video_codec, 5 * 1000);
    }

    @TargetApi(16)
    private void reCreateMediaCodec() {
        Log.i("CU_Android", "Start-reCreateMediaCodec");
        // Without an existing decoder, it only creates and configures one and leaves starting it
        // and the threads to surfaceChanged. Otherwise it releases the old decoder, which also
        // drops bufferQueue, builds a new one and restarts both threads.
        if (m_VDecoder == null) {
            makeMediaCodec();
            return;
        }
        releaseCodec();
        makeMediaCodec();
        isPlaying = true;
        startMediaCodec();
        thread = new CodecThread();
        thread.start();
        new DecodeThread().start();
    }

    /**
     * 视频数据送入解码器输入队列
     */
    @SuppressLint("NewApi")
    private void queueInput(int index, byte[] bits) {
        if (mIsStarted && isPlaying) {
            try {
                // index must come from dequeueInput on the same decoder, because it selects an
                // entry of that decoder's input-buffer array.
                ByteBuffer[] buffers = m_VDecoder.getInputBuffers();
                ByteBuffer buffer = buffers[index];
                buffer.clear();
                // A frame larger than the buffer's capacity is dropped, and the buffer goes back to
                // the decoder empty.
                int size = bits.length <= buffer.capacity() ? bits.length : 0;
                buffer.put(bits, 0, size);
                // Each frame moves the timestamp forward by 5000 µs: the first frame gets 5000 and
                // the third gets 15000.
                queueInputnanoTime += 5;
                long presentationTimeUs = queueInputnanoTime * 1000L;
                m_VDecoder.queueInputBuffer(index, 0, size, presentationTimeUs, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 自动码率调整
     */
    public void autoBitrateAdjust(int size) {
        // Passes the size to the native autoBitrateAdjust command, and only while the game is
        // running.
        if (isRunning) {
            Log.e(TAG, "autoBitrateAdjust -> " + size);
            AndroidCmd("autoBitrateAdjust", "" + size, "", "");
        }
    }

    /**
     * 设置视频码率
     */
    public void setVideoBitrate(int bitrate) {
        // Stores the new bitrate and sends it to the native side, and only while the session is
        // started.
        if (mIsStarted) {
            m_GameInfo.video_bitrate = bitrate;
            AndroidCmd("resetVideoBitrate", "" + bitrate, "", "");
        }
    }

    /**
     * 设置高低延迟, true为低延迟模式
     */
    public void enableLowDelayAudio(boolean enable) {
        // Read only by the five-argument initSurfaceView, which sends the 48000 sample-rate
        // command when the flag is set. resetData clears the flag, so it must be set again before
        // each such call.
        audioSimpleBate = enable;
    }

    /**
     * 设置音视频卡顿阈值
     */
    public void setAVLagThreshold(int avThreshold, int aThreshold) {
        if (isRunning) {
            // Sends both thresholds as strings to the native av_threshold command while the game
            // runs.
            AndroidCmd("av_threshold", "" + avThreshold, "" + aThreshold, "");
        }
    }

    /**
     * Set frame rate
     */
    public void setFps(int fps) {
        if (isRunning) {
            Log.e(TAG, "setFps -> " + fps);
            AndroidCmd("SetFps", "" + fps, "", "");
        }
    }

    /**
     * Set Game Mode
     */
    public void setGameModel(int gameModel) {
        // Stored as a string in m_GameInfo and sent only with the next startGame serialization.
        m_GameInfo.game_mode = gameModel + "";
    }

    /**
     * 按清晰度档位设置码率
     */
    public void setDefintion(int type, boolean isChange) {
        // Levels 0 to 3 select the matching bitrates entry, and any other value falls back to
        // entry 0. With isChange true the new value is also sent to the native side.
        switch (type) {
            case 0:
                m_GameInfo.video_bitrate = ZennoRioSdk.bitrates[0];
                break;
            case 1:
                m_GameInfo.video_bitrate = ZennoRioSdk.bitrates[1];
                break;
            case 2:
                m_GameInfo.video_bitrate = ZennoRioSdk.bitrates[2];
                break;
            case 3:
                m_GameInfo.video_bitrate = ZennoRioSdk.bitrates[3];
                break;
            default:
                m_GameInfo.video_bitrate = ZennoRioSdk.bitrates[0];
                break;
        }
        if (isChange) {
            AndroidCmd("resetVideoBitrate", m_GameInfo.video_bitrate + "", "", "");
        }
    }

    //add Decode to Surface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void onVideoDecode(byte[] bits) {
        // Until the first output format change, every frame refreshes oneCodeFpsTime. The 6090
        // time that CodecThread reports is therefore measured from the last frame received before
        // that change.
        if (!isOneCodecFps) {
            oneCodeFpsTime = System.currentTimeMillis();
        }
        if (Build.VERSION.SDK_INT < 16) return;
        // Frames are dropped without being counted while the session is not started, has no
        // decoder, or is not playing.
        if (mIsStarted && m_VDecoder != null && isPlaying) {
            if (isRunning) {
                data_counter += 1;
            }
            mDiaplayPostion = sharedPrefs.getInt("VideoBitrate", 0);
            // On the old protocol, fps and bytes are counted here. The new protocol supplies them
            // through BandwidthAndFPS instead.
            if (!isNewFromCPPMethod) {
                receivedFps += 1;
                datasize += bits.length;
            }
            // videoDataNum counts the frames in the current report period and drives the cache
            // limit.
            videoDataNum += 1;
            setMaxCacheData(videoDataNum);
            // After resetCodec, frames are discarded until one passes isFrame, so the restarted
            // decoder begins on a frame the checker accepts.
            if (isRestart) {
                if (!isFrame(bits)) return;
                isRestart = false;
            }
            //缓存队列视频帧
            synchronized (this) {
                // The queue is created again here when releaseCodec has set it to null.
                if (bufferQueue != null) {
                    bufferQueue.offer(bits);
                } else {
                    bufferQueue = new ConcurrentLinkedQueue<>();
                    bufferQueue.offer(bits);
                }
                return;
            }
        }
    }

    //设置最大数据缓存队列
    private void setMaxCacheData(int num) {
        // Fewer than 20 frames per period keep the limit at 5 queued frames before dropping, and
        // 20 to 50 lower it to 3. More than 50 lower it to 0 when refreshRate is positive, so any
        // waiting frame makes CodecThread skip rendering. With 51 frames and refreshRate 60 the
        // limit is 0.
        if (num >= 20 && num <= 50) {
            maxCacheNum = 3;
        } else if (num > 50) {
            if (refreshRate > 0) {
                maxCacheNum = 0;
            }
        } else {
            maxCacheNum = 5;
        }
    }

    /**
     * add Audio To Surface
     */
    void onAudioPlay(byte[] bits) {
        MyLog.e("AUDIO-------》", "声音长度---" + bits.length + "  audioPlay---- " + m_AudioPlayer);
        // Writes PCM bytes to the audio player and calls play after each write. The first
        // non-empty buffer of a connection posts 6094, and connectServer and resetData clear
        // isOneAudio.
        if (m_AudioPlayer != null) {
            if (bits == null || bits.length == 0) return;
            if (!isOneAudio) {
                isOneAudio = true;
                handleUIRequest(6094, "", 0);
            }
            m_AudioPlayer.write(bits, 0, bits.length);
            m_AudioPlayer.play();
        }
    }

    @TargetApi(16)
    void onAudioDecode(byte[] bits) {
        // Pushes one encoded buffer into m_ADecoder and pulls at most one output buffer, each call
        // waiting up to 50 µs. Status codes are ignored, and a real output index is released with
        // render set to true.
        if (Build.VERSION.SDK_INT < 16) return;
        if (m_ADecoder == null) return;
        ByteBuffer[] encodedInputBuffers = m_ADecoder.getInputBuffers();
        MediaCodec.BufferInfo desAuDecodeInfo = new MediaCodec.BufferInfo();
        int index = m_ADecoder.dequeueInputBuffer(50);
        if (index >= 0) {
            ByteBuffer buffer = encodedInputBuffers[index];
            buffer.put(bits);
            m_ADecoder.queueInputBuffer(index, 0, bits.length, 0, 0);
        }
        int index2 = m_ADecoder.dequeueOutputBuffer(desAuDecodeInfo, 50);
        switch (index2) {
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                break;
            default:
                m_ADecoder.releaseOutputBuffer(index2, true);
                break;
        }
    }

    public void addSurface(Surface surface) {
        // A surface stored here replaces the SurfaceView's surface in the next makeMediaCodec or
        // resetCodec, so it must be set before the decoder is configured.
        GameActivity.surface = surface;
    }

    public void addSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Wraps the texture in a new Surface, which is then used the same way as one passed to
        // addSurface.
        surface = new Surface(surfaceTexture);
    }

    /**
     * 切换分辨率操作逻辑
     */
    public String SwitchDisplay() {
        // Moves to the next quality level and wraps to 0 after the last one. With four bitrates
        // and a stored level of 3, it stores 0 and that level's bitrate, then returns the first
        // quality name. With nothing stored, the default is the last level, so the first switch
        // also lands on 0. It returns an empty string unless the session is started.
        if (mIsStarted) {
            mDiaplayPostion = sharedPrefs.getInt("VideoBitrate", ZennoRioSdk.bitrates.length - 1);
            int pos = mDiaplayPostion + 1;
            if (pos > ZennoRioSdk.bitrates.length - 1) {
                pos = 0;
            }
            mDiaplayPostion = pos;
            sharedPrefs.edit().putInt("VideoBitrate", mDiaplayPostion).commit();
            sharedPrefs.edit().putInt("perf_key_video_bitrate", ZennoRioSdk.bitrates[mDiaplayPostion]).commit();
            String switchstring = ZennoRioSdk.qualityNames[pos];
            setDefintion(mDiaplayPostion, true);
            return switchstring;
        }
        return "";
    }

    public String setGameDisplay() {
        return SwitchDisplay();
    }

    //切换分辨率
    public String setGameDisplay(int level) {
        if (mIsStarted) {
            int pos = 0;
            // A level outside the bitrates array selects the last entry. With four entries, both 7
            // and -1 give 3.
            if (level > ZennoRioSdk.bitrates.length - 1 || level < 0) {
                pos = ZennoRioSdk.bitrates.length - 1;
                mDiaplayPostion = pos;
            } else {
                mDiaplayPostion = level;
                pos = level;
            }
            sharedPrefs.edit().putInt("VideoBitrate", mDiaplayPostion).commit();
            sharedPrefs.edit().putInt("perf_key_video_bitrate", ZennoRioSdk.bitrates[mDiaplayPostion]).commit();
            String switchstring = ZennoRioSdk.qualityNames[pos];
            setDefintion(mDiaplayPostion, mIsStarted);
            return switchstring;
        }
        // Before the session starts, it only returns the quality name and stores nothing.
        int pos = 0;
        if (level > ZennoRioSdk.bitrates.length - 1 || level < 0) {
            pos = ZennoRioSdk.bitrates.length - 1;
        } else {
            pos = level;
        }
        return ZennoRioSdk.qualityNames[pos];
    }

    //设置默认分辨率显示信息
    public void SetDisplayDefintion() {
        // Clamps the stored level to the bitrates array, saves it back, and sets the bitrate
        // without telling the native side.
        mDiaplayPostion = sharedPrefs.getInt("VideoBitrate", ZennoRioSdk.bitrates.length - 1);
        if (mDiaplayPostion > ZennoRioSdk.bitrates.length - 1 || mDiaplayPostion < 0) {
            mDiaplayPostion = ZennoRioSdk.bitrates.length - 1;
        }
        sharedPrefs.edit().putInt("VideoBitrate", mDiaplayPostion).commit();
        setDefintion(mDiaplayPostion, false);
    }

    //初始化视频流化信息
    private void initDisplayStr() {
        //设置默认显示流
        SetDisplayDefintion();
    }

    //执行初始化参数
    @TargetApi(16)
    public void initSurfaceView(Application application, Activity activity, SurfaceView surfaceView, int codec, GameListener listener) {
        // The handlers are created before anything can post to them, and sharedPrefs is set before
        // init and the later preference reads. resetData runs after audioSimpleBate has been read,
        // because resetData clears that flag.
        mApplication = application;
        mActivity = activity;
        mContext = activity;
        initHandler(listener);
        sharedPrefs = mContext.getSharedPreferences("gamemsdk_set_xml", Context.MODE_PRIVATE);

        if (audioSimpleBate) {
            Log.e("设置低延迟模式", "48000");
            AndroidCmd("audioSimpleRate", "48000", "", "");
        }
        info = new MediaCodec.BufferInfo();
        m_surfaceView = surfaceView;
        initMimeType(codec);
        init();
        resetData();
        STARTGAMEERROR_PAUSE = false;
        ExitGame = false;
        isConnecting = false;
        // Each initialization gets a fresh semaphore with no permits, which pairs each CodecThread
        // with the DecodeThread started next to it.
        mSemaphore = new Semaphore(0);
    }

    //执行初始化参数及引用其他参
    @TargetApi(16)
    public void initSurfaceView(Activity activity, SurfaceView surfaceView, GameListener listener) {
        // Same setup, except that the codec comes from the stored video_codec preference,
        // defaulting to 18, and no audio sample-rate command is sent.
        mApplication = activity.getApplication();
        mActivity = activity;
        mContext = activity;
        mMyUser = MyUser.getInstances(mContext);
        initHandler(listener);
        sharedPrefs = mContext.getSharedPreferences("gamemsdk_set_xml", Context.MODE_PRIVATE);
        info = new MediaCodec.BufferInfo();
        m_surfaceView = surfaceView;
        initMimeType(sharedPrefs.getInt("video_codec", 18));
        init();
        resetData();
        STARTGAMEERROR_PAUSE = false;
        ExitGame = false;
        isConnecting = false;
        mSemaphore = new Semaphore(0);
    }

    //重置连接
    @SuppressLint("NewApi")
    private void resetCodec() {
        // Acts only while playback is off and a decoder exists. During playback, surfaceChanged
        // reaches this method and nothing happens.
        if (!isPlaying && m_VDecoder != null) {
            try {
                Log.i("CU_Android", "reStart");
                // isRestart makes onVideoDecode discard frames until one passes isFrame, and the
                // queue is emptied so stale frames are not decoded.
                isRestart = true;
                //缓存队列帧
                if (bufferQueue != null) bufferQueue.clear();
                if (Build.VERSION.SDK_INT >= 21) {
                    m_VDecoder.reset();
                } else {
                    m_VDecoder.stop();
                }
                // The same decoder object is configured again with a fresh format and surface,
                // preferring the supplied surface as makeMediaCodec does.
                initVideoFormat();
                String model = Build.MODEL.toLowerCase();
                if (model.contains("cm201") || model.contains("hg680")) {
                    if (surface != null) {
                        Log.e("surfaceTexture", "----------surfaceTexture----------");
                        m_VDecoder.configure(videoFormat, surface, null, 2);
                    } else {
                        m_VDecoder.configure(videoFormat, m_surfaceView.getHolder().getSurface(), null, 2);
                    }
                } else {
                    if (surface != null) {
                        Log.e("surfaceTexture", "----------surfaceTexture----------");
                        m_VDecoder.configure(videoFormat, surface, null, 0);
                    } else {
                        m_VDecoder.configure(videoFormat, m_surfaceView.getHolder().getSurface(), null, 0);
                    }
                }

                // isPlaying must be true before the threads start, because both loops exit at once
                // while it is false.
                isPlaying = true;
                startMediaCodec();
                thread = new CodecThread();
                thread.start();
                new DecodeThread().start();
                // Video, audio and input are enabled only after the decoder and threads are
                // running, and only if the game is running.
                switchAVC(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //重置公共参数
    private void resetData() {
        // Clears the per-session counters and flags, including the stream size and bitrate, so
        // loadConfig or SetDisplayDefintion must fill those again before a start.
        error_msg = "";
        drop_frames = audio_loss = 0;
        caton_time = ping_data = udpping = 0;
        sessionId = "";
        datasize = receivedFps = 0;
        packetLossRate = 0;
        packetLossCont = packetLossTime = 0;
        token = UID = "";
        isOneCodecFps = isOneAudio = false;
        oneCodeFpsTime = 0L;
        reportCount = 0;
        m_GameInfo.video_width = m_GameInfo.video_height = m_GameInfo.video_bitrate = 0;
        decodeStartTime = decodeEndTime = 0;
        AUTHFLAG = reConnect = isSurfaceDestroyed = isConnect = ONPAUSE_SEND = isInitClient = false;
        recordNum = 0;
        isAuth = false;
        audioSimpleBate = false;
        startConnectTime = 0;
        if (gameDataList != null && gameDataList.size() > 0) gameDataList.clear();
        gameDataIndex = 0;
        decodecNum = 0;
        renderFps = 0;
        videoDataNum = 0;
        isSendresolution = false;
        isSendTouchDown = false;
        reSendState = false;
        queueInputnanoTime = 0;
        isConnected = false;
    }

    /**
     * 切换分辨率之前停止状态:是否切换
     */
    private void setGameStop(boolean isStop) {
        // Ends the session only when the activity is alive and no error notice is pending.
        if (mActivity != null && !mActivity.isFinishing() && !isShowErrorMsg) {
            onDestroy(isStop);
        }
    }

    /**
     * surface回调方法
     */
    @SuppressLint("NewApi")
    @Override
    @TargetApi(16)
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("CU_Android", "surfaceChanged");
        // The first call sets up rendering, the decoder and both threads. Later calls go through
        // resetCodec, which acts only after playback has stopped.
        if (mIsStarted || m_VDecoder != null) {
            resetCodec();
        } else {
            Log.i("CU_Android", "Start");
            Surface surface = holder.getSurface();
            // initRender receives the current m_GameInfo size, which may still be 0 at this point.
            initRender(surface, m_GameInfo.video_width, m_GameInfo.video_height);
            mIsStarted = true;
            makeMediaCodec();
            isPlaying = true;
            startMediaCodec();
            thread = new CodecThread();
            thread.start();
            new DecodeThread().start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Clearing the flag lets onResume and reconnects reset the decoder again.
        isSurfaceDestroyed = false;
        Log.i("CU_Android", "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("CU_Android", "surfaceDestroyed");
        // isPlaying false ends both decode loops. isSurfaceDestroyed keeps onResume and reconnects
        // from resetting the decoder onto a dead surface.
        isPlaying = false;
        isSurfaceDestroyed = true;
        stopMediaCodec();
    }

    /**
     * Applies enable to video, audio and input alike, and only while running.
     */
    private void switchAVC(boolean enable) {
        if (isRunning) {
            Log.e(TAG, "switch ------>> " + enable);
            switchAVC(enable, enable, enable);
        }
    }

    /**
     * Audio is always on and input always off here. Only video follows enable.
     */
    public void switchAVC_new(boolean enable) {
        if (isRunning) {
            switchAVC(enable, true, false);
        }
    }

    public void switchForwardErrorCorrection(boolean enable) {
        if (isRunning) {
            Log.e(TAG, "switchForwardErrorCorrection -> " + (enable ? "1" : "0"));
            AndroidCmd("switchForwardErrorCorrection", (enable ? "1" : "0"), "", "");
        }
    }

    /**
     * 是否开启数据重传
     */
    public void switchDataRetransmission(boolean enable) {
        if (isRunning) {
            Log.e(TAG, "switchDataRetransmission -> " + (enable ? "1" : "0"));
            AndroidCmd("switchDataRetransmission", (enable ? "1" : "0"), "", "");
        }
    }

    //执行退出操作
    public void onDestroy(boolean isStop) {
        Log.e(TAG, "onDestory......");
        // ExitGame stops new connects and the connect timeout from acting while teardown runs.
        ExitGame = true;
        // While a reconnect is in progress, the calling thread waits 1500 ms before teardown.
        if (reConnect && isConnecting) {
            try {
                Thread.sleep(1500);
            } catch (Exception e) {
            }
        }
        try {
            // Pending runOnce, auth, release, resend and timeout callbacks are dropped from both
            // handlers.
            if (mHandler != null) {
                if (authRunable != null) mHandler.removeCallbacks(authRunable);
                mHandler.removeCallbacksAndMessages(null);
            }
            if (m_GameHandler != null && connectRunable != null) {
                m_GameHandler.removeCallbacks(connectRunable);
                m_GameHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isRunning = false;
        mIsStarted = false;
        isRestart = false;
        isShowErrorMsg = false;
        isDelete = false;
        current = false;
        isConnect = false;
        // The native side is stopped or released before the decoder and audio are freed. exitGame
        // already calls releaseCodec, so the later call finds nothing left to free.
        exitGame(isStop);
        resetData();
        releaseCodec();
        ZennoRioSdk.gameMessages.clear();
        if (m_surfaceView != null) {
            SurfaceHolder holder = m_surfaceView.getHolder();
            // The surface is released and the callback removed, so no later surfaceChanged builds
            // a decoder for this session.
            holder.getSurface().release();
            holder.removeCallback(this);
            m_surfaceView = null;
        }

        // With these cleared, handleUIRequest posts nothing and connectServer returns early until
        // initSurfaceView runs again.
        mApplication = null;
        m_GameHandler = null;
        mActivity = null;
        mContext = null;
        mHandler = null;
        mSemaphore = null;
        Log.e(TAG, "stoping Game =======================>>>>>.....");
    }

    //停止游戏
    @TargetApi(16)
    public void exitGame(boolean isStop) {
        Log.e(TAG, "exitGame......" + isStop);
        int sdk = Build.VERSION.SDK_INT;
        // Below API 15 it returns without stopping anything.
        if (sdk < 15) return;
        // The native command is sent only if initClient was sent before: stopGame when isStop is
        // true, and release otherwise.
        if (isInitClient) {
            if (isStop) {
                AndroidCmd("stopGame", "", "", "");
            } else {
                AndroidCmd("release", "", "", "");
            }
        }
        MyLog.i(TAG, "stop game succeeded. ");
        mIsStarted = false;
        releaseCodec();
    }

    public void onPause() {
        Log.e(TAG, "onPause ......");
        // Once onDestroy has run, pausing does nothing.
        if (ExitGame) return;
        if (mIsStarted && isRunning) {
            MyLog.i("CU_Android", "onPause");
            // While running, it tells the native side to pause, disables the streams, ends both
            // decode loops and stops the decoder, leaving the decoder for resetCodec on resume.
            SetEase(false);
            switchAVC(false);
            isPlaying = false;
            decodeStartTime = 0;
            stopMediaCodec();
        }
        // Set even when the game is not running, so lag reports stay withheld until onResume
        // schedules their return.
        ONPAUSE_SEND = true;
        MyLog.i("CU_Android", "onPause" + mIsStarted);
    }

    public void onResume() {
        MyLog.i("CU_Android", "onResume" + mIsStarted);
        // 同步屏幕刷新率
        if (mActivity != null) {
            // The refresh rate is read again on each resume, because setMaxCacheData depends on
            // it.
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            refreshRate = (int) display.getRefreshRate();
            MyLog.e(TAG, "屏幕刷新率-----》" + refreshRate + "  maxCacheNum --->> " + maxCacheNum);
        }
        // Acts only when a session exists but playback has stopped, as after onPause.
        if (mIsStarted && !isPlaying) {
            if (m_surfaceView != null) m_surfaceView.setVisibility(View.VISIBLE);

            // With a destroyed surface, the decoder is not reset here. The next surfaceChanged
            // handles it through resetCodec.
            if (!isSurfaceDestroyed) resetCodec();
            SetEase(true);
            // Lag reports resume 2000 ms after this, through onPauseSendRun.
            m_GameHandler.postDelayed(onPauseSendRun, ONPAUSE_SEND_TIME);
            renderFps = 0;
            decodecNum = 0;
        }
    }


    public void cusDisconnect() {
        try {
            // Any exception is caught, including one from mHandler after onDestroy has cleared it.
            showGameDisconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //服务端发送过来的信息
    public void MsgFromC(int eventid, int n, String str) {
        // Handles the old protocol's numbered events. Once protoVersion has reported "2.2", every
        // call returns here.
        if (isNewFromCPPMethod) return;                                         //不执行旧的回调方法
        switch (eventid) {
            //游戏模块连接信息
            case 1: {
                switch (n) {
                    case 64:
                        handleUIRequest(6040, mApplication.getString(R.string.obrevo_zennorio_connect_host), 0);
                        break;
                    case 65:
                        handleUIRequest(6041, mApplication.getString(R.string.obrevo_zennorio_connect_host_fail), 8);
                        break;
                    case 66:
                        handleUIRequest(6042, mApplication.getString(R.string.obrevo_zennorio_connect_success), 0);
                        break;
                    case 67:
                        if (mIsStarted) {
                            showGameDisconnect();
                        }
                        break;
                    default:
                        handleUIRequest(6045, str, 0);
                        break;
                }
                break;
            }
            //长时间无操作提醒
            case 2: {
                // Warns when more than IDLE_WARNING_TIME seconds have passed since the last input,
                // then restarts the timer. With the default of 120 seconds, the warning repeats at
                // most once every 120 seconds of idleness.
                int now = (int) (System.currentTimeMillis() / 1000);
                if (now - m_lastInputTime > IDLE_WARNING_TIME) {
                    handleUIRequest(6066, mApplication.getString(R.string.obrevo_zennorio_game_starting_tishi), 0);
                    MyLog.i(AppName, "请注意，长时间无操作将被服务器断开连接");
                    m_lastInputTime = now;
                }
                break;
            }
            //游戏启动状态
            case 3: {
                // 128 enables video, audio and input unless the surface is gone, in which case it
                // disables them.
                if (n == 128) {
                    str = mApplication.getString(R.string.obrevo_zennorio_startgaming);
                    if (!isSurfaceDestroyed) {
                        switchAVC(true);
                    } else {
                        switchAVC(false);
                    }
                } else if (n == 129) {
                    if (str.equals("1")) {
                        str = mApplication.getString(R.string.obrevo_zennorio_verify_parm);
                    } else if (str.equals("2")) {
                        str = mApplication.getString(R.string.obrevo_zennorio_verify_tokey);
                    } else if (str.equals("3")) {
                        str = mApplication.getString(R.string.obrevo_zennorio_verify_online);
                    } else if (str.equals("4")) {
                        str = mApplication.getString(R.string.obrevo_zennorio_get_game);
                    } else if (str.equals("5")) {
                        str = mApplication.getString(R.string.obrevo_zennorio_verify_data);
                    } else if (str.equals("6")) {
                        str = mApplication.getString(R.string.obrevo_zennorio_init_io);
                    } else if (str.equals("7")) {
                        str = mApplication.getString(R.string.obrevo_zennorio_now_start_game);
                    } else if (str.equals("8")) {
                        // Step "8" marks the game as running, starts the resend loop after 1000 ms
                        // and reads the stored quality level.
                        handleUIRequest(6038, "", 19);
                        m_GameHandler.postDelayed(dataRunable, 1000);
                        mDiaplayPostion = sharedPrefs.getInt("VideoBitrate", 0);
                        isRunning = true;
                    }
                } else {
                    handleUIRequest(6039, str, 0);
                }
                break;
            }
            //游戏相关启动
            case 4: {
                switch (n) {
                    case 32:
                        handleUIRequest(6046, mApplication.getString(R.string.obrevo_zennorio_login_host_success), 0);
                        break;
                    case 33:
                        String loginError;
                        int loginErrorCode = 0;
                        // Login failure reasons "1" to "8" map to codes 6047 to 6054. Anything
                        // else gives 6055, with the raw value in the text.
                        if (str.equals("1")) {
                            loginError = mApplication.getString(R.string.obrevo_zennorio_unkonw_error);
                            loginErrorCode = 6047;
                        } else if (str.equals("2")) {
                            loginError = mApplication.getString(R.string.obrevo_zennorio_no_support_client);
                            loginErrorCode = 6048;
                        } else if (str.equals("3")) {
                            loginError = mApplication.getString(R.string.obrevo_zennorio_invalid_login);
                            loginErrorCode = 6049;
                        } else if (str.equals("4")) {
                            loginError = mApplication.getString(R.string.obrevo_zennorio_host_is_user);
                            loginErrorCode = 6050;
                        } else if (str.equals("5")) {
                            loginError = mApplication.getString(R.string.obrevo_zennorio_host_decline_login);
                            loginErrorCode = 6051;
                        } else if (str.equals("6")) {
                            loginError = mApplication.getString(R.string.obrevo_zennorio_get_data_error);
                            loginErrorCode = 6052;
                        } else if (str.equals("7")) {
                            loginError = mApplication.getString(R.string.obrevo_zennorio_start_game_error);
                            loginErrorCode = 6053;
                        } else if (str.equals("8")) {
                            loginError = mApplication.getString(R.string.obrevo_zennorio_no_suport_game_mode);
                            loginErrorCode = 6054;
                        } else {
                            loginErrorCode = 6055;
                            loginError = "未知原因。Code: <" + str + ">";
                        }
                        handleUIRequest(loginErrorCode, mApplication.getString(R.string.obrevo_zennorio_login_host_fail) + "==" + loginError, 8);
                        break;
                    case 34:
                        handleUIRequest(6056, mApplication.getString(R.string.obrevo_zennorio_login_fail_not_support_client), 8);
                        break;
                    case 36:
                        String stopstring = "";
                        int errCode = 0;
                        // Stop reasons "1" to "4" map to 6057 to 6060, and anything else maps to
                        // 6061.
                        if (str.equals("1")) {
                            stopstring = mApplication.getString(R.string.obrevo_zennorio_user_exit);
                            errCode = 6057;
                        } else if (str.equals("2")) {
                            stopstring = mApplication.getString(R.string.obrevo_zennorio_game_proc_exit);
                            errCode = 6058;
                        } else if (str.equals("3")) {
                            stopstring = mApplication.getString(R.string.obrevo_zennorio_game_time_lack);
                            errCode = 6059;
                        } else if (str.equals("4")) {
                            stopstring = mApplication.getString(R.string.obrevo_zennorio_auto_exit);
                            errCode = 6060;
                        } else {
                            errCode = 6061;
                            stopstring = mApplication.getString(R.string.obrevo_zennorio_unkonw_stop_host) + "Code: <" + str + ">";
                        }
                        handleUIRequest(errCode, stopstring, 8);
                        break;
                    default:
                        handleUIRequest(6062, str, 0);
                        break;
                }
                break;
            }
            case 5:
                if (n != 1) {
                    handleUIRequest(6065, str, 0);
                }
                break;
            case 8: {
                // -500 is recorded as 500 and any other value as reported. The value then goes out
                // as what 25.
                if (n == -500) ping_data = 500;
                else {
                    ping_data = n;
                }
                handleUIRequest(-1, ping_data + "", 25);
                // Five readings in a row of 500 or more show the unstable-network message once and
                // restart the count. Any lower reading also restarts it.
                if (ping_data >= 500) {
                    ping_count++;
                    if (ping_count >= 5) {
                        ping_count = 0;
                        showGamemsg("『当前您的网络不稳定，游戏可能出现卡顿』");
                    }
                } else {
                    ping_count = 0;
                }
                break;
            }
            case 9:
                if (StringUtils.isNotEmpty(str)) {
                    handleUIRequest(6070, str, 8);
                }
                break;
            case 10:  //收到错误数据
                if (StringUtils.isNotEmpty(str)) {
                    // Kept for the next GameMsg report, and shown only when isOpen is set.
                    error_msg = str;
                    if (isOpen) {
                        showGamemsg(str);
                    }
                }
                break;
            case 11:
            case 12:
                break;
            //游戏退出信息
            case 13: {
                if (StringUtils.isNotEmpty(str)) {
                    if (isOpen)
                        showGamemsg(str);
                    if (mIsStarted) {
                        if (str.contains("-")) {
                            // Parses a code of exactly 4 characters just before the first '-'. For
                            // "X1110-msg", dashIndex is 5 and codeStart is 1, giving code "1110"
                            // and message "msg". At least 5 characters must precede the '-'
                            // (codeStart > 0) and the last 4 of them must be digits, or the
                            // generic 6076 is sent instead.
                            int dashIndex = str.indexOf("-");
                            int codeStart = dashIndex - 4;
                            if (codeStart > 0 && TextUtils.isDigitsOnly(str.substring(codeStart, dashIndex))) {
                                String errorCode = str.substring(codeStart, dashIndex);
                                String errorContent = str.substring(dashIndex + 1, str.length());
                                int code = Integer.parseInt(errorCode);
                                if (code == 1110)
                                    AUTHFLAG = true;
                                // A parsed code stops the session and marks the error as shown, so
                                // showGameDisconnect does not add its own notice. Code 1110 also
                                // sets AUTHFLAG, so no auth timeout follows.
                                mIsStarted = false;
                                isShowErrorMsg = true;
                                handleUIRequest(code, errorContent, 8);
                                break;
                            }
                        }
                        // Without a parsable code, the whole string goes out under 6076.
                        handleUIRequest(6076, str, 8);
                    }
                }
            }
            break;
            case 15:
                handleUIRequest(6077, str, 0);
                break;
            case 16:
                handleUIRequest(6079, str, 0);
                break;
            default:
                handleUIRequest(6063, str, 0);
                break;
        }
    }

    //显示游戏断开并退出
    private void showGameDisconnect() {
        Log.e("showGameDisconnect", "------->running....");
        // Marks the session as stopped and schedules the native release 150 ms later, even when an
        // error was already shown.
        mIsStarted = false;
        isRunning = false;
        SetEase(false);
        mHandler.postDelayed(releaseRunable, 150);

        // Only one notice is posted per failure: if one is already pending, nothing more is sent.
        if (isShowErrorMsg) return;

        // 6041 is used when the connection never came up and 6075 when it had. Both go out as type
        // 8 error notices.
        if (!isConnect) {
            handleUIRequest(6041, mApplication.getString(R.string.obrevo_zennorio_connect_host_fail), 8);
            return;
        }
        handleUIRequest(6075, mApplication.getString(R.string.obrevo_zennorio_disconnect_error), 8);
    }

    //底层回调的消息
    public void MsgFromCpp(String cmd, String arg1, String arg2, String arg3) {
        // Any callback clears isConnecting, which onDestroy checks before waiting.
        isConnecting = false;
        if (StringUtils.isNotEmpty(cmd)) {
            // Only an argument of exactly "2.2" switches to the new callback set, and any other
            // value switches back.
            if (cmd.equals("protoVersion")) {
                //控制新旧连接服务回调
                if (StringUtils.isNotEmpty(arg1) && arg1.equals("2.2")) {
                    isNewFromCPPMethod = true;
                } else {
                    isNewFromCPPMethod = false;
                }
            }
            if (cmd.equals("onConnected")) {  //is connectServer succeed
                if (StringUtils.isNotEmpty(arg1)) {
                    if (arg1.equals("1")) {
                        handleUIRequest(6042, mApplication.getString(R.string.obrevo_zennorio_connect_success), 0);
                        // When auth was requested, or on every reconnect, the token is sent. It
                        // goes as Auth when no UID is known, or as AuthEx with the codec and UID,
                        // and the 5000 ms auth timeout is armed.
                        if (isAuth) {    //证书Auth认证
                            if (StringUtils.isEmpty(UID)) {
                                AndroidCmd("Auth", token, "", "");
                            } else {
                                AndroidCmd("AuthEx", token, m_GameInfo.video_codec + "", UID);
                            }
                            mHandler.postDelayed(authRunable, AUTHTIME);
                        } else if (reConnect) {
                            if (StringUtils.isEmpty(UID)) {
                                AndroidCmd("Auth", token, "", "");
                            } else {
                                AndroidCmd("AuthEx", token, m_GameInfo.video_codec + "", UID);
                            }
                            mHandler.postDelayed(authRunable, AUTHTIME);
                        }
                        // isConnect enables data resend, and tells showGameDisconnect and the
                        // connect timeout that the link came up.
                        isConnect = true;
                    } else if (arg1.equals("0")) {
                        //游戏连接不成功
                        showGameDisconnect();
                        removeConnectRunnable();
                    }
                }
            } else if (cmd.equals("onDisconnect")) {
                Log.e("MsgFromCpp", "cmd=== " + cmd);
                // AUTHFLAG is set so that the auth timeout does not add a second notice after the
                // disconnect.
                AUTHFLAG = true;
                showGameDisconnect();
                removeConnectRunnable();
            } else if (cmd.equals("audio_lost")) {
                try {
                    // arg1 must be an integer. Otherwise the parse throws and nothing is posted.
                    if (!ONPAUSE_SEND) {
                        handleUIRequest(6091, "" + Integer.parseInt(arg1), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.equals("video_lost")) {
                if (!ONPAUSE_SEND) {
                    handleUIRequest(6093, "1", 0);
                }
            } else if (cmd.contains("发生卡顿")) {
                try {
                    if (!ONPAUSE_SEND) {
                        handleUIRequest(6092, "" + Integer.parseInt(arg1), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (cmd.contains("OnAuthResult")) {
                AUTHFLAG = true;
                if (StringUtils.isNotEmpty(arg1)) {
                    if (arg1.contains("success")) {     //证书Auth回调
                        handleUIRequest(6080, mApplication.getString(R.string.obrevo_zennorio_auth_success), 0);
                    }
                }
            } else if (cmd.contains("BitrateChange") && StringUtils.isNotEmpty(arg1)) {
                try {
                    // The reported bitrate replaces the stored one on every call. The resolution
                    // in arg3 goes out under 6112 only once per connection, and never when it
                    // contains 0x0.
                    m_GameInfo.video_bitrate = Integer.parseInt(arg1);
                    if (StringUtils.isNotEmpty(arg3) && !isSendresolution && !arg3.contains("0x0")) {  //每次连接只发送一次
                        isSendresolution = true;
                        handleUIRequest(6112, arg3, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("GameExit") && StringUtils.isNotEmpty(arg1)) {  //游戏退出Code
                try {
                    if (arg1.contains("-")) {
                        // arg1 is split on '-', so "2001-bye" posts code 2001 with "bye" and then
                        // disconnects. A non-numeric first part or missing text throws; the
                        // exception is caught and the disconnect is skipped.
                        String[] codeStr = arg1.split("-");
                        handleUIRequest(Integer.parseInt(codeStr[0]), codeStr[1], 8);
                        showGameDisconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cmd.contains("first_audio")) {
                handleUIRequest(6094, "", 0);
            } else if (cmd.contains("OnCursorData")) {
                if (StringUtils.isNotEmpty(arg1) && StringUtils.isNotEmpty(arg2) && StringUtils.isNotEmpty(arg3)) {
                    // OnCursorData posts what 29 with 1 or 0 for show, arg2 as the object and arg3
                    // parsed to an int.
                    handleUIRequest(arg1.contains("show") ? 1 : 0, arg2, Integer.parseInt(arg3), 29);
                }
            } else if (cmd.contains("OnCursorPos")) {
                if (StringUtils.isNotEmpty(arg1) && StringUtils.isNotEmpty(arg2)) {
                    // Cursor positions go through mHandler code 21616, so they are scaled to view
                    // coordinates before reaching the UI.
                    Message message = mHandler.obtainMessage();
                    message.what = 21616;
                    message.arg1 = Integer.parseInt(arg1);
                    message.arg2 = Integer.parseInt(arg2);
                    mHandler.sendMessage(message);
                }
            } else if (isNewFromCPPMethod && cmd.equalsIgnoreCase("ping")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    ping_data = Integer.parseInt(arg1);
                } else {
                    ping_data = 0;
                }
            } else if (isNewFromCPPMethod && cmd.equalsIgnoreCase("udpping")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    udpping = Integer.parseInt(arg1);
                } else {
                    udpping = 0;
                }
            } else if (isNewFromCPPMethod && cmd.contains("first_video")) {
                // The first video frame marks the game as running. The streams and the pause state
                // are switched on only while the surface exists.
                handleUIRequest(6038, "", 19);
                // 6111 with arg1 is sent only on the first connection.
                if (!reConnect && StringUtils.isNotEmpty(arg1)) {
                    handleUIRequest(6111, arg1, 0);
                }
                mDiaplayPostion = sharedPrefs.getInt("VideoBitrate", 0);
                isRunning = true;
                if (!isSurfaceDestroyed) {
                    SetEase(true);
                    switchAVC(isRunning);
                } else {
                    switchAVC(false);
                }
                // reSendState keeps the resend loop to one chain per session, and resetData clears
                // it.
                if (!reSendState) {
                    reSendState = true;
                    m_GameHandler.post(dataRunable);
                }
            } else if (isNewFromCPPMethod && cmd.contains("声音卡顿")) {
                if (!ONPAUSE_SEND) {
                    handleUIRequest(6110, arg1, 0);
                }
            } else if (isNewFromCPPMethod && cmd.contains("Offline")) {
                if (mIsStarted) {
                    if (StringUtils.isNotEmpty(arg1)) {
                        // Needs exactly one '-'. "1110-msg" posts 1110 with "msg", sets AUTHFLAG
                        // and disconnects, while "a-b-c" is ignored.
                        String[] codeString = arg1.split("-");
                        if (codeString.length == 2) {
                            String code = codeString[0];
                            String errmsg = codeString[1];
                            int errorCode = Integer.parseInt(code);
                            if (errorCode == 1110)
                                AUTHFLAG = true;
                            mIsStarted = false;
                            handleUIRequest(errorCode, errmsg, 8);
                            showGameDisconnect();
                        }
                    }
                }
            } else if (isNewFromCPPMethod && cmd.contains("BandwidthAndFPS")) {  //帧率带宽返回拆分
                // arg1 goes to datasize, arg2 to receivedFps and arg3 to serverFps. All three must
                // be present, and they feed the report built in editGameData.
                if (isRunning && mIsStarted) {
                    if (StringUtils.isNotEmpty(arg1) && StringUtils.isNotEmpty(arg2) && StringUtils.isNotEmpty(arg3)) {
                        receivedFps = Integer.parseInt(arg2);
                        datasize = Integer.parseInt(arg1);
                        serverFps = Integer.parseInt(arg3);
                        editGameData();
                    }
                }
            } else if (isNewFromCPPMethod && cmd.contains("decode_video_err")) {
                error_msg = arg1;
            } else if (isNewFromCPPMethod && cmd.contains("open_ime")) {
                handleUIRequest(6077, arg1, 0);
            } else if (isNewFromCPPMethod && cmd.contains("open_url")) {
                handleUIRequest(6079, arg1, 0);
            } else if (cmd.contains("ServerMessage")) {
                try {
                    String[] content = {arg1, arg2, arg3};
                    handleUIRequest(6113, JSONObject.toJSONString(content), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (cmd.equalsIgnoreCase("PacketLossCont")) {  //RTP 丢包率信息 PacketLossRate, PacketLossCont, PacketLossTime
                if (StringUtils.isNotEmpty(arg3)) {
                    try {
                        // arg3 carries rate, count and time separated by commas, so "1.5,3,120"
                        // sets 1.5, 3 and 120. Any other number of parts is ignored.
                        String[] packetLossInfo = arg3.split(",");
                        if (packetLossInfo.length == 3) {
                            packetLossRate = Double.parseDouble(packetLossInfo[0]);    //丢包率%
                            packetLossCont = Integer.parseInt(packetLossInfo[1]);      //丢包数量
                            packetLossTime = Integer.parseInt(packetLossInfo[2]);     //丢包时间ms
                            if (packetLossRate > 0) {
                                Log.i(TAG, arg1 + "--" + arg2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (cmd.equalsIgnoreCase("BusinessDataConfirm")) {
                if (StringUtils.isNotEmpty(arg1)) {
                    MyLog.e(TAG, "BusinessDataConfirm --->>" + arg1);
                    try {
                        // A confirmed index removes its entry, so dataRunable stops resending it.
                        removeGameData(Integer.parseInt(arg1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //游戏透传数据回调
    public void MsgFromGame(byte[] data, int type) {
        // Game data goes to the UI handler as what 27, with the bytes as the object and the type
        // as arg2.
        handleUIRequest(-1, data, type, 27);
    }

    //移除缓存游戏数据:确认帧序 index
    private void removeGameData(int index) {
        try {
            // Removes every entry whose index equals the confirmed one. An unknown index changes
            // nothing.
            if (gameDataList != null && gameDataList.size() > 0) {
                for (int i = 0; i < gameDataList.size(); i++) {
                    GameData data = gameDataList.get(i);
                    if (data != null && data.getIndex() == index) {
                        gameDataList.remove(data);
                        Log.e(TAG, "---- 删除缓存游戏数据 ---  gameDataList.Size--->" + gameDataList.size() + "  确认index = " + index + "  当前确认队列位置 = " + i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新发送游戏数据给服务端
     */
    private void reSendGameDataToGame() {
        try {
            // Every entry older than 800 ms is resent with its original index on each 2000 ms
            // tick, until a confirmation removes it.
            if (gameDataList != null && gameDataList.size() > 0) {
                for (int i = 0; i < gameDataList.size(); i++) {
                    GameData data = gameDataList.get(i);
                    if (data != null) {
                        long time = data.getTime();
                        if (System.currentTimeMillis() - time > 800) {
                            Log.e(TAG, "---- 重新发送游戏数据给服务端 ---  gameDataList.Size--->" + gameDataList.size() + " index = " + data.getIndex());
                            SendDataToGame(data.getBytes(), data.getType(), data.getIndex());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //handler-发送公共消息，错误消息延迟发送且只发送一次
    protected void handleUIRequest(int which, String obj, int what) {
        if (m_GameHandler != null) {
            // A type 8 message while no error is flagged sets the flag and is delivered after 500
            // ms. All other messages, including later type 8 ones, are sent at once.
            if (what == 8 && !isShowErrorMsg) {
                isShowErrorMsg = true;
                Message msg = m_GameHandler.obtainMessage(what);
                msg.obj = obj;
                msg.arg1 = which;
                m_GameHandler.sendMessageDelayed(msg, 500);
            } else {
                Message msg = m_GameHandler.obtainMessage(what);
                msg.obj = obj;
                msg.arg1 = which;
                m_GameHandler.sendMessage(msg);
            }
        }
    }

    protected void handleUIRequest(int which, String obj, int two, int what) {
        if (m_GameHandler != null) {
            // Carries two integers: which in arg1 and two in arg2.
            Message msg = m_GameHandler.obtainMessage(what);
            msg.obj = obj;
            msg.arg1 = which;
            msg.arg2 = two;
            m_GameHandler.sendMessage(msg);
        }
    }

    protected void handleUIRequest(int which, byte[] obj, int two, int what) {
        if (m_GameHandler != null) {
            // Same as the two-integer form, but with a byte array as the object.
            Message msg = m_GameHandler.obtainMessage(what);
            msg.obj = obj;
            msg.arg1 = which;
            msg.arg2 = two;
            m_GameHandler.sendMessage(msg);
        }
    }

    protected void handleUIRequest(String[] obj, int what) {
        if (m_GameHandler != null) {
            // Sends only the string array with the message type.
            Message msg = m_GameHandler.obtainMessage(what);
            msg.obj = obj;
            m_GameHandler.sendMessage(msg);
        }
    }

    public void sendDataToGame(byte[] bytes, int type) {
        // The data is always stored for resending first. It is sent at once only while connected;
        // otherwise dataRunable sends it once the link is up and the entry is older than 800 ms.
        int index = addGameData(bytes, type);
        if (isConnect) SendDataToGame(bytes, type, index);
    }

    public void sendMSGToGame(String str) {
        if (StringUtils.isNotEmpty(str)) InputString(str);
    }

    //发送游戏启动key
    public void startGame(String key) {
        if (StringUtils.isNotEmpty(key)) {
            // The key string's bytes use the platform default charset, as String.getBytes without
            // arguments does.
            SendStartGameKey(key.getBytes(), key.getBytes().length);
        }
    }

    public void startGameTest() {
        ConnectGS();
    }

    //初始化游戏-> 游戏ID\分区...
    public void initGame(String instanceId, String gid, int region_id, String saveId, String serialId, String game_mode, int region_type, String sessionid, String tmip) {
        // Stores the game and session identifiers. The save and serial ids default to "0" when
        // empty.
        GameActivity.netType = region_type;
        GameActivity.region_id = region_id;
        m_GameInfo.game_id = gid;
        GameActivity.sessionId = sessionid;
        // Below API 15, the record id is cleared, a type 8 error is posted and nothing else is
        // stored.
        if (Build.VERSION.SDK_INT < 15) {
            mMyUser.setRecordid("");
            handleUIRequest(6068, "当前系统版本过低，无法正常启动游戏", 8);
            MyLog.e(TAG, "当前系统版本过低，无法正常启动游戏");
            return;
        }
        mMyUser.setInstanceId(instanceId);
        m_GameInfo.game_mode = "" + game_mode;                                   //游戏模式
        // Extra start parameters come from the start_game_cmd preference and are empty when it is
        // unset.
        m_GameInfo.cmd_line = sharedPrefs.getString("start_game_cmd", "");   //额外启动参数
        if (StringUtils.isNotEmpty(saveId)) {
            m_GameInfo.save_id = saveId;                                 // 备份存档id
        } else {
            m_GameInfo.save_id = "0";
        }
        if (StringUtils.isNotEmpty(serialId)) {
            m_GameInfo.serial_id = serialId;
        } else {
            m_GameInfo.serial_id = "0";
        }
    }

    //显示游戏配置信息
    private void showConfig() {
        // Asks the UI to show the settings menu, as what 23.
        handleUIRequest(-1, "显示菜单。。", 23);
    }

    private void showGamemsg(String content) {
        // Posts code 21608 to mHandler with the text. mHandler must exist, so this works only
        // between initSurfaceView and onDestroy.
        Message msg = mHandler.obtainMessage();
        msg.what = 21608;
        msg.obj = content;
        mHandler.sendMessage(msg);
    }

    /**
     * Generic entry into the native library: a command name plus three string arguments. ConnectGS
     * treats a return of 0 as success.
     */
    public native int AndroidCmd(String cmd, String val1, String val2, String val3);

    public native void Input(byte[] data, int datalen);

    public native void InputSensor(byte[] data, int datalen);

    public native void InputString(String str);

    public native void SendDataToGame(byte[] data, int type, int index);

    public native void SendStartGameKey(byte[] data, int datalen);

    public native void SetEase(boolean isease);

    public native void initRender(Surface surface, int width, int height);

    /**
     * Called every 1 ms by msgRunable on mHandler.
     */
    public native boolean runOnce();

    /**
     * The three-flag form behind both switchAVC(boolean) and switchAVC_new.
     */
    public native void switchAVC(boolean video, boolean audio, boolean input);


    /**
     * 解码输出线程
     */
    private class CodecThread extends Thread {

        public CodecThread() {
            super("CodecThread");
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            try {
                // The permit is released before the loop starts, which lets the paired
                // DecodeThread proceed. When there is no decoder, the thread ends right after.
                mSemaphore.release(); // 释放一个信号量
                if (m_VDecoder != null) {
                    decode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("NewApi")
        private void decode() {
            // Runs until the session stops or playback pauses. An exception inside one pass is
            // swallowed and the loop continues.
            while (mIsStarted && isPlaying) {
                try {
                    if (m_VDecoder != null) {
                        //获取解码器解码好的输出缓冲区
                        int index = m_VDecoder.dequeueOutputBuffer(info, 50);
                        // The first output after decodeStartTime was set ends the measurement:
                        // decodeEndTime becomes the milliseconds from that input to this output.
                        if (index >= 0 && decodeStartTime > 0) {
                            decodeEndTime = System.currentTimeMillis() - decodeStartTime;
                            decodeStartTime = 0;
                        }
                        while (index >= 0) {
                            decodecNum += 1;
                            // While more frames wait than maxCacheNum allows, decoded output is
                            // released without rendering. With a limit of 3 and 4 frames queued,
                            // this frame is skipped. renderFps counts only the frames that are
                            // rendered.
                            if (bufferQueue.size() > maxCacheNum) {
                                Log.e(TAG, "丢帧 ------>>> 当前缓存队列长度 -----》》" + bufferQueue.size());
                                m_VDecoder.releaseOutputBuffer(index, false);  // 丢弃该帧不渲染
                            } else if (Build.VERSION.SDK_INT >= 21) {
                                m_VDecoder.releaseOutputBuffer(index, 0);
                                renderFps += 1;
                            } else {
                                m_VDecoder.releaseOutputBuffer(index, true);
                                renderFps += 1;
                            }
                            index = m_VDecoder.dequeueOutputBuffer(info, 50);
                            if (index >= 0 && decodeStartTime > 0) {
                                decodeEndTime = System.currentTimeMillis() - decodeStartTime;
                                decodeStartTime = 0;
                            }
                        }
                        // Runs once per session. The first output format change reads the visible
                        // size and reports it along with the time to first output. It also sets
                        // isOneCodecFps, which ends the decode-failure check in editGameData.
                        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && !isOneCodecFps) {  //首次输出格式变化
                            isOneCodecFps = true;
                            //返回解码器分辨率
                            int width = m_VDecoder.getOutputFormat().getInteger("width");
                            if (m_VDecoder.getOutputFormat().containsKey("crop-left") && m_VDecoder.getOutputFormat().containsKey("crop-right")) {
                                // The crop rectangle is inclusive, hence the +1: crop-left 0 and
                                // crop-right 1279 give 1280, and crop-top 0 and crop-bottom 719
                                // give 720.
                                width = m_VDecoder.getOutputFormat().getInteger("crop-right") + 1 - m_VDecoder.getOutputFormat().getInteger("crop-left");
                            }
                            int height = m_VDecoder.getOutputFormat().getInteger("height");
                            if (m_VDecoder.getOutputFormat().containsKey("crop-top") && m_VDecoder.getOutputFormat().containsKey("crop-bottom")) {
                                height = m_VDecoder.getOutputFormat().getInteger("crop-bottom") + 1 - m_VDecoder.getOutputFormat().getInteger("crop-top");
                            }
                            if (width > 0 && height > 0) {
                                m_GameInfo.video_width = width;
                                m_GameInfo.video_height = height;
                            } else {
                                m_GameInfo.video_width = m_VDecoder.getOutputFormat().getInteger("width");
                                m_GameInfo.video_height = m_VDecoder.getOutputFormat().getInteger("height");
                            }
                            Log.e("CU_android", "视频帧 --> 宽 = " + m_GameInfo.video_width + "  高 = " + m_GameInfo.video_height);

                            // Posts 6090 with the milliseconds since oneCodeFpsTime, and 6117 with
                            // the size as WIDTHxHEIGHT.
                            handleUIRequest(6090, (System.currentTimeMillis() - oneCodeFpsTime) + "", 0);
                            handleUIRequest(6117, m_GameInfo.video_width + "x" + m_GameInfo.video_height, 0);
                            Message message = mHandler.obtainMessage();
                            message.what = 21606;
                            mHandler.sendMessage(message);

                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 解码输入线程
     */
    private class DecodeThread extends Thread {
        public DecodeThread() {
            super("DecodeThread");
        }

        @Override
        public void run() {
            try {
                // Waits for a permit from a CodecThread. If interrupted, it logs and carries on
                // without one.
                mSemaphore.acquire();                                              //等待输出线程启动
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Feeds queued frames to the decoder while the session is started and playing. While
            // the decoder is null, it loops again straight away.
            while (mIsStarted && isPlaying) {
                if (m_VDecoder == null) {
                    continue;
                }
                if (bufferQueue != null && bufferQueue.size() > 0) {
                    // More than 20 queued frames switch to discard mode: frames failing isFrame
                    // are removed until one passes, and normal feeding resumes from that frame.
                    // deleting carries the mode over if the backlog shrinks before a passing frame
                    // arrives.
                    if (bufferQueue.size() > 20) {
                        isDelete = true;
                    } else {
                        isDelete = false;
                    }
                    byte[] buf = bufferQueue.peek();
                    if (buf != null) {
                        if (isDelete) {  //清除缓存队列中的数据，直到关键帧
                            if (!isFrame(buf)) {
                                deleting = true;
                                bufferQueue.poll();
                                continue;
                            }
                        } else {
                            if (deleting) {
                                if (!isFrame(buf)) {
                                    bufferQueue.poll();
                                    continue;
                                } else {
                                    deleting = false;
                                }
                            }
                        }
                        // A frame that survives the checks is handed to the decoder, which may
                        // leave it queued when no input buffer is free.
                        bufferQueueToQueueInput();
                    } else {
                        if (bufferQueue.size() > 0) {
                            byte[] bytes = bufferQueue.peek();
                            if (bytes == null) {
                                bufferQueue.poll();
                            }
                        }
                    }
                } else {
                    // An empty queue sleeps 3 ms per pass instead of looping without pause.
                    try {
                        Thread.sleep(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 手柄摇杆、扳机与方向键事件
     */
    public void onGamePadAxisEvent(int controllerID, int axisId, int x, int y) {
        // Ignored until the game is running. controllerID must be a valid index into
        // GamePadState.pads.
        if (!isRunning) return;

        GamePadInfo padInput = GamePadState.pads[controllerID];

        // Each stick sends two commands, x then y. The stick number is 1 for left and 2 for right,
        // and the axis number is 1 for x and 2 for y.
        if (axisId == WLinkConstant.AXIS_LXLY) {  //左摇杆
            byte[] cmd = InputEventEncoder.getInstance().encodeStick(controllerID, 1, 1, x);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }
            cmd = InputEventEncoder.getInstance().encodeStick(controllerID, 1, 2, y);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }
        } else if (axisId == WLinkConstant.AXIS_RXRY) {  //右摇杆
            byte[] cmd = InputEventEncoder.getInstance().encodeStick(controllerID, 2, 1, x);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }
            cmd = InputEventEncoder.getInstance().encodeStick(controllerID, 2, 2, y);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }
        } else if (axisId == WLinkConstant.AXIS_LT) {  //扳机键
            // The left trigger sends x and the right trigger sends y, each with its own fixed
            // code.
            byte[] cmd = InputEventEncoder.getInstance().encodeTrigger(controllerID, 1048576, x);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }
        } else if (axisId == WLinkConstant.AXIS_RT) {  //扳机键
            byte[] cmd = InputEventEncoder.getInstance().encodeTrigger(controllerID, 1048577, y);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }
        } else if (axisId == WLinkConstant.AXIS_HAT) { //十字方向键
            // x and y are ints, so these float comparisons mean x >= 1 sets bit 8, x <= -1 sets
            // bit 4, and only 0 clears both. y works the same way with bits 2 and 1. The combined
            // button state goes out with code 2.
            if (x > 0.9f) {
                padInput.wButtons |= 8;
            } else if (Math.abs(x) < 0.1f) {
                padInput.wButtons &= (~8);
                padInput.wButtons &= (~4);
            } else if (x < -0.9f) {
                padInput.wButtons |= 4;
            }
            if (y > 0.9f) {
                padInput.wButtons |= 2;
            } else if (Math.abs(y) < 0.1f) {
                padInput.wButtons &= (~2);
                padInput.wButtons &= (~1);
            } else if (y < -0.9f) {
                padInput.wButtons |= 1;
            }
            byte[] cmd = InputEventEncoder.getInstance().encodeTrigger(controllerID,
                    2, padInput.wButtons);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }
        }
        // Any axis event counts as input for the idle warning.
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);

    }

    /**
     * 按钮事件
     */
    public void onGamePadButtonEvent(int controllerID, int keyCode, int keyAction) {
        if (!isRunning) return;
        GamePadInfo padInput = GamePadState.pads[controllerID];
        // A mapped value of 0 means the key has no button, and the event is ignored.
        int button = KeyMap.buttonMap.get(keyCode);
        if (button == 0) return;
        // CUSTOM_KEY_DOWN counts as a press alongside ACTION_DOWN. Every other action clears the
        // bit.
        boolean isPress = keyAction == WLinkConstant.CUSTOM_KEY_DOWN || keyAction == MotionEvent.ACTION_DOWN;
        if (isPress) {
            padInput.wButtons |= button;
        } else {
            padInput.wButtons &= (~button);
        }
        byte[] cmd = InputEventEncoder.getInstance().encodeTrigger(controllerID, button, padInput.wButtons);
        // The command carries the whole button state of this pad, not just the button that
        // changed.
        if (cmd != null) Input(cmd, cmd.length);
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);

        // 按下L1+SELECT 显示设置界面
        if ((padInput.wButtons & 0x100) != 0 && (padInput.wButtons & 0x20) != 0) {
            MyLog.w("CU_Android", "同时按下L1+SELECT(BACK)就显示设置界面");
            // When L1 and SELECT are both held, all buttons of this pad are cleared and the
            // settings menu is requested, so the next event starts from no buttons held.
            padInput.wButtons = 0; //取消lb+select状态
            showConfig();
        }
    }

    /**
     * 发送鼠标消息
     */
    public void onMouseEvent(final int keyCode, final int keyAction, final int x, final int y) {
        onMouseEvent(keyCode, keyAction, -1, -1, x, y);
    }

    /**
     * 发送鼠标消息
     */
    public void onMouseEvent(final int keyCode, final int keyAction, final int relx, final int rely, final int x, final int y) {
        // Ignored until the game is running. x and y are screen coordinates, which
        // getTouchLoaction maps to stream coordinates.
        if (!isRunning) return;
        int[] location = getTouchLoaction(x, y);                               //触摸点坐标跟surfaceview位置判断
        float locationX = location[0];
        float locationY = location[1];
        if (locationX == -1 || locationY == -1) {
            // A point outside the view sends CUSTOM_KEY_UP, which the code below handles alongside
            // ACTION_UP, at -1,-1.
            byte[] cmd = InputEventEncoder.getInstance().encodeMouse(0, keyCode, WLinkConstant.CUSTOM_KEY_UP, -1, -1);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }

            return;
        }
        // Down and move actions first move the cursor to the mapped point.
        if (keyAction == WLinkConstant.CUSTOM_KEY_DOWN || keyAction == WLinkConstant.CUSTOM_KEY_MOVE || keyAction == MotionEvent.ACTION_DOWN || keyAction == MotionEvent.ACTION_MOVE) {
            byte[] cmd = InputEventEncoder.getInstance().encodeMouseMove(0, locationX, locationY);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }
        }

        if (keyAction == WLinkConstant.CUSTOM_KEY_DOWN || keyAction == WLinkConstant.CUSTOM_KEY_UP || keyAction == MotionEvent.ACTION_DOWN || keyAction == MotionEvent.ACTION_UP) {
            // A button release waits 40 ms on the calling thread, so it is sent at least 40 ms
            // after this call begins.
            if (keyAction == WLinkConstant.CUSTOM_KEY_UP || keyAction == MotionEvent.ACTION_UP) {
                try {
                    Thread.sleep(40);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            byte[] cmd = InputEventEncoder.getInstance().encodeMouse(0, keyCode, keyAction, (int) locationX, (int) locationY);
            if (cmd != null) {
                Input(cmd, cmd.length);
            }
        }
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 发送按键消息
     */
    public void onKeyBoardEvent(final int keyCode, final int repeat, final int keyAction) {
        // Ignored until the game is running. Key releases, like mouse releases, wait 40 ms on the
        // calling thread before being sent.
        if (!isRunning) return;
        if (keyAction == WLinkConstant.CUSTOM_KEY_UP || keyAction == MotionEvent.ACTION_UP) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        byte[] cmd = InputEventEncoder.getInstance().encodeKey(keyCode, repeat, keyAction);
        if (cmd != null) {
            Input(cmd, cmd.length);
        }
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 发送重力、陀螺仪传感器数据
     */
    public void sendSensorData(int sensor_type, int x, int y, int z) {
        if (!isRunning) return;

        try {
            // The current window rotation, 0 to 3, is encoded together with the sensor values.
            byte[] cmd = InputEventEncoder.getInstance().encodeCursorAction(getWindowRotation(), sensor_type, x, y, z);
            // The keep-alive type goes through Input. All other sensor types go through
            // InputSensor.
            if (sensor_type == WLinkConstant.GAME_KEEPALIVE_TYPE) {
                Input(cmd, cmd.length);
            } else {
                InputSensor(cmd, cmd.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动消息
     */
    public void Vibration(int leftLevel, int rightLevel, int leftTrigger) {
        // Sent to the UI as what 28, with leftLevel in arg2 and "rightLevel,leftTrigger" as the
        // text.
        handleUIRequest(-1, rightLevel + "," + leftTrigger, leftLevel, 28);
    }

    public void setVideoScreen() {
        // Resizes the SurfaceView for the stored screen mode and updates the touch scale from the
        // new size. Both dimensions come from initNotchHeight.
        if (m_surfaceView != null && sharedPrefs != null) {
            initNotchHeight();
            int screenMode = sharedPrefs.getInt("perf_key_video_screen", 0);
            int width = 0;
            int height = 0;
            switch (screenMode) {
                case IMAGE_VIEW:  //全屏显示
                    width = GameActivity.width;
                    height = GameActivity.height;
                    break;
                case IMAGE_STRETCH_VIEW: // 16:9
                    width = GameActivity.width;
                    height = GameActivity.height;
                    if (width > height) {
                        // Integer division truncates before the multiply. For 2340x1080, 1080 / 9
                        // * 16 = 1920 fits, so the picture is 1920x1080. For 1000x600, 600 / 9 *
                        // 16 = 1056 is too wide, so height becomes 1000 / 16 * 9 = 558.
                        int reWidth = height / 9 * 16;
                        if (reWidth > width) {
                            height = width / 16 * 9;
                        } else {
                            width = reWidth;
                        }
                    } else {
                        int reHeight = width / 9 * 16;
                        if (reHeight > height) {
                            width = height / 16 * 9;
                        } else {
                            height = reHeight;
                        }
                    }
                    break;
                case PIC_BIG_VIEW:    //4:3
                    width = GameActivity.width;
                    height = GameActivity.height;
                    if (width > height) {
                        // The same fitting at 4:3: for 2340x1080, 1080 / 3 * 4 = 1440, so the
                        // picture is 1440x1080.
                        int reWidth = height / 3 * 4;
                        if (reWidth > width) {
                            height = width / 4 * 3;
                        } else {
                            width = reWidth;
                        }
                    } else {
                        int reHeight = width / 3 * 4;
                        if (reHeight > height) {
                            width = height / 4 * 3;
                        } else {
                            height = reHeight;
                        }
                    }

                    break;
            }

            ViewGroup.LayoutParams params = m_surfaceView.getLayoutParams();
            params.height = height;
            params.width = width;


            m_surfaceView.setLayoutParams(params);
            // The touch scale follows the new view size, not the stream size.
            initTouchScale(width, height);
        }
    }

    //获取SurfaceView的缩放比例跟位移
    private float getBlackWidth(int screenWidth, int screenHeight, int currentX, int currentY) {
        // blackWidth holds the fitted picture width and blackWidths the margin on one side. A
        // 2340x1080 screen in 16:9 mode gives 1920 and 210.
        if (screenWidth == 0 || screenHeight == 0) return -1;
        if (sharedPrefs == null) return 0;
        int screenMode = sharedPrefs.getInt("perf_key_video_screen", 0);
        float blackWidth = 0;
        float blackHeight = 0;
        switch (screenMode) {
            case IMAGE_VIEW:  //全屏显示
                break;
            case IMAGE_STRETCH_VIEW: // 16:9
                if (screenWidth > screenHeight) {
                    blackWidth = screenHeight / 9 * 16;
                } else {
                    blackHeight = screenWidth / 9 * 16;
                }
                break;
            case PIC_BIG_VIEW:    //4:3
                if (screenWidth > screenHeight) {
                    blackWidth = screenHeight / 3 * 4;
                } else {
                    blackHeight = screenWidth / 3 * 4;
                }
                break;
        }
        float surfaceleft = 0;
        float surfaceTop = 0;
        if (m_surfaceView != null) {
            surfaceleft = m_surfaceView.getLeft();
            surfaceTop = m_surfaceView.getTop();
        }
        // Returns the horizontal offset of the picture, or -1 for an x outside it. With margins of
        // 210 and the view's left edge at 210, any x from 210 to 2130 returns 210. A left edge of
        // 0 treats the picture as starting at 0, and a left edge beyond 210 as starting at 420.
        if (blackWidth != 0) {
            float blackWidths = (screenWidth - blackWidth) / 2;
            if (surfaceleft == 0) {
                if (currentX > blackWidth) {
                    return -1;
                }
                return 0;
            } else if (surfaceleft > blackWidths) {
                if (currentX < 2 * blackWidths) {
                    return -1;
                }
                return 2 * blackWidths;
            } else if (currentX < blackWidths || currentX > blackWidth + blackWidths) {
                return -1;
            }
            return blackWidths;

        } else if (blackHeight != 0) {
            // The vertical case mirrors the horizontal one, using heights and y.
            float blackHeights = (screenHeight - blackHeight) / 2;
            if (surfaceTop == 0) {
                if (currentY > blackHeight) {
                    return -1;
                }
                return 0;
            } else if (surfaceTop > blackHeights) {
                if (currentY < 2 * blackHeights) {
                    return -1;
                }
                return 2 * blackHeights;
            } else if (currentY < blackHeights || currentY > blackHeight + blackHeights) {
                return -1;
            }
            return blackHeights;

        }
        return 0;
    }

    /**
     * 连接服务
     */
    public void connectServer(final String serverip, final int port, final int isUDP, final String tmServer_token, String uid, int codecFormat, int connectTimeOut) {

        // Defaults isAuth to true.
        connectServer(serverip, port, isUDP, tmServer_token, uid, codecFormat, connectTimeOut, true);
    }

    public void connectServer(final String serverip, final int port, final int isUDP, final String tmServer_token, String uid, int codecFormat, int connectTimeOut, boolean isAuth) {
        // Returns without a notice before initSurfaceView or after onDestroy.
        if (mApplication == null || mActivity == null) {
            Log.e("GAMEERROR", "mApplication is null.");
            return;
        }
        // An empty address or token, or a negative port, is rejected with a type 8 error.
        if (StringUtils.isEmpty(serverip) || StringUtils.isEmpty(tmServer_token) || port < 0) {
            handleUIRequest(6041, mApplication.getString(R.string.obrevo_zennorio_connect_host_fail) + "参数异常，请检查", 8);
            return;
        }
        if (Build.VERSION.SDK_INT < 15) {
            handleUIRequest(6068, "当前系统版本过低，无法正常启动游戏", 8);
            MyLog.e(TAG, "当前系统版本过低，无法正常启动游戏");
            return;
        }
        // isAuth decides whether onConnected sends Auth on a first connection.
        GameActivity.isAuth = isAuth;
        recordNum = 0;
        isConnecting = true;
        // Once onDestroy has set ExitGame, no new connection starts.
        if (ExitGame) return;                                                               //退出游戏不再执行连接
        queueInputnanoTime = 0;
        initNotchHeight();
        m_GameInfo.cmd_line = sharedPrefs.getString("start_game_cmd", "");   //启动游戏参数
        isSendresolution = false;
        GameUiHandler.isReady = false;
        isShowErrorMsg = false;
        isOneAudio = false;
        // isConnected is set only at the end of an earlier call, so every call after the first is
        // a reconnect until resetData clears it.
        if (isConnected) {     //判断是否第一次连接
            reConnect = true;
        }
        if (!reConnect) {  //第一次启动游戏
            // The first connection starts the runOnce loop, and a reconnect reuses the loop
            // already running.
            mHandler.post(msgRunable);
        } else {          //断线之后的重连
            // A reconnect restarts playback while the surface exists: the decoder is reset for the
            // same codec, or rebuilt for a different one.
            mIsStarted = true;
            isPlaying = false;
            isSendTouchDown = false;
            if (!isSurfaceDestroyed) {  //surface未销毁时重置解码器
                try {
                    if (m_GameInfo.video_codec == codecFormat) {
                        resetCodec();
                    } else {
                        initMimeType(codecFormat);
                        reCreateMediaCodec();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        isConnect = false;
        token = tmServer_token;
        UID = uid;
        isInitClient = true;
        // initClient receives the address, port and transport flag as strings. isInitClient lets
        // exitGame know that a native client exists.
        AndroidCmd("initClient", serverip, "" + port, "" + isUDP);
        CONNECTTIMEOUT = connectTimeOut;
        startConnectTime = System.currentTimeMillis();
        // The timeout is armed after startConnectTime is recorded, so connectRunable measures from
        // this point.
        m_GameHandler.postDelayed(connectRunable, CONNECTTIMEOUT);
        isConnected = true;
    }

    public void onCustomTouchEvent(MotionEvent event, int focusX, int focusY) {
        // Maps every pointer into stream coordinates and uses ids to decide whether the acting
        // pointer is inside, outside, or has just left the valid area. It sends the acting pointer
        // first and then all the others.
        if (!isRunning) return;
        if (m_surfaceView == null) return;

        int pointerNumber = event.getPointerCount();
        int[] pointerIds = new int[pointerNumber];
        float[] xs = new float[pointerNumber];
        float[] ys = new float[pointerNumber];
        for (int i = 0; i < pointerNumber; i++) {
            pointerIds[i] = event.getPointerId(i);
            float currentX = event.getX(i);
            float currentY = event.getY(i);
            // The offset between raw and view coordinates is taken from the first pointer and
            // added to each pointer's view position to give screen coordinates.
            float relX = event.getRawX() - event.getX(); //Raw 屏幕坐标 - view 内坐标 = 偏移量
            float relY = event.getRawY() - event.getY();
            int[] location = getTouchLoaction(currentX + relX, currentY + relY);    //触摸点坐标跟surfaceview位置判断
            xs[i] = location[0];
            ys[i] = location[1];

        }

        // The action index serves both as the array index and as the key kept in ids.
        int id = event.getActionIndex();
        int action = event.getActionMasked();

        // A pointer inside the area is sent, except a move of one listed in ids, which was already
        // released to the server. An up removes the pointer from the list and is sent.
        if (xs[id] != -1 && ys[id] != -1) {  //元素是否在有效区间内
            // Integer.valueOf(id) makes remove match by value; remove(int) on a List would remove
            // by position instead.
            if (ids.contains(id) && action == MotionEvent.ACTION_MOVE) {
                return;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                if (ids.contains(id)) {
                    ids.remove(Integer.valueOf(id));
                }
            }
        } else {
            // Outside the area, an up of a listed pointer and any down are consumed, and the down
            // adds the pointer to ids. A move that first leaves the area becomes an up,
            // ACTION_POINTER_UP when other pointers remain, and is sent once.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) && ids.contains(id)) {
                ids.remove(Integer.valueOf(id));
                return;
            } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {  //防止中间重复添加
                ids.add(id);
                return;
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (ids != null && !ids.contains(id)) {  //滑出有效区域，按抬起处理
                    ids.add(id);

                    if (pointerNumber > 1) {
                        action = MotionEvent.ACTION_POINTER_UP;
                    } else {
                        action = MotionEvent.ACTION_UP;
                    }
                } else
                    return;
            }

        }
        // After a reconnect, everything is dropped until an ACTION_DOWN is sent, so the server
        // never gets a move or up without a down before it.
        if (reConnect && !isSendTouchDown) {  //重连 发送DOWN
            if (action == MotionEvent.ACTION_DOWN) {
                isSendTouchDown = true;
            } else {
                return;
            }
        }
        // The acting pointer is encoded with true, and every other pointer with false.
        byte[] cmd = InputEventEncoder.getInstance().encodeCursorInput(action, pointerNumber, pointerIds[id], xs[id], ys[id], true);
        if (cmd != null) Input(cmd, cmd.length);
        for (int i = 0; i < pointerNumber; i++) {
            if (i == event.getActionIndex()) continue;
            cmd = InputEventEncoder.getInstance().encodeCursorInput(action, pointerNumber, pointerIds[i], xs[i], ys[i], false);
            if (cmd != null) Input(cmd, cmd.length);
        }
        m_lastInputTime = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Before the session starts, the touch goes to the activity. containerWidth and
     * containerHeight are the container size, and a 0 in either rejects the event.
     */
    public boolean onCustomTouchEvent(int containerWidth, int containerHeight, MotionEvent event) {

        if (!GameActivity.mIsStarted) {
            return GameActivity.mActivity.onTouchEvent(event);
        } else {
            if (containerWidth == 0 || containerHeight == 0) {
                return false;
            }
            if (sharedPrefs == null) return true;
            int screenMode = sharedPrefs.getInt("perf_key_video_screen", 0);
            float pictureWidth = 0;
            switch (screenMode) {
                case IMAGE_VIEW:  //全屏显示
                    return onCoustomTouchEvent(event);
                case IMAGE_STRETCH_VIEW:
                    // Integer division happens before the multiply: a container height of 1000
                    // gives 111 * 16 = 1776, not 1777.7.
                    pictureWidth = containerHeight / 9 * 16;
                    break;
                case PIC_BIG_VIEW:
                    pictureWidth = containerHeight / 3 * 4;
                    break;
            }
            // With a 2340x1080 container in 16:9 mode, pictureWidth is 1080 / 9 * 16 = 1920 and
            // paddingLeft is 210. A touch at x 300 is shifted to 90, and one at x 100 is outside
            // the picture and consumed.
            float paddingLeft = (containerWidth - pictureWidth) / 2.0f;
            if (event.getX() < paddingLeft || event.getX() > paddingLeft + pictureWidth) {
                return true;
            }
            event.setLocation(event.getX() - paddingLeft, event.getY());
            return onCoustomTouchEvent(event);
        }


    }

    /**
     * 解码释放
     */
    @TargetApi(16)
    private void releaseCodec() {
        // Stops and releases the video decoder and the audio player and drops the frame queue. On
        // a failure, the decoder reference is still cleared.
        Log.e(TAG, "releaseCodec......");
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                if (m_VDecoder != null) {
                    m_VDecoder.stop();
                    m_VDecoder.release();
                    m_VDecoder = null;
                    MyLog.i(TAG, "video decoder stopped. ....");
                }
            } catch (Exception e) {
                e.printStackTrace();
                m_VDecoder = null;
            }
        }
        if (m_AudioPlayer != null) {
            m_AudioPlayer.stop();
            m_AudioPlayer.release();
            m_AudioPlayer = null;
            MyLog.i(TAG, "audio player stopped. .....");
        }
        try {
            // bufferQueue becomes null, and onVideoDecode creates a new queue on the next frame.
            if (bufferQueue != null) {  //清空解码队列
                bufferQueue.clear();
                bufferQueue = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            bufferQueue = null;
        }
    }

    /**
     * 移除ConnectRunable
     */
    private void removeConnectRunnable() {
        // Cancels only the connect timeout and leaves the other callbacks on m_GameHandler in
        // place.
        if (m_GameHandler != null && connectRunable != null) {
            m_GameHandler.removeCallbacks(connectRunable);
        }
    }

}
