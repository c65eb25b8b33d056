/*
 * Posts the notifications built from pushes, and loads a face image first for security events.
 * Face lookups share one queue: queryFace records each face id with its listener in two parallel
 * lists and installs a single dispatcher on the face data manager. The dispatcher pairs each reply
 * with the waiting listener of the same face id, or else the oldest one, and removes that entry.
 * Security pushes without a cached face URL wait in mPushMap for that reply, then go on to
 * showNotificationAfterLoadImage or straight to the private showNotification. The private
 * showNotification builds the notification, registers its channel and may run a second face lookup
 * before calling notify.
 */
package com.dortevex.battery.cam.push.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.QueryAiFace;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.FaceDataManager;
import com.dortevex.battery.cam.push.model.PushInfo;
import com.dortevex.battery.cam.push.presenter.PushPresenter;
import com.dortevex.battery.cam.push.presenter.PushPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class NotificationShowHelper {
    /**
     * Holds security pushes waiting on a face lookup, keyed by face id. A second push for the same
     * face before the reply replaces the first, and an entry is removed once its reply is handled.
     */
    private static ArrayMap<Integer, PushInfo> mPushMap;
    /**
     * Parallel lists: the face id at each index belongs to the listener at the same index, and
     * both lists change only together under the mPendingIds lock.
     */
    private static final List<Integer> mPendingIds = new ArrayList<>();
    private static final List<FaceDataManager.OnQueryAiFaceListener> mPendingListeners = new ArrayList<>();
    /**
     * Registered on the face data manager while any lookup is pending, and each reply it handles
     * consumes exactly one pending entry.
     */
    private static final FaceDataManager.OnQueryAiFaceListener sFaceDispatcher = new FaceDataManager.OnQueryAiFaceListener() {
        @Override
        public void onQueryAiFaceListener(List<QueryAiFace> aiFaces) {
            FaceDataManager.OnQueryAiFaceListener target;
            synchronized (mPendingIds) {
                // A reply that arrives with nothing pending is ignored.
                if (mPendingIds.isEmpty()) {
                    return;
                }
                int index = 0;
                // indexOf gives -1 when the reply's face is not pending, and Math.max turns that
                // into 0. Null or empty replies also go to index 0. With pending ids [4, 9], a
                // reply for 9 picks index 1, while a reply for 5 picks index 0 and hands face 5's
                // data to the face-4 listener.
                if (null != aiFaces && aiFaces.size() != 0) {
                    index = Math.max(0, mPendingIds.indexOf(aiFaces.get(0).ai_face_id));
                }
                mPendingIds.remove(index);
                target = mPendingListeners.remove(index);
                // Once the last pending entry is gone the dispatcher unregisters itself, and
                // queryFace registers it again for the next lookup.
                if (mPendingIds.isEmpty()) {
                    DataManager.getFaceDataManager().setOnQueryAiFaceListener(null);
                }
            }
            // The listener runs after the lock is released. Its work may start another queryFace,
            // and running it outside the lock keeps it from holding up other threads' lookups.
            target.onQueryAiFaceListener(aiFaces);
        }
    };
    /** Looks the face up; each reply goes to the listener of its face, or else of the oldest lookup. */
    public static void queryFace(int faceId, FaceDataManager.OnQueryAiFaceListener listener) {
        // Adding the entry and registering the dispatcher under the lock the dispatcher also uses
        // keeps a reply that empties the lists from unregistering the dispatcher after this entry
        // is added.
        synchronized (mPendingIds) {
            mPendingIds.add(faceId);
            mPendingListeners.add(listener);
            DataManager.getFaceDataManager().setOnQueryAiFaceListener(sFaceDispatcher);
        }
        // The query goes out only after the entry and dispatcher are in place, so its reply cannot
        // arrive with no listener to claim it.
        DataManager.getFaceDataManager().queryFacesById(Collections.singletonList(faceId));
    }

    /**
     * For security pushes the passed content is ignored and rebuilt from the face lookup. Every
     * other event is posted with the given content and no image.
     */
    public static void showNotification(final Context context, final int id, final String title,
                                        final String content, final PushInfo info, final Intent intent) {
        switch (info.a) {
            case PushInfo.PUSH_SECURITY_EVT:
                // The sense id travels on as the private method's fetchId, so a positive value
                // starts a second face lookup there to swap in a big picture.
                final int sense_id = info.getSenseId();
                if (TextUtils.isEmpty(info.i)) {
                    showNotification(context, id, title, NotificationContentHelper
                            .fetchContentAccordingToUrl(context, info, null), (Bitmap) null, intent, sense_id);
                } else {
                    final int fetchId = info.getFetchId();
                    final String fetchUrl = DataManager.getFaceDataManager()
                            .getFaceUrl(fetchId);
                    // A cached URL means the face image can be loaded right away, with no lookup.
                    if (!TextUtils.isEmpty(fetchUrl)) {
                        //有url
                        showNotificationAfterLoadImage(context, id, title, NotificationContentHelper
                                .fetchContentAccordingToUrl(context, info, fetchUrl), fetchUrl, intent, sense_id);
                    } else {
                        if (mPushMap == null){
                            mPushMap = new ArrayMap<>();
                        }
                        // Parked so the reply can be matched back to this push by face id.
                        mPushMap.put(fetchId, info);

                        FaceDataManager.OnQueryAiFaceListener faceListener = new FaceDataManager.OnQueryAiFaceListener() {
                            @Override
                            public void onQueryAiFaceListener(List<QueryAiFace> aiFaces) {
                                PushInfo mPushInfo = null;
                                QueryAiFace aiFace = null;
                                boolean isFetchUrl = false;
                                // A reply whose face id is parked takes that push and its URL, and
                                // the entry is removed. Otherwise the push captured by this
                                // listener is used with no URL, which gives the someone-spotted
                                // text.
                                if (null != mPushMap && null != aiFaces &&  aiFaces.size() != 0) {
                                    aiFace = aiFaces.get(0);
                                    if (mPushMap.containsKey(aiFace.ai_face_id)) {
                                        mPushInfo = mPushMap.get(aiFace.ai_face_id);
                                        isFetchUrl = true;
                                        mPushMap.remove(aiFace.ai_face_id);
                                    }
                                }

                                if (mPushInfo == null){
                                    mPushInfo = info;
                                }

                                String url = isFetchUrl ? aiFace.face_url : null;
                                String smdtContent = NotificationContentHelper
                                        .fetchContentAccordingToUrl(context,
                                                mPushInfo, url);
                                // With a URL the image is fetched before posting, and without one
                                // the text is posted at once.
                                if (isFetchUrl) {
                                    showNotificationAfterLoadImage(context, id, title,
                                            smdtContent, url, intent, sense_id);
                                } else {
                                    showNotification(context, id, title,
                                            smdtContent, (Bitmap)null, intent, sense_id);
                                }
                            }
                        };
                        queryFace(fetchId, faceListener);
                    }
                }
                break;
            case PushInfo.PUSH_TFCARD_EVT:
            case PushInfo.PUSH_DOOR_SENSOR_EVT:
            case PushInfo.PUSH_CAM_STATE_EVT:
            case PushInfo.PUSH_GSENSOR_EVT:
            case PushInfo.PUSH_BATTERY_LOW_EVT:
            case PushInfo.PUSH_BATTERY_HOT_EVT:
            // These events carry precomputed text and pass fetchId 0, so no face lookup runs for
            // them.
            default:
                showNotification(context, id, title, content, (Bitmap)null, intent, 0);
                break;
        }
    }

    private static void showNotification(Context context, int id, String title,
                                         String content, Bitmap resultBitmap, Intent intent, int fetchId) {
        // Posts nothing when the content is empty or the intent is null. This is how the helpers'
        // null results and unhandled events end up with no notification.
        if (TextUtils.isEmpty(content) || intent == null) {
            return;
        }

        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // A random request code from 0 to 19999 keeps this PendingIntent apart from those of other
        // notifications. Without it, FLAG_UPDATE_CURRENT would overwrite the extras of a matching
        // earlier PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                new Random().nextInt(20000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The package name doubles as the channel id, matching the channel created below.
        final String channel_id = context.getPackageName();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel_id)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setColor(context.getResources().getColor(R.color.txt_FF2B92F9))
                .setColorized(true)
                .setSmallIcon(R.drawable.security_notification_icon)
                .setSound(soundUri) //设置响铃
                .setVibrate(new long[]{0, 1000, 500, 2000})
                .setContentText(content)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(content)
                        .setBigContentTitle(title));
        if (resultBitmap != null) {
            builder.setLargeIcon(resultBitmap);
        }

        // Android 8.0 and later do not show a notification whose channel does not exist, so the
        // channel is created on every call. Its vibration pattern matches the builder's.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            //8.0以上需要加通道
            NotificationChannel channel = new NotificationChannel(channel_id, "Example camera", NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            // 是否允许震动
            channel.enableVibration(true);
            channel.getAudioAttributes();
            channel.getGroup();
            channel.shouldShowLights();
            channel.setVibrationPattern(new long[]{0, 1000, 500, 2000});

            notificationManager.createNotificationChannel(channel);
        }

        // A positive id first resolves the face's URL. The notification is then posted once: with
        // a big picture on success, or with the big-text style already set when the lookup or the
        // image fetch fails.
        if (fetchId > 0) {
            PushPresenterImpl pushPresenter = new PushPresenterImpl();
            pushPresenter.getImageUrl(fetchId, new PushPresenter.OnImageUrlListener() {
                @Override
                public void onSuccess(String imageUrl) {
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                            .setProgressiveRenderingEnabled(true)
                            .build();

                    // CallerThreadExecutor runs the callback on whichever thread delivers the
                    // result, so notify may run off the main thread.
                    Fresco.getImagePipeline().fetchDecodedImage(request, context)
                            .subscribe(new BaseBitmapDataSubscriber() {
                                @Override
                                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                    // The builder captured above is reused, and replacing its
                                    // style swaps the big text for the image, with the content as
                                    // summary.
                                    builder.setStyle(new NotificationCompat.BigPictureStyle()
                                            .bigPicture(bitmap)
                                            .setBigContentTitle(title)
                                            .setSummaryText(content));

                                    notificationManager.notify(id, builder.build());
                                }

                                @Override
                                public void onFailureImpl(DataSource dataSource) {
                                    notificationManager.notify(id, builder.build());
                                }
                            }, CallerThreadExecutor.getInstance());
                }

                @Override
                public void onError() {
                    notificationManager.notify(id, builder.build());
                }
            });
        } else {
            notificationManager.notify(id, builder.build());
        }
    }

    /**
     * Returns without posting anything when imageUrl is empty. Otherwise the decoded image becomes
     * the large icon, and a failed fetch still posts the text alone.
     */
    private static void showNotificationAfterLoadImage(Context context, int id,
                                                       String title, String content, String imageUrl, Intent intent, int mSenseId) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                .setProgressiveRenderingEnabled(true)
                .build();

        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        showNotification(context, id, title, content, bitmap, intent, mSenseId);
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        showNotification(context, id, title, content, (Bitmap) null, intent, mSenseId);
                    }
                }, CallerThreadExecutor.getInstance());
    }
}
