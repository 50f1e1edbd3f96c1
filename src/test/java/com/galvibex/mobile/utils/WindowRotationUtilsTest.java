/*
 * Checks how WindowRotationUtils picks the screen rotation under Robolectric. With no orientation
 * sensor it reports the display's own rotation. Once an accelerometer exists and register() has
 * run, the angle fed to its private listener decides the rotation instead.
 */
package com.galvibex.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WindowRotationUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withoutAnOrientationSensorTheDisplayRotationIsUsed() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        assertEquals(Surface.ROTATION_270, new WindowRotationUtils(context).getScreenRotation());
    }

    @Test
    public void withASensorTheLandscapeAngleDecidesTheRotation() throws Exception {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer added here is the only setup that differs from the first test, where
        // the sensor manager has no sensor and the display rotation wins.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        WindowRotationUtils rotation = new WindowRotationUtils(context);
        rotation.register();
        // The listener is private, so it is read by reflection; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and this test fails.
        Field field = WindowRotationUtils.class.getDeclaredField("mOrientationListener");
        field.setAccessible(true);
        OrientationEventListener listener = (OrientationEventListener) field.get(rotation);

        // 100° is expected to give ROTATION_270 and 200° ROTATION_90, while -1
        // (OrientationEventListener.ORIENTATION_UNKNOWN) leaves the last answer in place.
        listener.onOrientationChanged(100);
        assertEquals(Surface.ROTATION_270, rotation.getScreenRotation());
        listener.onOrientationChanged(200);
        assertEquals(Surface.ROTATION_90, rotation.getScreenRotation());
        listener.onOrientationChanged(-1);
        assertEquals(Surface.ROTATION_90, rotation.getScreenRotation());
    }
}
