/*
 * Caches face urls, the face list grouped by user, and cipher private keys, filled from replies
 * that arrive on the EventBus main thread. Each request goes out through AiNetManager or
 * AccountNetManager carrying a transaction from mTransactions, and each onVo handler drops replies
 * whose transaction was not created here. The constructor registers with the bus and release
 * unregisters, so getInstance after release gives a new, empty manager. Cache reads and writes
 * take the instance lock.
 */
package com.dortevex.battery.cam.common.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dortevex.battery.cam.account.event.GetCiphersEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.model.GetCiphersData;
import com.dortevex.battery.cam.account.net.GetCiphersResponse;
import com.dortevex.battery.cam.account.vo.GetCiphersVo;
import com.dortevex.battery.cam.ai.event.QueryFacesByIDsEvent;
import com.dortevex.battery.cam.ai.manager.AiNetManager;
import com.dortevex.battery.cam.ai.model.AiassisUserFaceView;
import com.dortevex.battery.cam.ai.model.Face;
import com.dortevex.battery.cam.ai.model.QueryAiFace;
import com.dortevex.battery.cam.ai.net.GetFacesRequest;
import com.dortevex.battery.cam.ai.net.GetFacesResponse;
import com.dortevex.battery.cam.ai.net.PostHubAddStrangerResponse;
import com.dortevex.battery.cam.ai.vo.GetFacesVo;
import com.dortevex.battery.cam.ai.vo.QueryFacesByIDsVo;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the recognised faces (their urls and the user each belongs to) and the private keys of
 * the ciphers that encrypted recordings, and fetches the ones it lacks.
 */
public class FaceDataManager {

    private static final String TAG = FaceDataManager.class.getSimpleName();
    private static FaceDataManager instance;

    /** Reply to queryFacesById: the faces that were found, empty when none. */
    public interface OnQueryAiFaceListener {
        void onQueryAiFaceListener(List<QueryAiFace> aiFaces);
    }

    /**
     * Hands out the transaction ids stamped on requests; isMyTransaction later matches a reply to
     * one of them.
     */
    private final Transactions mTransactions = new Transactions();
    /**
     * Replaced as a whole by setUserFaceList, never edited in place.
     */
    private List<AiassisUserFaceView> mUserFaceList = new ArrayList<>();
    /**
     * Face url by ai_face_id, filled from both face lists and id lookups; entries are added or
     * overwritten, never removed.
     */
    private final SparseArray<String> mFaceUrls = new SparseArray<>();
    /** Private keys by cipher user id, then cipher id. */
    private final Map<String, SparseArray<String>> mCiphers = new HashMap<>();
    /**
     * Only one listener: every queryFacesById reply goes to whichever listener is set when it
     * arrives.
     */
    private OnQueryAiFaceListener mOnQueryAiFaceListener;

    private FaceDataManager() {
        // Registering here lets the onVo handlers receive replies as soon as the instance exists.
        EventBus.getDefault().register(this);
    }

    public static FaceDataManager getInstance() {
        if (instance == null) {
            synchronized (FaceDataManager.class) {
                if (instance == null) {
                    instance = new FaceDataManager();
                }
            }
        }
        return instance;
    }

    /** Unregisters and drops the instance with everything it holds. */
    public static void release() {
        if (instance == null) {
            return;
        }
        // Without this the bus would keep the old instance and still deliver replies to it.
        EventBus.getDefault().unregister(instance);
        instance = null;
    }

    public void setOnQueryAiFaceListener(OnQueryAiFaceListener listener) {
        mOnQueryAiFaceListener = listener;
    }

    /** Fetches the trusted faces, as one page of up to 2000. */
    public void queryFaces() {
        GetFacesRequest request = new GetFacesRequest(mTransactions.createTransaction());
        request.ai_group_id = 1;
        request.page = 0;
        request.num = 2000;
        AiNetManager.getInstance().onEvent(request);
    }

    /** Fetches the given faces; the answer goes to the OnQueryAiFaceListener. */
    public void queryFacesById(List<Integer> faceIds) {
        QueryFacesByIDsEvent event = new QueryFacesByIDsEvent();
        event.transaction = mTransactions.createTransaction();
        // Copies the ids so later changes to the caller's list leave the request alone; a null
        // list throws here.
        event.ai_face_ids = new ArrayList<>(faceIds);
        AiNetManager.getInstance().onEvent(event);
    }

    public synchronized void setUserFaceList(List<AiassisUserFaceView> userFaces) {
        // Urls from earlier lists are kept, not cleared, and a face with an empty face_url leaves
        // any known url in place.
        mUserFaceList = userFaces == null ? new ArrayList<AiassisUserFaceView>() : new ArrayList<>(userFaces);
        for (AiassisUserFaceView user : mUserFaceList) {
            if (user.faces == null) {
                continue;
            }
            for (Face face : user.faces) {
                if (!TextUtils.isEmpty(face.face_url)) {
                    mFaceUrls.put(face.ai_face_id, face.face_url);
                }
            }
        }
    }

    /** The url of the face, or null when it is not known yet. */
    public synchronized String getFaceUrl(int faceId) {
        return mFaceUrls.get(faceId);
    }

    /** The user that the face belongs to, or null. */
    public synchronized AiassisUserFaceView getDetailFaceView(int faceId) {
        // Checks the user's own ai_face_id, then each of its faces; the first user in list order
        // that matches wins.
        for (AiassisUserFaceView user : mUserFaceList) {
            if (user.ai_face_id == faceId) {
                return user;
            }
            if (user.faces != null) {
                for (Face face : user.faces) {
                    if (face.ai_face_id == faceId) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stores the private keys; each under its own user id, or under userId when one is given.
     */
    public synchronized void putCiphers(List<GetCiphersData> ciphers, String userId) {
        if (ciphers == null) {
            return;
        }
        for (GetCiphersData cipher : ciphers) {
            // A given userId overrides every cipher's own user_id, so all keys land under that one
            // owner.
            String owner = userId != null ? userId : cipher.user_id;
            SparseArray<String> keys = mCiphers.get(owner);
            if (keys == null) {
                keys = new SparseArray<>();
                mCiphers.put(owner, keys);
            }
            // A repeated cipher id under the same owner overwrites the older key.
            keys.put(cipher.cipher_id, cipher.private_key);
        }
    }

    /** The private key of the cipher, or null when it has not been fetched. */
    public synchronized String getCipherPriKey(int cipherId, String cipherUserId) {
        SparseArray<String> keys = mCiphers.get(cipherUserId);
        return keys == null ? null : keys.get(cipherId);
    }

    /** Fetches the ciphers of the encrypted events that are not held yet, one request per user. */
    public synchronized void getCiphers(List<EventData> events) {
        if (events == null) {
            return;
        }
        Map<String, List<Integer>> missing = new HashMap<>();
        for (EventData event : events) {
            // Skips events with no cipher id above 0 and ciphers whose key is already held.
            if (event.cipher_id <= 0 || getCipherPriKey(event.cipher_id, event.cipher_user_id) != null) {
                continue;
            }
            // An event without cipher_user_id is requested under the signed-in user's id.
            String owner = TextUtils.isEmpty(event.cipher_user_id)
                    ? AnkerAccountManager.getInstance().getUserId() : event.cipher_user_id;
            List<Integer> ids = missing.get(owner);
            if (ids == null) {
                ids = new ArrayList<>();
                missing.put(owner, ids);
            }
            // Each owner's ids are kept unique: events with ciphers 5, 5 and 7 of user A and 5 of
            // user B make two requests, A [5, 7] and B [5].
            if (!ids.contains(event.cipher_id)) {
                ids.add(event.cipher_id);
            }
        }
        for (Map.Entry<String, List<Integer>> entry : missing.entrySet()) {
            // One request per owner, each with its own transaction so every reply passes the check
            // in onVo.
            GetCiphersEvent event = new GetCiphersEvent();
            event.transaction = mTransactions.createTransaction();
            event.user_id = entry.getKey();
            event.cipher_ids = entry.getValue();
            AccountNetManager.getInstance().onEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetFacesVo vo) {
        // Other managers' replies travel on the same bus, so only transactions made here are
        // handled.
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        GetFacesResponse response = vo.getResponse();
        if (response != null) {
            // A null data list clears the face list but keeps the cached urls.
            setUserFaceList(response.data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(QueryFacesByIDsVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        PostHubAddStrangerResponse response = vo.getResponse();
        // A missing response or data becomes an empty list, so the listener is still called.
        List<QueryAiFace> faces = response == null || response.data == null
                ? new ArrayList<QueryAiFace>() : response.data;
        // The handler is not a synchronized method, so the url map is locked here, and the
        // listener runs after the lock is let go.
        synchronized (this) {
            for (QueryAiFace face : faces) {
                if (!TextUtils.isEmpty(face.face_url)) {
                    mFaceUrls.put(face.ai_face_id, face.face_url);
                }
            }
        }
        if (mOnQueryAiFaceListener != null) {
            mOnQueryAiFaceListener.onQueryAiFaceListener(faces);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(GetCiphersVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        GetCiphersResponse response = vo.getResponse();
        if (response != null) {
            // Null keeps each key under the user_id the server sent with it.
            putCiphers(response.data, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        // Every error reply for a transaction made here is logged, including cipher and face-list
        // failures, which get no other answer.
        MLog.e(TAG, "onVo(ErrorVo): " + vo.vo_class + " " + vo.message);
        // A failed face lookup still answers its listener, with no faces.
        if (QueryFacesByIDsVo.class.getName().equals(vo.vo_class) && mOnQueryAiFaceListener != null) {
            mOnQueryAiFaceListener.onQueryAiFaceListener(new ArrayList<QueryAiFace>());
        }
    }
}
