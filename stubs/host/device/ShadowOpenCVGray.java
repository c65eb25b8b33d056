// Stand-in for the native frame analyser behind com.cyretec.zx.opencvprocessa.test, whose library is
// not served: gray(pixels, w, h) answers 1 for an over-exposed frame, most of its pixels near full
// brightness (as a wall close in front of the camera's own light gives), else 0.
package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.cyretec.zx.opencvprocessa.test", isInAndroidSdk = false)
public class ShadowOpenCVGray {

    /** Brightness (0-255) from which a pixel counts as near full. */
    private static final int NEAR_FULL = 240;

    @Implementation
    protected static int gray(int[] buf, int w, int h) {
        int count = Math.min(buf.length, w * h);
        int bright = 0;
        for (int i = 0; i < count; i++) {
            int p = buf[i];
            // luma of an ARGB pixel
            if ((299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000 >= NEAR_FULL) {
                bright++;
            }
        }
        return count > 0 && bright * 2 > count ? 1 : 0;
    }
}
