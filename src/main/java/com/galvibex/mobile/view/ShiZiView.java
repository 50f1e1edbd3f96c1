/*
 * Turns touches on a cross-shaped pad into one of nine direction codes and reports them to a
 * single listener. onTouchEvent works out an angle and a power from the touch's offset to the
 * view's centre, getDirection maps them to a code, and report passes on only changes of code.
 * While a non-zero code is held, sendRunnable resends the last angle, power and code on keyHandler
 * every loopInterval ms. Lifting or cancelling the touch stops that loop and reports 0.
 */
package com.galvibex.mobile.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 十字方向键。方向编号与 JoystickView 相同：0 松开，1 右，2 右上，3 上，4 左上，5 左，6 左下，7 下，8 右下。
 */
public class ShiZiView extends ImageView {
    private OnJoystickMoveListener onJoystickMoveListener;
    private long loopInterval = JoystickView.DEFAULT_LOOP_INTERVAL;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so repeats
     * run on that thread.
     */
    private Handler keyHandler = new Handler();

    /**
     * These hold the last computed touch; sendRunnable resends them as they stand, so they are
     * updated before every report.
     */
    private int lastAngle = 0;
    private int lastPower = 0;
    private int lastDirection = 0;

    /**
     * While a direction is held it is reported again every loopInterval ms.
     */
    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once lastDirection is back to 0 or the listener is gone, as
            // well as through removeCallbacks.
            if (lastDirection != 0 && onJoystickMoveListener != null) {
                onJoystickMoveListener.onValueChanged(lastAngle, lastPower, lastDirection);
                keyHandler.postDelayed(sendRunnable, loopInterval);
            }
        }
    };

    public ShiZiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch actions are compared by their type
        // alone.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
            keyHandler.removeCallbacks(sendRunnable);
            // Zeroed so the release report carries angle 0 and power 0; if the touch ended on the
            // centre, lastDirection is already 0 and report(0) sends nothing.
            lastAngle = 0;
            lastPower = 0;
            report(0);
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Angle clockwise from straight up: up 0, right 90, left -90, down 180.
        lastAngle = (int) Math.round(Math.toDegrees(Math.atan2(dx, -dy)));
        // Percent of half the smaller side, capped at 100.
        int radius = Math.max(1, Math.min(getWidth(), getHeight()) / 2);
        // Example: a 200 by 100 view gives radius 50, so a touch 30 px from the centre gives power
        // 60; the int cast truncates.
        lastPower = Math.min(100, (int) (100 * Math.sqrt(dx * dx + dy * dy) / radius));
        report(getDirection());
        return true;
    }

    /**
     * Only a change of direction is reported; the repeat starts with each new held direction.
     */
    private void report(int direction) {
        if (direction == lastDirection) {
            return;
        }
        lastDirection = direction;
        // Drops the queued repeat so the old direction cannot be sent after the new one.
        keyHandler.removeCallbacks(sendRunnable);
        // With no listener, lastDirection still changes but no repeat is posted.
        if (onJoystickMoveListener != null) {
            onJoystickMoveListener.onValueChanged(lastAngle, lastPower, direction);
            if (direction != 0) {
                keyHandler.postDelayed(sendRunnable, loopInterval);
            }
        }
    }

    private int getDirection() {
        // A touch on the centre holds no direction.
        if (lastPower == 0) {
            return 0;
        }
        // offsetAngle is counter-clockwise from the right: right 0, up 90, left 180, down 270.
        // Adding 22 centres each 45 degree sector on its axis, so up gives 112 / 45 + 1 = 3.
        int offsetAngle = (450 - lastAngle) % 360;
        // Traced: right is lastAngle 90, offset 0, 22 / 45 + 1 = 1; left is -90, offset 180, 202 /
        // 45 + 1 = 5; down is 180, offset 270, 292 / 45 + 1 = 7. lastAngle stays within -180..180,
        // so offsetAngle is never negative, and an offset of 338 wraps to 0 through the outer %
        // 360.
        return (offsetAngle + 22) % 360 / 45 + 1;
    }

    /**
     * The new interval applies from the next post; a repeat already queued keeps its old delay.
     */
    public void setOnJoystickMoveListener(OnJoystickMoveListener listener, long repeatInterval) {
        this.onJoystickMoveListener = listener;
        this.loopInterval = repeatInterval;
    }

    public interface OnJoystickMoveListener {

        public void onValueChanged(int angle, int power, int direction);

    }
}
