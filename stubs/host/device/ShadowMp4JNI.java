// Stand-in for the native MP4 writer "Mp4JNI" of zmedia/Mp4JNI, which is not served: it writes the frames it is sent to the file as they come, without an MP4 container.
package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(className = "com.dortevex.battery.cam.zmedia.Mp4JNI", isInAndroidSdk = false)
public class ShadowMp4JNI {

    private static FileOutputStream sOut;

    @Implementation
    protected static void __staticInitializer__() {
        // There is no "Mp4JNI" library to load.
    }

    @Implementation
    protected static synchronized int startMix(String path, int format, int sampleRate, int audioChannelCount,
                                               int fps, int videoWidth, int videoHeight) {
        stopMix();
        try {
            sOut = new FileOutputStream(path);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected static synchronized int sendVideoData(byte[] data, int length, long timestamp) {
        return write(data, length);
    }

    @Implementation
    protected static synchronized int sendAudioData(byte[] data, int length, long timestamp) {
        return write(data, length);
    }

    private static int write(byte[] data, int length) {
        if (sOut == null) {
            return -1;
        }
        try {
            sOut.write(data, 0, length);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Resetter
    public static void reset() {
        stopMix();
    }

    @Implementation
    protected static synchronized int stopMix() {
        if (sOut == null) {
            return 0;
        }
        try {
            sOut.close();
        } catch (IOException e) {
            return -1;
        } finally {
            sOut = null;
        }
        return 0;
    }
}
