/*
 * Binds to the main Looper, so handleMessage runs on the main thread whatever thread posted the
 * message. Each msg.what code picks one GameListener method, and arg1, arg2 and obj are unpacked
 * as that method needs; codes with no case are dropped. Code 19 also sets the static isReady flag,
 * and code 28 first checks the stored vibration setting.
 */
package app.zennorio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvibex.mobile.game.GameListener;

/**
 * Turns the messages GameActivity sends through handleUIRequest into GameListener calls on the
 * main thread.
 */
public class GameUiHandler extends Handler {
    /**
     * Cleared by each connect; set once the first game screen is shown.
     */
    public static boolean isReady = false;
    private final GameListener listener;

    public GameUiHandler(GameListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener every message is dropped, code 19 included, so isReady is not set.
        if (listener == null) return;
        switch (msg.what) {
            case 0:
                listener.startGameInfo(msg.arg1, (String) msg.obj);
                break;
            case 8:
                listener.startGameError(msg.arg1, (String) msg.obj);
                break;
            case 19:
                isReady = true;
                listener.startGameScreen();
                break;
            case 23:
                listener.showConfigView();
                break;
            case 24:
                listener.showGameStatisticsData((String) msg.obj);
                break;
            case 26:
                listener.videoCodecError((String) msg.obj);
                break;
            case 27:
                listener.onGameData((byte[]) msg.obj);
                break;
            case 28: {
                // Handed on only while OpenVibration leaves it on, as it is when nothing is stored.
                if (!ZennoRioSdk.prefs().getBoolean("is_vibration", true)) break;
                // Vibration(a, b, c) arrives as arg2 = a and obj = "b,c".
                String[] levels = ((String) msg.obj).split(",");
                // Example: arg2 = 1 and obj = "30,60" call OnGamePadVibration(1, 30, 60); obj must
                // hold two comma-separated integers.
                listener.OnGamePadVibration(msg.arg2, Integer.parseInt(levels[0]), Integer.parseInt(levels[1]));
                break;
            }
            case 29:
                listener.onCursorData(msg.arg1, (String) msg.obj, msg.arg2);
                break;
            case 30:
                listener.onCursorPos(msg.arg1, msg.arg2);
                break;
        }
    }
}
