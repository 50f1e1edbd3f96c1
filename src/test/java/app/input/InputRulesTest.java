package app.input;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.galvibex.mobile.entity.InputDev.OneInputOPData;
import com.galvibex.mobile.entity.InputDev.OneInputOPData.InputState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The encoder as GameActivity calls it, with the key tables it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {
    private final InputEventEncoder encoder = InputEventEncoder.getInstance();

    @Test
    public void buttonMasksAreXInputBitsAndUnmappedKeysReadZero() {
        assertEquals(0x1000, KeyMap.buttonMap.get(KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(0x100, KeyMap.buttonMap.get(KeyEvent.KEYCODE_BUTTON_L1));
        assertEquals(0x20, KeyMap.buttonMap.get(KeyEvent.KEYCODE_BUTTON_SELECT));
        assertEquals(0x1000, KeyMap.buttonMap.get(KeyEvent.KEYCODE_BUTTON_3));
        assertEquals(0, KeyMap.buttonMap.get(KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void padButtonsAndTriggersGetTheirOps() throws Exception {
        OneInputOPData button = OneInputOPData.parseFrom(encoder.encodeTrigger(1, 0x1000, 0x1100));
        assertEquals(1024, button.getInputOp());
        assertEquals(0x1100, button.getValue());
        assertEquals(1, button.getXinputUserIndex());
        assertEquals(1025, OneInputOPData.parseFrom(encoder.encodeTrigger(0, 1048576, 255)).getInputOp());
        assertEquals(1026, OneInputOPData.parseFrom(encoder.encodeTrigger(0, 1048577, 255)).getInputOp());
        assertEquals(1030, OneInputOPData.parseFrom(encoder.encodeStick(0, 2, 2, -5)).getInputOp());
    }

    @Test
    public void keysAreSentAsVirtualKeysAndLockKeysAsToggles() throws Exception {
        OneInputOPData a = OneInputOPData.parseFrom(encoder.encodeKey(0, KeyEvent.KEYCODE_A, 8210));
        assertEquals(1, a.getOpDevice());
        assertEquals(0x41, a.getInputOp());
        assertEquals(InputState.OP_STATE_DOWN, a.getInputState());
        assertEquals(InputState.OP_STATE_UP,
                OneInputOPData.parseFrom(encoder.encodeKey(0, KeyEvent.KEYCODE_ENTER, 8211)).getInputState());
        OneInputOPData caps = OneInputOPData.parseFrom(encoder.encodeKey(0, KeyEvent.KEYCODE_CAPS_LOCK, 8211));
        assertEquals(0x14, caps.getInputOp());
        assertEquals(InputState.OP_VK_UNTOGGLED, caps.getInputState());
    }

    @Test
    public void sensorReadingsCarryTheRotationAndUnknownTypesAreMarked() throws Exception {
        OneInputOPData gyro = OneInputOPData.parseFrom(encoder.encodeCursorAction(3, 0x3002, 10, -20, 30));
        assertEquals(80, gyro.getOpDevice());
        assertEquals(1161, gyro.getInputOp());
        assertEquals(3, gyro.getXinputUserIndex());
        assertEquals(-20, gyro.getCursorPos().getY());
        assertEquals(30, gyro.getValue());
        assertEquals(999, OneInputOPData.parseFrom(encoder.encodeCursorAction(0, 0x3000, 0, 0, 0)).getOpDevice());
    }
}
