/*
 * Builds serialized OneInputOPData messages for triggers, sticks, sensor cursors, keys, mouse
 * buttons and wheel, mouse moves and cursor input. A lazily created singleton holds one builder
 * that all encode methods share. Each method clears it, sets a device code, the user index, an op,
 * a state and fields, and returns build().toByteArray(). Because every call clears the builder
 * first, no field from an earlier message carries over. Any exception is printed and null is
 * returned, so callers must handle a null result.
 */
package app.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galvibex.mobile.entity.InputDev.OneInputOPData;
import com.galvibex.mobile.entity.InputDev.OneInputOPData.InputState;
import com.galvibex.mobile.entity.WLinkConstant;

public class InputEventEncoder {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static InputEventEncoder instance;
    /**
     * The null checks in each encode method rebuild this builder if it is ever null.
     */
    private OneInputOPData.Builder builder = null;

    private InputEventEncoder(){
        builder = OneInputOPData.newBuilder().clear();
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check under the class
     * lock stops two first callers from each creating one.
     */
    public static InputEventEncoder getInstance() {
        if (instance == null) {
            synchronized (InputEventEncoder.class) {
                if (instance == null) {
                    instance = new InputEventEncoder();
                }
            }
        }
        return instance;
    }

    /**
     * Device 3: type 1048576 gives op 1025, 1048577 gives 1026, and any other type gives 1024.
     * Example: encodeTrigger(0, 1048577, 255) yields op 1026 with value 255.
     */
    public byte[] encodeTrigger(int userIndex, int type, int value) {
        try {
            if(builder == null) {
                builder = OneInputOPData.newBuilder().clear();
            }
            builder.clear();
            builder.setOpDevice(3);
            builder.setXinputUserIndex(userIndex);
            switch (type) {
                case 1048576:
                    builder.setInputOp(1025);
                    break;
                case 1048577:
                    builder.setInputOp(1026);
                    break;
                default:
                    builder.setInputOp(1024);
                    break;
            }
            builder.setValue(value);
            return builder.build().toByteArray();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Device 3: type picks the stick and inputType the op within it, so (1,1) gives 1027, (1,2)
     * 1028, (2,1) 1029 and (2,2) 1030. Any other pair leaves the op unset after the clear, and the
     * message then carries only device, index and value.
     */
    public byte[] encodeStick(int userIndex, int type, int inputType, int value) {
        try {
            if(builder == null) {
                builder = OneInputOPData.newBuilder().clear();
            }
            builder.clear();

            builder.setOpDevice(3);
            builder.setXinputUserIndex(userIndex);
            switch (type) {
                case 1:
                    if(inputType == 1) {
                        builder.setInputOp(1027);
                    }else if(inputType == 2){
                        builder.setInputOp(1028);
                    }
                    break;
                case 2:
                    if(inputType == 1) {
                        builder.setInputOp(1029);
                    }else if(inputType == 2){
                        builder.setInputOp(1030);
                    }
                    break;
            }

            builder.setValue(value);
            return builder.build().toByteArray();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Device 80 with default state for the three known sensor types. An unknown type switches the
     * device to 999 and sets no op, but position and value are still written.
     */
    public byte[] encodeCursorAction(int userIndex, int type, int x, int y, int valueState) {
        try {
            if(builder == null) {
                builder = OneInputOPData.newBuilder().clear();
            }
            builder.clear();     //Need re-initialize to avoid having old values in protobuf fields
            builder.setOpDevice(80);
            builder.setInputState(InputState.OP_STATE_DEFAULT);
            builder.setXinputUserIndex(userIndex);
            switch (type) {
                case WLinkConstant.SENSOR_TYPE_GYROSCOPE:
                    builder.setInputOp(1160);
                    break;
                case WLinkConstant.SENSOR_TYPE_ROTATION_VECTOR:
                    builder.setInputOp(1161);
                    break;
                case WLinkConstant.GAME_CUSTOM_SENSOR_TYPE:
                    builder.setInputOp(1163);
                    break;
                default:
                    builder.setOpDevice(999);
                    break;
            }
            // getCursorPosBuilder returns the nested builder held by the parent, so these setters
            // write straight into this message's cursor position.
            builder.getCursorPosBuilder().setX(x);
            builder.getCursorPosBuilder().setY(y);
            builder.setValue(valueState);

            return builder.build().toByteArray();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Device 1, with the op looked up in KeyMap.inputOpMap by the Android keycode rather than
     * passed in.
     */
    public byte[] encodeKey(int userIndex, int keyCode, int action) {
        try {
            if(builder == null) {
                builder = OneInputOPData.newBuilder().clear();
            }
            builder.clear();

            builder.setOpDevice(1);
            builder.setXinputUserIndex(userIndex);
            builder.setInputOp(KeyMap.inputOpMap.get(keyCode));

            // ACTION_DOWN or CUSTOM_KEY_DOWN counts as a press, and every other action counts as a
            // release.
            if(action == KeyEvent.ACTION_DOWN || action == WLinkConstant.CUSTOM_KEY_DOWN) {
                // Lock keys are sent as toggles
                if(keyCode == KeyEvent.KEYCODE_CAPS_LOCK || keyCode == KeyEvent.KEYCODE_NUM || keyCode == KeyEvent.KEYCODE_SCROLL_LOCK) {
                    builder.setInputState(InputState.OP_VK_TOGGLED);
                } else {
                    builder.setInputState(InputState.OP_STATE_DOWN);
                }
            }
            else {
                // A release of a lock key sends OP_VK_UNTOGGLED, matching the toggle sent on
                // press; other keys send OP_STATE_UP.
                if(keyCode == KeyEvent.KEYCODE_CAPS_LOCK || keyCode == KeyEvent.KEYCODE_NUM || keyCode == KeyEvent.KEYCODE_SCROLL_LOCK) {
                    builder.setInputState(InputState.OP_VK_UNTOGGLED);
                } else {
                    builder.setInputState(InputState.OP_STATE_UP);
                }
            }

            return builder.build().toByteArray();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Device 2: the button code picks the op, and an unknown code leaves the op unset. Wheel
     * entries also get a down or up state from action, like clicks.
     */
    public byte[] encodeMouse(int userIndex, int button, int action, int x, int y) {
        try {
            if(builder == null) {
                builder = OneInputOPData.newBuilder().clear();
            }
            builder.clear();
            builder.setOpDevice(2);
            builder.setXinputUserIndex(userIndex);
            // Each button accepts two codes, so 1 and MOUSE_LBUTTON both give op 512. Only the two
            // 515 cases set a value, of 120 or -120.
            switch(button){
                case 1:
                case WLinkConstant.MOUSE_LBUTTON:
                    builder.setInputOp(512);
                    break;
                case 0:
                case WLinkConstant.MOUSE_RBUTTON:
                    builder.setInputOp(514);
                    break;
                case -1:
                case WLinkConstant.MOUSE_MBUTTON:
                    builder.setInputOp(513);
                    break;
                case 120:
                case WLinkConstant.MOUSE_MWHEELUP:
                    builder.setInputOp(515);
                    builder.setValue(120);
                    break;
                case -120:
                case WLinkConstant.MOUSE_MWHEELDOWN:
                    builder.setInputOp(515);
                    builder.setValue(-120);
                    break;
                default:
                    break;
            }
            // Only ACTION_DOWN or CUSTOM_KEY_DOWN count as a press, so a move, cancel or any other
            // action is encoded as a release.
            if(action == MotionEvent.ACTION_DOWN || action == WLinkConstant.CUSTOM_KEY_DOWN) {
                builder.setInputState(InputState.OP_STATE_DOWN);
            }
            else {
                builder.setInputState(InputState.OP_STATE_UP);
            }
            // The same point goes into both cursor and mouse position, so a receiver may read
            // either.
            builder.getCursorPosBuilder().setX(x);
            builder.getCursorPosBuilder().setY(y);
            builder.getMousePosBuilder().setX(x);
            builder.getMousePosBuilder().setY(y);

            return builder.build().toByteArray();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Device 2, op 516, default state. The int casts truncate toward zero, so 12.9 becomes 12 and
     * -3.7 becomes -3, both written to cursor and mouse position.
     */
    public byte[] encodeMouseMove(int userIndex, float x, float y) {
        try {
            if(builder == null) {
                builder = OneInputOPData.newBuilder().clear();
            }
            builder.clear();
            builder.setOpDevice(2);
            builder.setXinputUserIndex(userIndex);
            builder.setInputOp(516);
            builder.setInputState(InputState.OP_STATE_DEFAULT);

            builder.getCursorPosBuilder().setX((int)x);
            builder.getCursorPosBuilder().setY((int)y);
            builder.getMousePosBuilder().setX((int)x);
            builder.getMousePosBuilder().setY((int)y);

            return builder.build().toByteArray();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Device 16, with the op taken directly from type. State is OP_STATE_DOWN when state is true
     * and OP_STATE_DEFAULT otherwise, never OP_STATE_UP. Coordinates are truncated by the int
     * casts, and only the cursor position is written.
     */
    public byte[] encodeCursorInput(int type, int value, int userIndex, float x, float y, boolean state) {
        try {
            if(builder == null) {
                builder = OneInputOPData.newBuilder().clear();
            }
            builder.clear();
            builder.setOpDevice(16);
            if(state) {
                builder.setInputState(InputState.OP_STATE_DOWN);
            } else {
                builder.setInputState(InputState.OP_STATE_DEFAULT);
            }
            builder.setXinputUserIndex(userIndex);
            builder.setInputOp(type);

            builder.getCursorPosBuilder().setX((int) x);
            builder.getCursorPosBuilder().setY((int) y);
            builder.setValue(value);
            return builder.build().toByteArray();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
