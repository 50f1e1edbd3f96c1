/*
 * Static device checks with no shared state. One scans the platform codec list for an HEVC
 * decoder, one tests Build.HARDWARE for a chip family, and one looks up the platform's navigation
 * bar height.
 */
package cloud.game.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

public class DeviceCapability {

    /**
     * Whether any decoder on the device takes video/hevc.
     */
    public static boolean isHevcSupported() {
        // Returns at the first decoder that lists video/hevc, in any letter case.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/hevc")) return true;
            }
        }
        return false;
    }

    /**
     * Whether the device runs on a HiSilicon (Kirin) chip.
     */
    public static boolean isHisiChip() {
        // A null HARDWARE reads as "" and gives false; the name is lowercased first, so "Kirin970"
        // matches.
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        return hardware.startsWith("kirin") || hardware.startsWith("hi3") || hardware.startsWith("hi6");
    }

    /**
     * The system's navigation bar height in pixels, 0 when it defines none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, which gives 0 here.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
