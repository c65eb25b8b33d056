/*
 * Holds the current user's cloud subscription data as a process-wide singleton, caches it in
 * Storage under the user id, and passes query and cancel results to registered listeners. Requests
 * go out as events through ICloudNetManager with a transaction id recorded in Transactions.
 * Replies come back over EventBus on the main thread, where onVo drops any whose transaction was
 * not recorded here. A successful reply replaces or edits mSubscriptionData, writes it to storage,
 * then notifies listeners; a failure becomes an ErrorVo passed to onError.
 */
package com.dortevex.battery.cam.common.manager;

import android.text.TextUtils;

import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.clound.event.CancelSubscriptionEvent;
import com.dortevex.battery.cam.clound.event.SubscriptionEvent;
import com.dortevex.battery.cam.clound.manager.CloudNetManager;
import com.dortevex.battery.cam.clound.manager.ICloudNetManager;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.net.QuerySubscriptionResponse;
import com.dortevex.battery.cam.clound.vo.CancelSubscriptionVo;
import com.dortevex.battery.cam.clound.vo.QuerySubscriptionVo;
import com.dortevex.battery.cam.common.Constants;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.storage.Storage;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeDataManager {
    private static final String TAG = SubscribeDataManager.class.getName();

    /**
     * Created lazily in getInstance and set back to null by release, so the next getInstance
     * builds a fresh instance that reloads from storage.
     */
    private static SubscribeDataManager instance;
    /**
     * Read once at construction and used as the storage key, so picking up a different user needs
     * release and a new instance.
     */
    private final String mUserId;

    private ICloudNetManager iCloudNetManager;
    private Transactions mTransactions;

    /**
     * Both event objects are reused for every request, so their fields hold the values of the most
     * recent call.
     */
    private SubscriptionEvent mSubscriptionEvent;
    private CancelSubscriptionEvent mCancelSubscriptionEvent;
    /**
     * Null until loaded from storage or set by a successful query, and null again after removeData
     * or release.
     */
    private QuerySubscriptionData mSubscriptionData;

    private List<OnSubscriptionChangeListener> mOnSubscriptionChangeListener;

    public static SubscribeDataManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (SubscribeDataManager.class) {
                if (instance == null) {
                    instance = new SubscribeDataManager();
                }
            }
        }
        return instance;
    }

    public static void release() {
        if (instance == null) {
            return;
        }

        // Unregistering first stops EventBus from delivering further onVo calls to the discarded
        // instance.
        EventBus.getDefault().unregister(instance);
        instance.mOnSubscriptionChangeListener.clear();
        instance.mTransactions.clear();
        instance.mSubscriptionData = null;
        instance = null;
    }

    /**
     * Private, so instances come only from getInstance; it registers with EventBus before loading
     * the cached data.
     */
    private SubscribeDataManager() {
        EventBus.getDefault().register(this);
        mUserId = AnkerAccountManager.getInstance().getUserId();

        mTransactions = new Transactions();
        iCloudNetManager = CloudNetManager.getInstance();
        mSubscriptionEvent = new SubscriptionEvent();
        mCancelSubscriptionEvent = new CancelSubscriptionEvent();
        mOnSubscriptionChangeListener = new ArrayList<>();

        initSubscribeFormStorage();
    }

    private void initSubscribeFormStorage() {
        // Storage.get returns the given null default when nothing is cached for this user.
        mSubscriptionData = Storage.get(Constants.SCHEMA_SUBSCRIBE, mUserId, null);
        if (mSubscriptionData != null) {
            MLog.d(TAG, "get device from storage");
        } else {
            MLog.d(TAG, "get device from storage. the device is null ");
        }
    }

    /**
     * A null mSubscriptionData deletes the cached entry instead of writing one, so storage mirrors
     * memory; callers in this class ignore the returned flag.
     */
    private boolean saveSubscribeToStorage() {
        MLog.d(TAG, "seve subsribe to Storage");
        boolean rlt;
        if (mSubscriptionData == null) {
            rlt = Storage.remove(Constants.SCHEMA_SUBSCRIBE, mUserId);
        } else {
            rlt = Storage.put(Constants.SCHEMA_SUBSCRIBE, mUserId, mSubscriptionData);
        }
        if (!rlt) {
            MLog.d(TAG, "seve subsribe to Storage fail.");
        }
        return rlt;
    }

    public SubscribeDataManager addOnSubscriptionChangeListener(OnSubscriptionChangeListener l) {
        // Guarded by the same lock the notify loops hold. The lock is reentrant, so a listener
        // may add or remove listeners from inside a callback; the notify loops iterate over a
        // copy of the list.
        synchronized (mOnSubscriptionChangeListener) {
            if (l != null && !mOnSubscriptionChangeListener.contains(l)) {
                mOnSubscriptionChangeListener.add(l);
            }
        }
        return this;
    }

    /**
     * A null listener or one not in the list is ignored; returns this for chaining, like the add
     * method.
     */
    public SubscribeDataManager removeOnSubscriptionChangeListener(OnSubscriptionChangeListener l) {
        synchronized (mOnSubscriptionChangeListener) {
            if (l != null && mOnSubscriptionChangeListener.contains(l)) {
                mOnSubscriptionChangeListener.remove(l);
            }
        }
        return this;
    }


    /**
     * An exception thrown by one listener is logged and does not stop delivery to the others.
     */
    private void notifySubscriptionChange() {

        synchronized (mOnSubscriptionChangeListener) {
            for (OnSubscriptionChangeListener l : new ArrayList<>(mOnSubscriptionChangeListener)) {
                if (l == null) {
                    continue;
                }

                try {
                    l.onSubscriptionChange(mSubscriptionData);
                } catch (Exception e) {
                    MLog.d(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Same delivery rules as notifySubscriptionChange, calling onError instead.
     */
    private void notifyError(ErrorVo iVo) {
        synchronized (mOnSubscriptionChangeListener) {
            for (OnSubscriptionChangeListener l : new ArrayList<>(mOnSubscriptionChangeListener)) {
                if (l == null) {
                    continue;
                }

                try {
                    l.onError(iVo);
                } catch (Exception e) {
                    MLog.d(TAG, e.getMessage());
                }
            }
        }
    }


    /**
     * 查询订阅
     */
    public void querySubscription(final String transaction, OnSubscriptionChangeListener listener) {
        // The listener is registered in both branches, so it also hears later changes and errors
        // until it is removed.
        addOnSubscriptionChangeListener(listener);
        // 已有订阅
        if (mSubscriptionData != null) {
            if (listener != null) {
                // Cached data is handed over at once with no network call, and this direct call is
                // outside the try/catch that the notify loops use.
                listener.onSubscriptionChange(mSubscriptionData);
            }
        } else {
            querySubscription(transaction);
        }
    }

    /**
     * 查询订阅
     */
    public void querySubscription(final String transaction) {
        // The subscription request waits until the device manager reports its device list; each
        // callback removes this observer, so it acts at most once per query.
        DataManager.getDeviceManager().getDeviceDataList(new DeviceDataManager.DeviceDataObserver() {
            @Override
            public void onDeviceChange(QueryDeviceData deviceData, boolean delete, long updateTime) {

            }

            @Override
            public void onDeviceListChange(List<QueryDeviceData> deviceData, long timeChange) {
                DataManager.getDeviceManager().removeDeviceDataObserver(this);
                // Recording the transaction before sending lets onVo accept the reply that carries
                // it.
                mTransactions.addTransaction(transaction);
                mSubscriptionEvent.transaction = transaction;
                iCloudNetManager.onEvent(mSubscriptionEvent);
            }

            @Override
            public void onDeviceError(ErrorVo iVo) {
                DataManager.getDeviceManager().removeDeviceDataObserver(this);
                // Sent under this query's transaction, which the listeners check for.
                notifyError(new ErrorVo(transaction, iVo.vo_class, iVo.code, iVo.message));
            }
        });
    }

    /**
     * 查询订阅,只返回本地已有的订阅数据,不会调用接口
     *
     * @return 如果还没有获取过数据,返回null
     */
    public QuerySubscriptionData querySubscription() {
        // Returns the cached reference itself and sends no request.
        return mSubscriptionData;
    }

    /**
     * 退订,同{@link #cancelSubscription(String, String, String)}
     */
    public void cancelSubscription(String device_sn, String sub_id, String transaction, OnSubscriptionChangeListener listener) {
        // Same as the three-argument form, but first registers the listener so it hears the
        // result.
        addOnSubscriptionChangeListener(listener);
        cancelSubscription(device_sn, sub_id, transaction);
    }

    /**
     * 退订
     */
    public void cancelSubscription(String device_sn, String sub_id, String transaction) {
        MLog.d(TAG, "device_sn = " + device_sn + " sub_id =" + sub_id);
        // onVo later reads sub_id from this shared event object, so it sees the value set by the
        // most recent call.
        mTransactions.addTransaction(transaction);
        mCancelSubscriptionEvent.transaction = transaction;
        mCancelSubscriptionEvent.device_sn = device_sn;
        mCancelSubscriptionEvent.sub_id = sub_id;
        iCloudNetManager.onEvent(mCancelSubscriptionEvent);
    }

    /**
     * 获取设备当前套餐,没有订阅数据时返回null
     */
    public PackageSubscription getCurrentSubscription(String device_sn) {
        // A null or empty serial, or no data yet, gives null; otherwise the lookup is delegated to
        // QuerySubscriptionData.
        if (!TextUtils.isEmpty(device_sn) && mSubscriptionData != null) {
            return mSubscriptionData.getCurrentSubscription(device_sn);
        }
        return null;
    }

    /**
     * 获取设备当前有效套餐,没有订阅数据时返回null
     */
    public PackageSubscription getCurrentValidSubscription(String device_sn) {
        if (!TextUtils.isEmpty(device_sn) && mSubscriptionData != null) {
            return mSubscriptionData.getCurrentValidSubscription(device_sn);
        }
        return null;
    }

    /**
     * Replies whose transaction is not recorded in mTransactions are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QuerySubscriptionVo iVo) {
        if (!mTransactions.isMyTransaction(iVo)) {
            return;
        }

        QuerySubscriptionResponse subscriptionResponse = iVo.getResponse();
        if (subscriptionResponse != null && subscriptionResponse.isSuccess()) {
            // Success replaces the whole cache with the response data and persists it before
            // listeners are told.
            mSubscriptionData = subscriptionResponse.data;
            saveSubscribeToStorage();
            notifySubscriptionChange();
        } else {
            ErrorVo vo = new ErrorVo(iVo.transaction(), iVo.getClass().getName(), subscriptionResponse.code, "query subscription fail.");
            notifyError(vo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(CancelSubscriptionVo iVo) {
        if (!mTransactions.isMyTransaction(iVo)) {
            return;
        }
        BaseResponse baseResponse = iVo.getResponse();
        if (baseResponse != null && baseResponse.isSuccess()) {
            // On success the cancelled sub_id is removed from the local data rather than queried
            // again; with no data loaded, the save removes the stored entry and listeners get
            // null.
            if (mSubscriptionData != null) {
                mSubscriptionData.cancelSubscription(mCancelSubscriptionEvent.sub_id);
            }
            saveSubscribeToStorage();
            notifySubscriptionChange();
        } else {
            ErrorVo vo = new ErrorVo(iVo.transaction(), iVo.getClass().getName(), baseResponse.code, "cancel subsription fail.");
            notifyError(vo);
        }
    }


    /**
     * Errors whose transaction is recorded are forwarded unchanged to every listener's onError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo iVo) {
        if (!mTransactions.isMyTransaction(iVo)) {
            return;
        }
        notifyError(iVo);
    }

    /**
     * Callbacks triggered by onVo run on the main thread, but querySubscription with cached data
     * calls onSubscriptionChange on the caller's thread.
     */
    public interface OnSubscriptionChangeListener {

        void onSubscriptionChange(QuerySubscriptionData subscriptionData);

        void onError(ErrorVo iVo);
    }


    /**
     * Clears memory only: the stored copy stays and no listener is told, so the next
     * querySubscription with a listener goes to the network.
     */
    public void removeData() {
        mSubscriptionData = null;
    }
}
