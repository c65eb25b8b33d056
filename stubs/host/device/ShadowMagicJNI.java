// Stand-in for the native library "MagicJNI" of zmedia/MagicJNI, which is not served: it hands each frame it is sent straight back through MagicJNI.dataCallBack, unconverted.
package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;

@Implements(className = ShadowMagicJNI.CLASS_NAME, isInAndroidSdk = false)
public class ShadowMagicJNI {

    static final String CLASS_NAME = "com.dortevex.battery.cam.zmedia.MagicJNI";

    @Implementation
    protected static void __staticInitializer__() {
        // There is no "MagicJNI" library to load.
    }

    @Implementation
    protected static int startMagic() {
        return 0;
    }

    @Implementation
    protected void setJNIEnv() {
    }

    /** The frame goes back tagged with the serial and the device's channel. */
    @Implementation
    protected static int sendMagicData(byte[] data, int length, long timestamp, String serial, int channel, int payload) {
        try {
            Class<?> jni = Class.forName(CLASS_NAME, true, ShadowMagicJNI.class.getClassLoader());
            Method callBack = jni.getMethod("dataCallBack", byte[].class, int.class, String.class, int.class);
            callBack.invoke(null, data, length, serial, channel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MagicJNI.dataCallBack failed", e);
        }
        return 0;
    }
}
