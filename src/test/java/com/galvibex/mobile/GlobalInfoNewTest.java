/*
 * Traces which size GlobalInfoNew uses as the base for touch scaling as its size fields are filled
 * in one by one.
 */
package com.galvibex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalInfoNewTest {

    @Test
    public void touchScaleBaseTakesTheServerSizeThenTheVideoSizeThen1280x720() {
        GlobalInfoNew info = new GlobalInfoNew();
        // A fresh object has no sizes, cannot calculate the scale and falls back to 1280x720.
        assertFalse(info.canCalculateTouchScale());
        assertEquals(1280, info.getTouchScaleBaseWidth());
        assertEquals(720, info.getTouchScaleBaseHeight());

        info.video_width = 1600;
        info.video_height = 900;
        // Only the server width is set, so the 1600x900 video size is still used; the server size
        // counts only with both parts.
        info.serverVideoWidth = 1920;
        assertTrue(info.canCalculateTouchScale());
        assertEquals(1600, info.getTouchScaleBaseWidth());
        assertEquals(900, info.getTouchScaleBaseHeight());

        info.serverVideoHeight = 1080;
        // With both server parts set, 1920x1080 wins over the video size.
        assertEquals(1920, info.getTouchScaleBaseWidth());
        assertEquals(1080, info.getTouchScaleBaseHeight());
    }
}
