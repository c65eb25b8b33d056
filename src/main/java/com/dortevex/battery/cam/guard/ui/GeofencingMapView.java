/*
 * Edits a geofence on a map: a draggable center marker and a circle whose radius comes from a
 * selectable level, all backed by a shared GeofencingMapConfig. After inflation, attachActivity
 * must be called; the async map callback then installs listeners, the location client, the
 * geocoder and the handler. It draws the fence from the config's coordinates or, when there are
 * none, from the device location behind a progress dialog with a timeout. Map positions are GCJ-02
 * while the config stores WGS-84, so each draw or drag converts back before saving. Location
 * callbacks are wrapped weakly, tracked in two sets and dropped in detach, and onActivityResult
 * applies an address chosen on the separate address screen.
 */
package com.dortevex.battery.cam.guard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.guard.geofence.GeoRequester;
import com.dortevex.battery.cam.guard.geofence.JZLocationConverter;
import com.dortevex.battery.cam.guard.model.GeofencingMapConfig;
import com.nortetia.roav.utils.CollectionUtils;
import com.nortetia.roav.utils.ui.UIKit;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeofencingMapView extends LinearLayout {

    /**
     * 获取地址的请求码
     */
    private static final int REQUEST_CODE_ADDRESS = 0x1000;

    /**
     * Used by every camera jump that also sets the zoom; plain pans through newLatLng keep the
     * user's current zoom.
     */
    private static final float MAP_ZOOM = 16;

    /**
     * 获取位置超时时间
     */
    private static final int LOCATION_TIMEOUT = 10000;
    /**
     * Interval values in milliseconds for each LocationRequest; because each request asks for a
     * single update, only the first fix is delivered.
     */
    private static final int LOCATION_INTERVAL = 10000;
    private static final int LOCATION_FAST_INTERVAL = 1000;

    private TextView mAddressView;
    private TextView mRadiusOptionView;

    private GoogleMap mMap;
    private Marker mGeofencingCenterMarker;
    private Circle mGeofencingCircle;

    /**
     * Set only in onMapReady and mutated in place by drags, taps, the radius dialog and geocode
     * results. Latitude and longitude are WGS-84, and getConfig hands out copies.
     */
    private GeofencingMapConfig mConfig;

    private GeoRequester mGeoRequester;

    private FusedLocationProviderClient mLocationClient;
    /**
     * Main-looper handler; geocode results are posted through it, and the location timeout is
     * scheduled and cancelled on it.
     */
    private Handler mUiHandler;

    /**
     * Created lazily and reused. It is not cancelable, so only a location fix or the timeout
     * closes it.
     */
    private GeofencingGetLocationDialog mProgressDialog;
    /**
     * Exists only when the config had no coordinates. It is posted and removed by identity on
     * mUiHandler.
     */
    private LocationTimeout mLocationTimeout;

    // 当前位置
    private Location mLastLocation;

    // 所有已请求的位置回调, detach时统一移除
    private Set<LocationCallback> mLocationCallbacks;

    // Strong references to the wrapped callbacks, released at detach
    private final Set<LocationCallback> mHeldCallbacks = new HashSet<>();

    public GeofencingMapView(Context context) {
        super(context);
    }

    public GeofencingMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GeofencingMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Finds the address and radius views and wires the locate button. The callback set is created
     * here, so requestLocation and detach depend on inflation having finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAddressView = findViewById(R.id.mode_geofencing_address);
        mRadiusOptionView = findViewById(R.id.mode_geofencing_radius_option);

        findViewById(R.id.mode_geofencing_locate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the map is ready, because mMap and mLocationClient are
                // set together in onMapReady.
                if (mMap == null) {
                    return;
                }

                // Jumps to the cached fix at once; the fresh fix requested below re-centres the
                // camera again. Neither path moves the fence.
                if (mLastLocation != null) {
                    // 直接将Camera挪过去
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertLocation(mLastLocation), MAP_ZOOM));
                }

                requestLocation(new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        List<Location> locations = locationResult.getLocations();
                        Location location;
                        // The last list entry is the newest fix. An empty list falls back to
                        // getLastLocation, and a null result ends the callback without moving the
                        // camera.
                        if (!CollectionUtils.isEmpty(locations)) {
                            location = locations.get(locations.size() - 1);
                        } else {
                            location = locationResult.getLastLocation();
                        }

                        if (location == null) {
                            return;
                        }

                        mLastLocation = location;
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertLocation(location), MAP_ZOOM));
                    }
                });
            }
        });

        mLocationCallbacks = new HashSet<>();
    }

    /**
     * 初始化地图
     *
     * @param activity {@link FragmentActivity}
     * @param config   初始化配置
     */
    public void attachActivity(FragmentActivity activity, GeofencingMapConfig config) {
        // The map fragment must already be in the activity's layout; otherwise this returns
        // silently, mMap stays null and the locate button keeps ignoring taps.
        SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.mode_geofencing_map);
        if (mapFragment == null) {
            return;
        }

        // Setup continues asynchronously and the config is stored only when the map is ready, so
        // getConfig returns null until then.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                GeofencingMapView.this.onMapReady(activity, googleMap, config);
            }
        });
    }

    public void detach() {
        // Removes the marker and circle from the map; their fields still point at the removed
        // objects.
        if (mMap != null) {
            mMap.clear();
        }

        // The client is null if the map never became ready; in that case no request was made and
        // only the sets are cleared.
        if (mLocationClient != null) {
            Set<LocationCallback> callbacks = new HashSet<>(mLocationCallbacks);
            for (LocationCallback callback : callbacks) {
                mLocationClient.removeLocationUpdates(callback);
            }
        }

        // Dropping the strong references means any wrapper still held by the client forwards
        // nothing once its target is collected.
        mLocationCallbacks.clear();
        mHeldCallbacks.clear();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_CODE_ADDRESS is handled. NaN is the default for
        // absent coordinate extras, so a result that carries only an address can be detected.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_ADDRESS) {
                String address = data.getStringExtra("address");
                double latitude = data.getDoubleExtra("latitude", Double.NaN);
                double longitude = data.getDoubleExtra("longitude", Double.NaN);

                // The address text is applied even when coordinates are missing.
                mAddressView.setText(address);
                mConfig.address = address;

                // Without coordinates the fence stays where it was and a message is shown.
                // Otherwise the extras are treated as WGS-84 and converted for the map, and the
                // redraw rewrites the config's coordinates.
                if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
                    CommonDialog dialog = new CommonDialog(activity);
                    dialog.setMessage(activity.getString(R.string.mode_geofencing_address_no_location), null);
                    dialog.setNegativeButton(null);
                    dialog.show();
                } else {
                    LatLng location = convertLocation(latitude, longitude);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, MAP_ZOOM));
                    // 将围栏画到新位置
                    drawGeofencing(location.latitude, location.longitude, mConfig.radius());
                }
            }
        }
    }

    public GeofencingMapConfig getConfig() {
        // Returns null before the map is ready, because mConfig is assigned in onMapReady.
        if (mConfig == null) {
            return null;
        }

        // 用副本, 避免之后的修改
        GeofencingMapConfig newConfig = mConfig.newConfig();
        // For example, latitude 31.2 and longitude 121.5 with no address give "31.2,121.5". This
        // also happens while a geocode is pending, because requestGeo clears the address first;
        // only the copy is filled in.
        if (TextUtils.isEmpty(newConfig.address)) {
            // 没有address就用经纬度填充
            newConfig.address = newConfig.latitude + "," + newConfig.longitude;
        }
        return newConfig;
    }

    /**
     * Also shown by LocationTimeout when no fix arrived in time.
     */
    public void showNoLocationDialog(Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(activity.getString(R.string.mode_geofencing_locate_failed), null);
        dialog.setNegativeButton(null);
        dialog.setOnClickBottomListener(null);
        dialog.show();
    }

    @SuppressLint("MissingPermission")
    private void onMapReady(final Activity activity, final GoogleMap googleMap, GeofencingMapConfig config) {
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setMapToolbarEnabled(false);

        googleMap.setBuildingsEnabled(true);
        // Because MissingPermission is suppressed, location permission must already be granted;
        // the platform's my-location call throws without it.
        googleMap.setMyLocationEnabled(true);

        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));

        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {
                // Keeps the circle on the marker at every drag step and saves the WGS-84 position,
                // but does not geocode until the drag ends.
                LatLng location = marker.getPosition();
                // 电子围栏
                mGeofencingCircle.setCenter(location);
                // 配置中保存WGS84经纬度
                location = JZLocationConverter.gcj02ToWgs84(location);
                mConfig.latitude = location.latitude;
                mConfig.longitude = location.longitude;
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                LatLng location = marker.getPosition();
                // Re-centres on the drop point and geocodes it. The config already holds the
                // position from the last drag step.
                mMap.animateCamera(CameraUpdateFactory.newLatLng(location));
                LatLng wgsLatLng = JZLocationConverter.gcj02ToWgs84(location);
                requestGeo(wgsLatLng.latitude, wgsLatLng.longitude);
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng location) {
                // A tap moves the whole fence to the tapped point. requestGeo clears the address
                // before drawGeofencing updates the coordinates.
                mMap.animateCamera(CameraUpdateFactory.newLatLng(location));
                LatLng wgsLatLng = JZLocationConverter.gcj02ToWgs84(location);
                requestGeo(wgsLatLng.latitude, wgsLatLng.longitude);
                // 将围栏画到新位置
                drawGeofencing(location.latitude, location.longitude, mConfig.radius());
            }
        });

        mMap = googleMap;
        mLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        mGeoRequester = new GeoRequester(getContext());
        mUiHandler = new Handler(Looper.getMainLooper());
        mConfig = config;

        // The label shows the string-array entry at index radiusLevel, so the level must be a
        // valid index into that array.
        mRadiusOptionView.setText(Html.fromHtml(getResources().getString(R.string.mode_geofencing_radius_option,
                getResources().getStringArray(R.array.mode_geofencing_radius_level)[config.radiusLevel])));

        // 配置中有经纬度就使用, 没有就用现在的定位
        if (!Double.isNaN(config.latitude) && !Double.isNaN(config.longitude)) {
            mAddressView.setText(config.address);

            // The stored WGS-84 values are converted before drawing, and moveCamera places the
            // view without animation.
            LatLng location = convertLocation(config.latitude, config.longitude);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, MAP_ZOOM));
            drawGeofencing(location.latitude, location.longitude, config.radius());

            // 没有地址则请求经纬度对应的地址
            if (TextUtils.isEmpty(config.address)) {
                // Geocodes the stored WGS-84 values directly rather than converting them to GCJ-02
                // and back.
                requestGeo(config.latitude, config.longitude);
            }
        } else {
            // The timeout must exist before drawGeofencingWithCurrentLocation, which posts it.
            mLocationTimeout = new LocationTimeout(activity);
            drawGeofencingWithCurrentLocation(activity);
        }

        findViewById(R.id.mode_geofencing_address_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result goes to the activity, which must forward it to onActivityResult here
                // for the address to apply.
                Intent intent = new Intent(activity, GeofencingLocationAddressActivity.class);
                intent.putExtra("address", mAddressView.getText().toString());
                activity.startActivityForResult(intent, REQUEST_CODE_ADDRESS);
            }
        });

        // radius
        mRadiusOptionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GeofencingRadiusDialog radiusDialog = new GeofencingRadiusDialog(activity, mConfig.radiusLevel);
                radiusDialog.setOnRadiusLevelSelectedListener(new GeofencingRadiusDialog.OnRadiusLevelSelectedListener() {
                    @Override
                    public void onSelected(int level) {
                        mRadiusOptionView.setText(Html.fromHtml(getResources().getString(R.string.mode_geofencing_radius_option,
                                getResources().getStringArray(R.array.mode_geofencing_radius_level)[level])));

                        // Only the radius changes; the center and the coordinates stay as they
                        // are. With no circle yet, the level is still saved and used at the next
                        // draw.
                        mConfig.radiusLevel = level;
                        if (mGeofencingCircle != null) {
                            mGeofencingCircle.setRadius(mConfig.radius());
                        }
                    }
                });
                radiusDialog.show();
            }
        });
    }

    /**
     * 在地图上绘制当前位置的电子围栏
     *
     * @param activity 弹出Dialog
     */
    @SuppressLint("MissingPermission")
    private void drawGeofencingWithCurrentLocation(Activity activity) {
        if (mProgressDialog == null) {
            mProgressDialog = new GeofencingGetLocationDialog.Builder(activity).create();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog stays open until either location source returns a non-null fix or the timeout
        // fires.
        mProgressDialog.show();
        // The 10000 ms timeout starts before both location sources are queried, and whichever
        // returns a non-null fix first cancels it.
        mUiHandler.postDelayed(mLocationTimeout, LOCATION_TIMEOUT);

        // 先显示上次的经纬度
        mLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null location leaves the wait running, so the fresh request or the timeout
                // ends it.
                if (location == null) {
                    return;
                }

                // A cached fix ends the wait, so no timeout dialog follows. The fresh request
                // below may still draw later.
                mProgressDialog.dismiss();
                mUiHandler.removeCallbacks(mLocationTimeout);

                // If the fresh request already set mLastLocation, the cached fix is ignored
                // entirely.
                if (mLastLocation != null) {
                    return;
                }

                mLastLocation = location;
                // If a fence was already drawn, the fix is only remembered for the locate button
                // and the fence stays where it is.
                if (mGeofencingCircle != null) {
                    return;
                }

                // 请求经纬度绑定的地址
                requestGeo(location.getLatitude(), location.getLongitude());

                LatLng latLng = convertLocation(location);
                // 在地图上绘制电子围栏
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM));
                drawGeofencing(latLng.latitude, latLng.longitude, mConfig.radius());
            }
        });

        // 请求当前位置, 回调
        requestLocation(new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // 获取到位置信息
                List<Location> locations = locationResult.getLocations();
                Location location;
                if (!CollectionUtils.isEmpty(locations)) {
                    location = locations.get(locations.size() - 1);
                } else {
                    location = locationResult.getLastLocation();
                }

                if (location == null) {
                    return;
                }

                // Unlike the cached path, a fresh fix always replaces mLastLocation. For example,
                // if the cached fix drew the fence first, this fix updates mLastLocation and then
                // returns at the circle check.
                mProgressDialog.dismiss();
                mUiHandler.removeCallbacks(mLocationTimeout);
                mLastLocation = location;
                if (mGeofencingCircle != null) {
                    return;
                }

                requestGeo(location.getLatitude(), location.getLongitude());
                LatLng latLng = convertLocation(location);
                // 在地图上绘制电子围栏
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM));
                drawGeofencing(latLng.latitude, latLng.longitude, mConfig.radius());
            }
        });
    }

    /**
     * 在地图上标记当前坐标, 经纬度是火星坐标系
     */
    private void drawGeofencing(double latitude, double longitude, int radius) {
        // Inputs are GCJ-02, as the map uses them. The marker and circle are created on the first
        // call and only moved afterwards.
        LatLng location = new LatLng(latitude, longitude);
        if (mGeofencingCenterMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(location);
            markerOptions.draggable(true);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_position_icon));
            markerOptions.flat(true);
            // Anchor (0.5, 1) puts the bottom center of the icon on the position, so the pin's tip
            // marks the fence center.
            markerOptions.anchor(0.5f, 1);
            mGeofencingCenterMarker = mMap.addMarker(markerOptions);
        } else {
            mGeofencingCenterMarker.setPosition(location);
        }

        if (mGeofencingCircle == null) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(location);
            // The radius argument matters only on creation; later changes go through setRadius in
            // the radius dialog.
            circleOptions.radius(radius);
            circleOptions.fillColor(getResources().getColor(R.color.mode_geofencing_circle_fill));
            circleOptions.strokeColor(getResources().getColor(R.color.txt_FF2B92F9));
            circleOptions.strokeWidth(getResources().getDimensionPixelSize(R.dimen.geofencing_circle_stroke_size));
            mGeofencingCircle = mMap.addCircle(circleOptions);
        } else {
            mGeofencingCircle.setCenter(location);
        }

        // Converting back means a value passed in from WGS-84 is stored after a round trip through
        // both conversions.
        LatLng wgsLatLng = JZLocationConverter.gcj02ToWgs84(location);
        // 配置中保存WGS84经纬度
        mConfig.latitude = wgsLatLng.latitude;
        mConfig.longitude = wgsLatLng.longitude;
    }

    /**
     * 请求当前位置信息
     *
     * @param locationCallback 位置信息回调, 以弱引用包装并记录, 以便detach时移除
     */
    @SuppressLint("MissingPermission")
    private void requestLocation(LocationCallback locationCallback) {
        // The client receives only the weak wrapper, while mHeldCallbacks keeps the real callback
        // strongly reachable until detach. Without that reference the anonymous callback could be
        // collected and the fix silently dropped.
        WeakLocationCallback weakLocationCallback = new WeakLocationCallback(locationCallback);

        mLocationCallbacks.add(weakLocationCallback);
        mHeldCallbacks.add(locationCallback);
        LocationRequest locationRequest = new LocationRequest();
        // Each call registers a new wrapper and callback pair; wrappers are unregistered only in
        // detach.
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setFastestInterval(LOCATION_FAST_INTERVAL);
        locationRequest.setInterval(LOCATION_INTERVAL);
        // 只请求一次位置
        mLocationClient.requestLocationUpdates(locationRequest, weakLocationCallback, Looper.getMainLooper());
    }

    /**
     * 请求经纬度相对应的地址
     */
    private void requestGeo(final double latitude, final double longitude) {
        // Clearing first makes getConfig fall back to coordinates until a result arrives.
        mConfig.address = null;
        mGeoRequester.request(latitude, longitude, 1, new GeoRequester.GeoListener() {
            @Override
            public void onResult(final List<String> addresses) {
                // 切到主线程更新UI
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no result the label shows the coordinates with a space, for example
                        // "31.2, 121.5", and a toast appears. mConfig.address stays null, so
                        // getConfig would yield "31.2,121.5".
                        if (CollectionUtils.isEmpty(addresses)) {
                            mAddressView.setText(latitude + ", " + longitude);
                            UIKit.showToast(getContext(), R.string.mode_geofencing_address_none);
                        } else {
                            // Only the first address is used, and it becomes both the label and
                            // the stored address.
                            String address = addresses.get(0);
                            mConfig.address = address;

                            mAddressView.setText(address);
                        }
                    }
                });
            }
        });
    }

    /**
     * Treats the device Location as WGS-84 and converts it for the map.
     */
    private LatLng convertLocation(Location location) {
        return convertLocation(location.getLatitude(), location.getLongitude());
    }

    /**
     * 将WGS84转换为GCJ02
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @return 地图使用的经纬度
     */
    private LatLng convertLocation(double latitude, double longitude) {
        return JZLocationConverter.wgs84ToGcj02(new LatLng(latitude, longitude));
    }

    /**
     * 以弱引用持有实际的回调
     */
    private static class WeakLocationCallback extends LocationCallback {

        /**
         * Holds the real callback only weakly; mHeldCallbacks supplies the strong reference.
         */
        private final WeakReference<LocationCallback> mLocationListenerRef;

        private WeakLocationCallback(@NonNull LocationCallback listener) {
            mLocationListenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Once the target has been collected, results are dropped without any error.
            LocationCallback listener = mLocationListenerRef.get();
            if (listener != null) {
                listener.onLocationResult(locationResult);
            }
        }
    }

    /**
     * Posted on the main handler and fires after LOCATION_TIMEOUT unless a fix removes it first.
     */
    private class LocationTimeout implements Runnable {

        /**
         * The activity is held weakly so the pending timeout does not keep it reachable.
         */
        private WeakReference<Activity> mActivityRef;

        private LocationTimeout(Activity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Dismissal comes before the activity check, so the dialog closes even when the
            // failure message is skipped.
            mProgressDialog.dismiss();

            Activity activity = mActivityRef.get();
            if (activity == null || UIKit.isDead(activity)) {
                return;
            }

            showNoLocationDialog(activity);
        }
    }
}
