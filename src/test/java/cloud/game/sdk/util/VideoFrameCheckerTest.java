/*
 * Feeds isHevcFrame byte arrays that start with a four-byte start code and checks which header
 * bytes after it are accepted.
 */
package cloud.game.sdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VideoFrameCheckerTest {

    private static byte[] frame(int... bytes) {
        byte[] out = new byte[bytes.length];
        // The cast keeps the low eight bits, so values above 127 become negative bytes.
        for (int i = 0; i < bytes.length; i++) out[i] = (byte) bytes[i];
        return out;
    }

    @Test
    public void hevcStartsFromParameterSetsOrAnIrapPicture() {
        // Under the HEVC header layout, the type is the byte shifted right by one and masked to
        // six bits. So 0x40, 0x26 and 0x2A give 32, 19 and 21 and are accepted, while 0x02 gives 1
        // and 0x67 gives 51 and are rejected.
        assertTrue(VideoFrameChecker.isHevcFrame(frame(0, 0, 0, 1, 0x40, 0x01)));
        assertTrue(VideoFrameChecker.isHevcFrame(frame(0, 0, 0, 1, 0x26, 0x01)));
        assertTrue(VideoFrameChecker.isHevcFrame(frame(0, 0, 0, 1, 0x2A, 0x01)));
        assertFalse(VideoFrameChecker.isHevcFrame(frame(0, 0, 0, 1, 0x02, 0x01)));
        assertFalse(VideoFrameChecker.isHevcFrame(frame(0, 0, 0, 1, 0x67, 0x42)));
    }
}
