// Stand-in for the map renderer behind play-services-maps: the served SupportMapFragment draws through Google Play services, which this host does not have, so its map never becomes ready. This hands the app a GoogleMap whose renderer keeps what is drawn (camera, markers, circles, listeners) and draws nothing.
package maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.google.android.gms.maps.SupportMapFragment", isInAndroidSdk = false)
public class ShadowSupportMapFragment {

    /** The renderer of the map handed out last. */
    private static Map<String, Object> shown;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(renderer(ICameraUpdateFactoryDelegate.class, new HashMap<>()));
        BitmapDescriptorFactory.zza(renderer(zze.class, new HashMap<>()));
        Map<String, Object> state = new HashMap<>();
        GoogleMap map = new GoogleMap(renderer(IGoogleMapDelegate.class, state));
        shown = state;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** Where the camera of the map shown last points. */
    public static LatLng cameraTarget() {
        return (LatLng) shown.get("Camera");
    }

    /**
     * A renderer object of the given interface: a setter keeps its value under the name it sets,
     * a getter gives it back, a drawing call makes the shape's own renderer, a camera update is
     * the point it moves to, and a camera move keeps that point.
     */
    @SuppressWarnings("unchecked")
    private static <T> T renderer(Class<T> type, Map<String, Object> state) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> result = method.getReturnType();
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            if (name.equals("addMarker") || name.equals("addCircle")) {
                Map<String, Object> shape = new HashMap<>();
                if (args[0] instanceof MarkerOptions) shape.put("Position", ((MarkerOptions) args[0]).getPosition());
                if (args[0] instanceof CircleOptions) shape.put("Center", ((CircleOptions) args[0]).getCenter());
                state.put(name, shape);
                return renderer(result, shape);
            }
            if (name.equals("moveCamera") || name.startsWith("animateCamera")) {
                state.put("Camera", ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                return null;
            }
            if (result == IObjectWrapper.class) {
                return ObjectWrapper.wrap(args == null || args.length == 0 ? name : args[0]);
            }
            if (name.startsWith("set") && args != null && args.length == 1) {
                state.put(name.substring(3), args[0]);
            } else if (name.equals("clear")) {
                state.remove("addMarker");
                state.remove("addCircle");
            }
            String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : null;
            if (property != null && state.containsKey(property)) return state.get(property);
            if (result.isInterface()) {
                return state.computeIfAbsent(name, k -> renderer(result, new HashMap<>()));
            }
            return result == boolean.class ? Boolean.FALSE : result.isPrimitive() && result != void.class ? defaultNumber(result) : null;
        });
    }

    private static Object defaultNumber(Class<?> type) {
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return (byte) 0;
    }
}
