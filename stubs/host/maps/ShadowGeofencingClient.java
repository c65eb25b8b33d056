// Stand-in for Google Play services' geofencing on the phone, which this host does not have: keeps the fences the app adds (by request id) until it removes them, and reports each call done.
package maps;

import android.app.PendingIntent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "com.google.android.gms.location.GeofencingClient", isInAndroidSdk = false)
public class ShadowGeofencingClient {

    /** The fences registered on the phone, by request id. */
    private static final Map<String, Geofence> sFences = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        sFences.clear();
    }

    @Implementation
    protected Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        synchronized (ShadowGeofencingClient.class) {
            for (Geofence fence : request.getGeofences()) {
                sFences.put(fence.getRequestId(), fence);
            }
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeGeofences(List<String> requestIds) {
        synchronized (ShadowGeofencingClient.class) {
            sFences.keySet().removeAll(requestIds);
        }
        return Tasks.forResult(null);
    }
}
