/*
 * Checks that MyUser keeps its fields in the shared preference file gamemsdk_set_xml, so a second
 * getInstances call reads back what the first wrote.
 */
package com.galvibex.mobile.entity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyUserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesWrittenByOneInstanceAreReadByAnotherFromThePreferenceFile() {
        MyUser user = MyUser.getInstances(context);
        user.setToken("tk");
        user.setUserid("u1");
        user.setGsm_port(9000);
        user.setBinding_code(true);
        user.setNs_id("ns");

        // The second instance must see the same values, whether getInstances returns the same
        // object or a new one reading the file.
        MyUser other = MyUser.getInstances(context);
        assertEquals("tk", other.getToken());
        assertEquals("u1", other.getUserid());
        assertEquals(9000, other.getGsm_port());
        assertEquals(true, other.isBinding_code());
        assertEquals("ns", other.getNs_id());
        SharedPreferences file = context.getSharedPreferences("gamemsdk_set_xml", Context.MODE_PRIVATE);
        assertEquals("tk", file.getString("token", null));
        // The ns id is stored under the key "sn_id", not "ns_id", and the token under "token".
        assertEquals("ns", file.getString("sn_id", null));
    }

}
