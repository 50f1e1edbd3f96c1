/*
 * Tracks the screen's rotation as one of the four Surface.ROTATION_* values, taken either from the
 * orientation sensor or from the default display. The constructor builds an
 * OrientationEventListener that turns each sensor angle into a cached mScreenRotation; register()
 * and unRegister() enable and disable that listener, and isRegister makes repeated calls no-ops.
 * getScreenRotation() returns the cached sensor value when the listener exists and can detect
 * orientation, and otherwise asks the WindowManager's default display. The deprecated force flag
 * always selects the display.
 */
package com.galvibex.mobile.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

public class WindowRotationUtils {
    private static final String TAG = TAGUtils.buildLogTAG(WindowRotationUtils.class
            .getSimpleName());

    private Context mContext;
    private OrientationEventListener mOrientationListener;
    private int mScreenRotation;
    /**
     * This field is only assigned here, so the listener's switch always takes its landscape branch
     * and overwrites the first angle mapping.
     */
    private int mScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;
    private boolean isRegister = false;
    @Deprecated
    private boolean forceUseGetRotation = false;

    /**
     * With a null context, both mContext and the listener stay null, so getScreenRotation()
     * returns ROTATION_0 and register() and unRegister() only log an error.
     */
    public WindowRotationUtils(Context context) {
        if (context == null) {
            Log.w(TAG, "context is null");
            return;
        }
        mContext = context;
        // A subclass that returns false here gets no listener, and rotation then always comes from
        // the display.
        if (!useCalculateScreenRotation()) {
            return;
        }
        mOrientationListener = new OrientationEventListener(mContext,
                SensorManager.SENSOR_DELAY_GAME) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN means the sensor can't tell the orientation, e.g. the device
                // is lying flat, so the last rotation is kept.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }

                // Map the sensor angle to a display rotation value
                if ((orientation >= 0 && orientation <= 45) || (orientation > 315)) {
                    mScreenRotation = Surface.ROTATION_0;
                } else if (orientation > 45 && orientation <= 135) {
                    mScreenRotation = Surface.ROTATION_270;
                } else if (orientation > 135 && orientation <= 225) {
                    mScreenRotation = Surface.ROTATION_180;
                } else if (orientation > 225 && orientation <= 315) {
                    mScreenRotation = Surface.ROTATION_90;
                } else {
                    mScreenRotation = Surface.ROTATION_0;
                }

                // This two-way choice replaces the mapping above. In landscape, an angle of 15 to
                // 180 gives ROTATION_270, and anything else, such as 10 or 270, gives ROTATION_90.
                // In portrait, 60 to 300 gives ROTATION_180 and anything else gives ROTATION_0.
                switch (mScreenOrientation) {
                    case Configuration.ORIENTATION_PORTRAIT: {
                        if ((orientation <= 300 && orientation >= 60)) {
                            mScreenRotation = Surface.ROTATION_180;
                        } else {
                            mScreenRotation = Surface.ROTATION_0;
                        }
                        break;
                    }
                    case Configuration.ORIENTATION_LANDSCAPE: {
                        if ((orientation <= 180 && orientation >= 15)) {
                            mScreenRotation = Surface.ROTATION_270;
                        } else {
                            mScreenRotation = Surface.ROTATION_90;
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * Until the first sensor event arrives, including before register(), the cached value is its
     * default of 0, which is ROTATION_0.
     */
    public int getScreenRotation() {
        int rotation;
        if (forceUseGetRotation) {
            if (mContext != null) {
                rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRotation();

                Log.d(TAG, "forceUseGetRotation " + rotation);
            } else {
                Log.w(TAG, "context is null will return 0");
                rotation = Surface.ROTATION_0;
            }
        } else {
            // When there is no listener or no usable sensor, the display's own rotation is used
            // instead of the sensor value.
            if (mOrientationListener == null || !mOrientationListener.canDetectOrientation()) {
                if (mContext != null) {
                    rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay().getRotation();
                } else {
                    Log.w(TAG, "context is null will return 0");
                    rotation = Surface.ROTATION_0;
                }
            } else {
                rotation = mScreenRotation;
            }
        }
        // Any value other than the three non-zero rotation constants is reported as ROTATION_0.
        switch (rotation) {
            case Surface.ROTATION_90: {
                return Surface.ROTATION_90;
            }
            case Surface.ROTATION_180: {
                return Surface.ROTATION_180;
            }
            case Surface.ROTATION_270: {
                return Surface.ROTATION_270;
            }
            default: {
                return Surface.ROTATION_0;
            }
        }
    }

    public void register() {
        if (mOrientationListener == null) {
            Log.e(TAG, "register, mOrientationListener is null,"
                    + "mabye not use calculateScreenRotation=" + useCalculateScreenRotation());
            return;
        }
        if (isRegister) {
            Log.w(TAG, "already register");
            return;
        }

        // The flag is set even when the sensor cannot detect orientation. Later register() calls
        // therefore do not retry, and unRegister() still calls disable().
        isRegister = true;
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
            Log.d(TAG, "register success");
        } else {
            Log.d(TAG, "register fail");
        }
    }

    @Deprecated
    public void setForceUseGetRotation(boolean forceUseGetRotation) {
        this.forceUseGetRotation = forceUseGetRotation;
        Log.d(TAG, "setForceUseGetRotation=" + forceUseGetRotation);
    }

    public void unRegister() {
        if (mOrientationListener == null) {
            Log.e(TAG, "unRegister, mOrientationListener is null,"
                    + "mabye not use calculateScreenRotation=" + useCalculateScreenRotation());
            return;
        }

        if (!isRegister) {
            Log.w(TAG, "already unRegister");
            return;
        }
        isRegister = false;
        mOrientationListener.disable();
        Log.d(TAG, "unRegister success");
    }

    /**
     * This runs from the constructor, so an override executes before the subclass's own field
     * initializers have run.
     */
    protected boolean useCalculateScreenRotation() {
        Log.d(TAG, "useCalculateScreenRotation=" + true);
        return true;
    }
}
