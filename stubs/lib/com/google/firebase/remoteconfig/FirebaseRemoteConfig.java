// Stand-in for Firebase Remote Config, whose served versions lack the calls the app makes: a plain stand-in for the service's client. A fetch asks the config service that the system property remoteconfig.url names (an HTTP GET answered with {"data":{KEY:VALUE,...}}; the back-end stand-in serves one) and keeps the values; activateFetched makes them the active values; reads give the active value, else the default the app gives. Without the property no config service can be reached and a fetch fails.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig sInstance;

    /** The system property that names the config service. */
    private static final String URL_PROPERTY = "remoteconfig.url";

    private final Map<String, String> mDefaults = new ConcurrentHashMap<>();
    private volatile Map<String, String> mFetched;
    private volatile Map<String, String> mActive = new HashMap<>();
    private FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mSettings);
    }

    /**
     * Reads the defaults from an XML resource of entry elements, each with a key and a value, through
     * the default FirebaseApp's context. Without a default FirebaseApp (no Firebase options in the
     * app's resources) there is no context to read them from, and every key reads as unset.
     */
    public void setDefaults(int resourceId) {
        FirebaseApp app;
        try {
            app = FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            return;
        }
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        mDefaults.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable remote config defaults", e);
        }
    }

    /**
     * Asks the config service on a thread of its own; the task completes with its answer, and the
     * values it holds wait for activateFetched. Every fetch asks the service.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return Tasks.forException(new IllegalStateException("no remote config service can be reached"));
        }
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    StringBuilder body = new StringBuilder();
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                        for (String line; (line = in.readLine()) != null; ) {
                            body.append(line);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    JSONObject data = new JSONObject(body.toString()).getJSONObject("data");
                    Map<String, String> values = new HashMap<>();
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, data.getString(key));
                    }
                    mFetched = values;
                    result.setResult(null);
                } catch (Exception e) {
                    result.setException(e);
                }
            }
        }, "remote-config-fetch").start();
        return result.getTask();
    }

    /** Makes the last fetched values the active ones; false when nothing was fetched since. */
    public synchronized boolean activateFetched() {
        if (mFetched == null) {
            return false;
        }
        mActive = mFetched;
        mFetched = null;
        return true;
    }

    private String getValue(String key) {
        String value = mActive.get(key);
        return value != null ? value : mDefaults.get(key);
    }

    public String getString(String key) {
        String value = getValue(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        String value = getValue(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }

    public long getLong(String key) {
        String value = getValue(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        String value = getValue(key);
        try {
            return value != null ? Double.parseDouble(value.trim()) : 0D;
        } catch (NumberFormatException e) {
            return 0D;
        }
    }
}
