/*
 * Checks single calls to the InputEventEncoder singleton. Each call's bytes are parsed back as
 * OneInputOPData, and the test reads the op, state or device. Each test covers one mapping:
 * trigger and right-stick ops, a lock key's toggle state, and the device set for an unknown sensor
 * type.
 */
package app.input;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.galvibex.mobile.entity.InputDev.OneInputOPData;
import com.galvibex.mobile.entity.InputDev.OneInputOPData.InputState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The encoder's rules that the session tests don't reach, as GameActivity calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {
    private final InputEventEncoder encoder = InputEventEncoder.getInstance();

    @Test
    public void triggersAndTheRightStickGetTheirOps() throws Exception {
        assertEquals(1025, OneInputOPData.parseFrom(encoder.encodeTrigger(0, 1048576, 255)).getInputOp());
        // Trigger ids one apart give ops one apart, 1025 and 1026.
        assertEquals(1026, OneInputOPData.parseFrom(encoder.encodeTrigger(0, 1048577, 255)).getInputOp());
        assertEquals(1030, OneInputOPData.parseFrom(encoder.encodeStick(0, 2, 2, -5)).getInputOp());
    }

    @Test
    public void lockKeysAreSentAsToggles() throws Exception {
        OneInputOPData caps = OneInputOPData.parseFrom(encoder.encodeKey(0, KeyEvent.KEYCODE_CAPS_LOCK, 8211));
        assertEquals(0x14, caps.getInputOp());
        // The lock key goes out as op 0x14 in an untoggled state, not as a plain key down.
        assertEquals(InputState.OP_VK_UNTOGGLED, caps.getInputState());
    }

    @Test
    public void unknownSensorTypesAreMarked() throws Exception {
        // Sensor type 0x3000 is one the encoder does not map, so it is sent with device 999;
        // PluginSessionTest expects 0x3001 to arrive as op 1160.
        assertEquals(999, OneInputOPData.parseFrom(encoder.encodeCursorAction(0, 0x3000, 0, 0, 0)).getOpDevice());
    }
}
