/*
 * Checks that MyLog output follows the debug switch. The switch is turned on through WLinkConfig
 * and off through the plug-in adapter, so both calls must reach the same setting.
 */
package com.galvibex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.cloudgame.plugin.CGWLSDKPluginAdapter;
import com.galvibex.mobile.view.MyLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    @Test
    public void logsOnlyWhileDebugIsOn() {
        WLinkConfig.openDebug(true);
        MyLog.e("Net", "shown");
        new CGWLSDKPluginAdapter().openDebug(false);
        MyLog.e("Net", "hidden");

        // MyLog logs under the given tag with the WELINKSDK- prefix; only the message written
        // while debug was on may appear there.
        long shown = ShadowLog.getLogsForTag("WELINKSDK-Net").stream().filter(l -> l.msg.equals("shown")).count();
        assertEquals(1, shown);
        assertTrue(ShadowLog.getLogsForTag("WELINKSDK-Net").stream().noneMatch(l -> l.msg.equals("hidden")));
    }
}
