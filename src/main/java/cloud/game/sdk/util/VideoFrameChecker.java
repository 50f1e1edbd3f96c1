/*
 * Both checks use nalStart, which accepts a start code only at index 0. They then read the NAL
 * type from the header byte: AVC uses its low five bits, HEVC the six bits above the lowest bit.
 */
package cloud.game.sdk.util;

/**
 * Tells whether a frame is one the decoder can start from: parameter sets or a key frame,
 * judged by the first NAL unit after the Annex-B start code.
 */
public class VideoFrameChecker {

    public static boolean isAvcFrame(byte[] bytes) {
        int at = nalStart(bytes);
        if (at < 0) return false;
        // Example: 00 00 01 65 gives at = 3, and 0x65 & 0x1F = 5, an IDR slice.
        int type = bytes[at] & 0x1F;
        // 5 IDR slice, 7 SPS, 8 PPS
        return type == 5 || type == 7 || type == 8;
    }

    public static boolean isHevcFrame(byte[] bytes) {
        int at = nalStart(bytes);
        if (at < 0) return false;
        // Example: 00 00 00 01 40 gives at = 4, and (0x40 >> 1) & 0x3F = 32, a VPS; the mask also
        // drops sign bits that the shift copies in.
        int type = (bytes[at] >> 1) & 0x3F;
        // 16 to 21 BLA, IDR and CRA pictures; 32 VPS, 33 SPS, 34 PPS
        return (type >= 16 && type <= 21) || (type >= 32 && type <= 34);
    }

    /**
     * Index of the NAL header after a 00 00 01 or 00 00 00 01 start code at the front, or -1.
     */
    private static int nalStart(byte[] bytes) {
        if (bytes == null || bytes.length < 4 || bytes[0] != 0 || bytes[1] != 0) return -1;
        if (bytes[2] == 1) return 3;
        if (bytes[2] == 0 && bytes[3] == 1 && bytes.length > 4) return 4;
        return -1;
    }
}
