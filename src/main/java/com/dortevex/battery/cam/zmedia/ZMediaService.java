/*
 * Android service that initialises the native media layer when created and then listens on the
 * default EventBus. ZMediaCom commands are handed to the ZMediaManager singleton's queue.
 * ZMediaResponse events are screened through a Transactions instance. Registration happens in
 * onCreate and is removed in onDestroy, so events reach these subscribers only while the service
 * exists.
 */
package com.dortevex.battery.cam.zmedia;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.ui.Transactions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZMediaService extends Service {
    private final static String TAG = "ZMediaService";

    private ZMediaCom mMediaCom;

    private Transactions mTransactions;

    public ZMediaService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before EventBus registration, so onMediaResponse cannot see a null
        // mTransactions.
        mTransactions = new Transactions();
        ZMediaJNI mediaJNI = new ZMediaJNI();
        // initNative runs once per service creation, before any event can reach the subscribers
        // below.
        mediaJNI.initNative();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again.
        return Service.START_STICKY;
    }

    /**
     * ThreadMode.BACKGROUND keeps delivery off the main thread, so putMsg is not run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onVo(ZMediaCom vo) {
        if (null == vo) {
            return;
        }

        // 放入处理队列中
        ZMediaManager.getInstance().putMsg(vo);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMediaResponse(ZMediaResponse response) {
        if (null == response || null == response.mZMediaCom) {
            return;
        }

        // Responses for which isMyTransaction returns false are ignored.
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }
}
