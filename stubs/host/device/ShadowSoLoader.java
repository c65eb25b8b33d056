// Stand-in for Fresco's native-library loader (SoLoader), whose .so files are not served for this host: under Robolectric it loads none and marks each library as loaded.
package device;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {

    /** The app's own library folder does not exist here: the loader is put in its test mode. */
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
