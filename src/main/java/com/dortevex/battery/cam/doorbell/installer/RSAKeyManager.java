/*
 * Keeps a pool of key pair maps from ZVManager, aimed at five entries and filled on a background
 * looper so getKey never generates a key itself. init starts the looper, empties the pool and
 * schedules a fill. getKey hands out pooled maps in rotation and schedules a top-up while the pool
 * is short. release stops the looper and empties the pool. Keys are handed out again and again,
 * not consumed.
 */
package com.dortevex.battery.cam.doorbell.installer;

import android.content.Context;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.doorbell.mqtt.manager.MQTTManager;
import com.dortevex.battery.cam.zmedia.video.ZVManager;
import com.nortetia.roav.utils.CollectionUtils;
import com.nortetia.roav.utils.LooperExecutor;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RSAKeyManager {

    private Context mContext;
    private LooperExecutor mLooperExecutor;
    private CopyOnWriteArrayList<Map<String, String>> rsaKeylist = new CopyOnWriteArrayList<>();

    private static RSAKeyManager mInstance;
    private static final int LIST_SIZE = 5;

    private int index = 0;

    private RSAKeyManager(Context context) {
        mContext = context;
    }

    public static RSAKeyManager getInstance() {
        if (mInstance == null) {
            synchronized (MQTTManager.class) {//模拟单利
                if (mInstance == null) {
                    mInstance = new RSAKeyManager(CamApplication.getContext());
                }
            }
        }
        return mInstance;
    }

    public void init() {
        mLooperExecutor = new LooperExecutor();
        mLooperExecutor.start();
        rsaKeylist.clear();
        index = 0;
        addKey();
    }

    private void addKey() {
        // Before init has started the looper nothing is scheduled, so getKey returns null until a
        // fill has run.
        if (mLooperExecutor == null || !mLooperExecutor.isAlive()) {
            return;
        }
        // The gap is measured on the calling thread at scheduling time; for example, with 3 pooled
        // keys the task generates 2.
        final int missingCount = LIST_SIZE - rsaKeylist.size();
        if (missingCount <= 0) {
            return;
        }
        mLooperExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < missingCount; i++) {
                    Map<String, String> keyMap = ZVManager.getInstance().getKeyPair();
                    // Empty results are dropped, so one run can add fewer keys than it set out to.
                    if (!CollectionUtils.isEmpty(keyMap)) {
                        rsaKeylist.add(keyMap);
                    }
                }
            }
        });
    }

    public Map<String, String> getKey() {
        //获取当前key
        //异步添加一个key
        if (CollectionUtils.isEmpty(rsaKeylist)) {
            return null;
        }
        // Wraps to the first entry once the index reaches the size; for example, with five keys
        // the sixth call returns entry 0 again.
        if (index >= rsaKeylist.size()) {
            index = 0;
        }
        Map<String, String> map = rsaKeylist.get(index);
        index++;
        if (rsaKeylist.size() < LIST_SIZE) {
            addKey();
        }
        VDBP2PLog.i("getKey = " + map.get("modulus"));
        return map;
    }

    public void release() {
        if (mLooperExecutor != null) {
            mLooperExecutor.quit();
        }
        index = 0;
        rsaKeylist.clear();
    }
}
