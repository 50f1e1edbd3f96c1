/*
 * Fills all four slots in the static block, so a lookup by index 0 to 3 finds an object before any
 * event arrives.
 */
package cloud.game.sdk.util;

import com.galvibex.mobile.entity.GamePadInfo;

/**
 * Pressed state of each controller, by the XInput user index (0 to 3) that pad events carry.
 */
public class GamePadState {
    public static final GamePadInfo[] pads = new GamePadInfo[4];

    static {
        for (int i = 0; i < pads.length; i++) pads[i] = new GamePadInfo();
    }
}
