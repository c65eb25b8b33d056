// Stand-in for the face SDK's native library "readface" behind mobile/ReadFace/FaceAnalyze, which is
// not served. Creating the analyser always works; detection takes the part of the picture that
// differs from its corner colour (its background) as the one face, with five landmarks (eyes,
// nose, mouth corners) at the usual places of a face in that box. A plain picture has no face.
package face;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.List;

@Implements(className = ShadowFaceAnalyze.CLASS_NAME, isInAndroidSdk = false)
public class ShadowFaceAnalyze {

    static final String CLASS_NAME = "mobile.ReadFace.FaceAnalyze";
    private static final long OK = 0;
    private static final long NO_FACE = -1;
    /** Landmarks as fractions of the face box: left eye, right eye, nose, mouth left, mouth right. */
    private static final float[] LANDMARKS = {0.3f, 0.35f, 0.7f, 0.35f, 0.5f, 0.55f, 0.35f, 0.75f, 0.65f, 0.75f};

    @Implementation
    protected static void __staticInitializer__() {
        // There is no "readface" library to load.
    }

    @Implementation
    protected static long nativeCreateObject(Context context, String rootPath, String licensePath, String cacheDir,
                                             int tmpDetectFaceAngle, float tmpMinFaceRatio, int resizeWidth, int maxThreadNum) {
        return OK;
    }

    @Implementation
    protected static void nativeDestroyObject() {
    }

    @Implementation
    protected long nativeFaceDetect3(Bitmap bitmap, int imgWidth, int imgHeight, List<Object> faces) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int background = pixels[0];
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (pixels[y * width + x] != background) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return NO_FACE;
        }
        float[] points = new float[LANDMARKS.length];
        for (int i = 0; i < points.length; i += 2) {
            points[i] = left + LANDMARKS[i] * (right - left + 1);
            points[i + 1] = top + LANDMARKS[i + 1] * (bottom - top + 1);
        }
        faces.add(newFace(points));
        return OK;
    }

    /** The native tracker fills the face record's landmarks field itself, as done here. */
    private static Object newFace(float[] landmarks) {
        try {
            Class<?> faceClass = Class.forName("mobile.ReadFace.YMFace", true, ShadowFaceAnalyze.class.getClassLoader());
            Object face = faceClass.getDeclaredConstructor().newInstance();
            Field field = faceClass.getDeclaredField("landmarks");
            field.setAccessible(true);
            field.set(face, landmarks);
            return face;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("YMFace could not be filled", e);
        }
    }
}
