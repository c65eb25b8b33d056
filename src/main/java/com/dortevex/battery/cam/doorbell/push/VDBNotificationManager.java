/*
 * Posts system notifications for doorbell events: a text-only one and a big-picture one built from
 * images decoded by Fresco. The public URL-taking showNotification picks by event type and style
 * whether to post text at once and when to try fetching images. Fetch attempts are scheduled on
 * mThumbnailHandler on the main looper, and each attempt calls showImageNotification. It waits
 * until every URL has reported, then reposts under the same id with a picture or falls back to
 * text. For non-doorbell events, thumbMap marks ids already handled so later attempts for that id
 * do nothing.
 */
package com.dortevex.battery.cam.doorbell.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.utils.TimeStampLogUtils;
import com.dortevex.battery.cam.doorbell.video.ui.VDBLiveVideoActivity;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.nortetia.roav.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通知管理类，用于显示各种通知栏消息
 */

public class VDBNotificationManager {

    private static final int GIF_ANIMATE_INTERVAL = 500;

    private final SparseArray<GifHandler> mGifHandlers;
    private final NotificationManager mManager;
    private final Context mContext;
    /**
     * Runs on the main looper; each message's what is the notification id and its obj is a
     * NotificationMessage. Keying by id lets removeMessages(notificationId) drop the pending
     * retries for one notification without touching others.
     */
    private Handler mThumbnailHandler;
    /**
     * Notification ids whose image (or last-chance text fallback) has already been shown. Entries
     * are only ever added here, so a second event reusing an id gets no big-picture update from
     * the retry path.
     */
    private HashMap<Integer,Boolean> thumbMap;
    private int firstSuccessCount;
    private int lastSuccessCount;

    public VDBNotificationManager(Context context) {
        mContext = context;
        // The notification service comes from the application context, while mContext is used for
        // intents, resources and the channel id.
        mManager = (NotificationManager) CamApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mGifHandlers = new SparseArray<>();
        thumbMap = new HashMap<>();
        // Unpacks a message queued by getMotionThumb and starts one download attempt with its
        // saved arguments.
        mThumbnailHandler = new Handler(Looper.getMainLooper(), msg -> {
            NotificationMessage message = (NotificationMessage )msg.obj;
            showImageNotification(message.notificationId,message.title,message.content,message.deviceData,message.imageUrls,
                    message.eventType,message.timestamp,message.style,message.lastChance);
            return false;
        });
    }

    /**
     * Event types strictly above EVENT_TYPE_BACKGROUND_ACTIVE and up to EVENT_TYPE_PRESS_DOORBELL
     * open the live video screen for the device; every other type opens the main screen.
     */
    public void showNotification(int notificationId, String title, String content, QueryDeviceData deviceData, int eventType, long timestamp) {
        if (mManager == null) {
            return;
        }
        VDBMqttLog.i("show no image notification, sn: " + deviceData.device_sn+",id: "+notificationId);
        Intent intent;
        if(eventType >FcmEventType.EVENT_TYPE_BACKGROUND_ACTIVE && eventType <= FcmEventType.EVENT_TYPE_PRESS_DOORBELL){
            intent = VDBLiveVideoActivity.getIntent(mContext, null, deviceData, true, eventType, timestamp);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else{
            intent = new Intent(mContext, CamMainActivity.class);
        }
        // Using notificationId as the request code keeps each notification's PendingIntent
        // distinct, so tapping one opens the intent built for that event rather than another's.
        PendingIntent pi = PendingIntent.getActivity(mContext, notificationId, intent,
                PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mContext.getPackageName())
                .setSmallIcon(R.drawable.security_notification_icon)
                .setWhen(System.currentTimeMillis())
                .setColor(mContext.getResources().getColor(R.color.txt_FF2B92F9))
                .setColorized(true)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setContentIntent(pi)
                .setAutoCancel(true);

        // A doorbell press plays the bundled doorbell_ring sound with default vibration; other
        // events use all defaults. On Android 8 and later, sound and vibration come from the
        // channel rather than these builder calls.
        if(eventType == FcmEventType.EVENT_TYPE_PRESS_DOORBELL){
            builder.setSound(Uri.parse("android.resource://" +
                    mContext.getPackageName() + "/raw/doorbell_ring"));
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        }else{
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }

        // The channel must exist before notify on Android 8+, since the builder names the package
        // as its channel id.
        createChannel();
        // Posting under an id already on screen replaces that notification; this is how the later
        // big-picture version takes the place of the earlier text one.
        mManager.notify(notificationId, builder.build());
    }

    /**
     * Shows only the first image. It does not close the references, because showImageNotification
     * closes them after this returns.
     */
    public void showBigPicNotification(int notificationId,
                                       String title,
                                       String content,
                                       QueryDeviceData deviceData,
                                       List<CloseableReference<CloseableImage>> imageRefs,
                                       int eventType, long timestamp) {
        if (mManager == null) {
            return;
        }
        VDBMqttLog.i("show image notification, sn: " + deviceData.device_sn+",id: "+notificationId);
        Intent intent;
        if(eventType >FcmEventType.EVENT_TYPE_BACKGROUND_ACTIVE && eventType <= FcmEventType.EVENT_TYPE_PRESS_DOORBELL){
            intent = VDBLiveVideoActivity.getIntent(mContext, null, deviceData, true, eventType, timestamp);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else{
            intent = new Intent(mContext, CamMainActivity.class);
        }
        PendingIntent pi = PendingIntent.getActivity(mContext, notificationId, intent,
                    PendingIntent.FLAG_IMMUTABLE);

        Bitmap thumb = null;
        // The cast requires the decoded image to be a CloseableBitmap. With a null or empty list,
        // thumb stays null.
        if(imageRefs != null && imageRefs.size() > 0)
            thumb = ((CloseableBitmap)imageRefs.get(0).get()).getUnderlyingBitmap();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext,mContext.getPackageName())
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setColor(mContext.getResources().getColor(R.color.color_2B92F9))
                .setColorized(true)
                .setSmallIcon(R.drawable.security_notification_icon)
                .setContentText(content)
                .setContentTitle(title)
                .setContentIntent(pi)
                .setLargeIcon(thumb)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(thumb)
                        .setBigContentTitle(title)
                        .setSummaryText(content));

        if(eventType == FcmEventType.EVENT_TYPE_PRESS_DOORBELL){
            builder.setSound(Uri.parse("android.resource://" +
                    mContext.getPackageName() + "/raw/doorbell_ring"));
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        }else{
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        createChannel();
        mManager.notify(notificationId, builder.build());
    }
    /**
     * Routes by urls, event type and style. Empty urls post text only. A doorbell press posts text
     * now and makes one image attempt after 3 s. Otherwise style 1 posts text only. Style 3 posts
     * text now and then schedules retries. Any other style posts nothing yet and relies on the
     * retries; only style 2 falls back to text.
     */
    public void showNotification(int notificationId, String title, String content, QueryDeviceData deviceData, List<String> imageUrls, int eventType, long timestamp,int style) {
        if(CollectionUtils.isEmpty(imageUrls)){
            VDBMqttLog.d("showNotification urls is empty");
            showNotification(notificationId, title, content, deviceData, eventType,timestamp);
        }else{
            if(eventType == FcmEventType.EVENT_TYPE_PRESS_DOORBELL){
                showNotification(notificationId, title, content, deviceData, eventType,timestamp);
                VDBMqttLog.d("delay to showImageNotification,id: "+notificationId);
                // This Runnable is not tagged with the notification id, so removeMessages cannot
                // cancel it. lastChance is false, so a failed doorbell fetch leaves the text
                // notification in place.
                mThumbnailHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showImageNotification(notificationId,title,content,deviceData,imageUrls,eventType,timestamp,style,false);
                    }
                },3000);
            }else{
                if(style == 1){
                    showNotification(notificationId, title, content, deviceData, eventType,timestamp);
                }else if(style == 3){
                    showNotification(notificationId, title, content, deviceData, eventType,timestamp);
                    TimeStampLogUtils.timeStart("image");
                    getMotionThumb(notificationId, title, content, deviceData, imageUrls, eventType, timestamp,  style);
                }else{
                    TimeStampLogUtils.timeStart("image");
                    getMotionThumb(notificationId, title, content, deviceData, imageUrls, eventType, timestamp, style);
                }
            }
        }
    }

    /**
     * Starts one Fresco fetch per URL. Callbacks run on the UI thread, so result and thumbMap are
     * only touched there. Successes and failures both increment completedCount, and the callback
     * that brings it to imageUrls.size() decides the outcome. A picture is shown only if every URL
     * succeeded; otherwise the references are closed and the text fallback rules apply.
     */
    private void showImageNotification(int notificationId, String title, String content, QueryDeviceData deviceData, List<String> imageUrls, int eventType, long timestamp, int style,boolean lastChance){
        VDBMqttLog.i("try to showImageNotification id: " + notificationId);
        List<CloseableReference<CloseableImage>> result = new ArrayList<>();
        AtomicInteger completedCount = new AtomicInteger();
        for (final String imageUrl : imageUrls) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(imageUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(imageRequest, mContext);
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // Progressive rendering can deliver intermediate images; only the final one is
                    // counted. Example: with 2 URLs, the first finished image makes the count 1
                    // and waits, and the second makes it 2 and triggers the decision.
                    if (!dataSource.isFinished()) {
                        return;
                    }
                    completedCount.incrementAndGet();
                    // getResult hands this code its own reference, which the close loops below
                    // must release whatever the outcome.
                    result.add(dataSource.getResult());
                    if (imageUrls.size() == completedCount.get()) {
                        // The sizes match only when no fetch failed, because failures increment
                        // the count without adding to result.
                        if(result.size() == imageUrls.size()){
                            if(eventType == FcmEventType.EVENT_TYPE_PRESS_DOORBELL){
                                showBigPicNotification(notificationId, title, content,deviceData, result,eventType,timestamp);
                            }else{
                                //第一次下载完成后才展示大图通知
                                if(!thumbMap.containsKey(notificationId)){
                                    thumbMap.put(notificationId,true);
                                    // Drops this id's queued 1 s/2 s/4 s attempts once images are
                                    // shown, so they never run. An attempt already downloading is
                                    // stopped later by the thumbMap check.
                                    mThumbnailHandler.removeMessages(notificationId);
                                    TimeStampLogUtils.timeEnd("image");
                                    VDBMqttLog.d("get thumbnail success, lastChanceDownloadThumb: "+lastChance);
                                    showBigPicNotification(notificationId, title, content,deviceData, result,eventType,timestamp);
                                }else{
                                    VDBMqttLog.d("have got thumbnail success");
                                }
                            }
                            // Closed only after showBigPicNotification has built and posted the
                            // notification from the first bitmap.
                            for (CloseableReference<CloseableImage> ref : result)
                                ref.close();
                        }else{
                            // Reached when the last callback is a success but an earlier URL
                            // failed. Example: with 2 URLs, one fails and then the other succeeds,
                            // giving count 2 but result size 1.
                            for (CloseableReference<CloseableImage> ref : result)
                                ref.close();
                            //未全部下载成功时，若是最后一次尝试且尚未显示过通知，显示文字通知
                            if(eventType != FcmEventType.EVENT_TYPE_PRESS_DOORBELL) {
                                VDBMqttLog.d("style: "+style+"  lastChanceDownloadThumb: "+lastChance);
                                // Text is posted only for style 2: styles 1 and 3 already posted
                                // text up front. It waits for the last-chance attempt and is
                                // skipped if images were shown, so the user gets exactly one
                                // notification.
                                if (style == 2 && !thumbMap.containsKey(notificationId)&&lastChance) {
                                    thumbMap.put(notificationId, true);
                                    showNotification(notificationId, title, content, deviceData, eventType, timestamp);
                                }
                            }
                        }
                    }

                    VDBAppLog.i("Fetch a notification image: " + imageUrl);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // The failure callback also closes the references when it is the last to
                    // report. A failure that comes earlier only counts, leaving the closing to
                    // whichever callback finishes last.
                    completedCount.incrementAndGet();
                    if (imageUrls.size() == completedCount.get()) {
                        for (CloseableReference<CloseableImage> ref : result)
                            ref.close();

                        if(eventType != FcmEventType.EVENT_TYPE_PRESS_DOORBELL) {
                            VDBMqttLog.d("style: "+style+"  lastChanceDownloadThumb: "+lastChance);
                            if (style == 2 && !thumbMap.containsKey(notificationId)&&lastChance) {
                                thumbMap.put(notificationId, true);
                                showNotification(notificationId, title, content, deviceData, eventType, timestamp);
                            }
                        }
                    }
                    VDBMqttLog.e("Drop a notification image: " + imageUrl);
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    private void  showGifNotification(int notificationId, String title, String content, QueryDeviceData deviceData, List<CloseableReference<CloseableImage>> imageRefs, int eventType, long timestamp){
        if (mManager == null) {
            return;
        }
        createChannel();
        Intent intent = new Intent(mContext, VDBLiveVideoActivity.class);
        intent.putExtra("camera_preview_key", deviceData);
        intent.putExtra("camera_preview_from_notification_key", true);
        intent.putExtra("camera_preview_timestamp_key", timestamp);
        intent.putExtra("camera_preview_event_type_key", eventType);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(mContext);
        taskStackBuilder.addParentStack(CamMainActivity.class);
        taskStackBuilder.addNextIntent(intent);
        PendingIntent pi = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        final RemoteViews standard;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            standard = new RemoteViews(mContext.getPackageName(),
                    R.layout.vdb_notification_custom_standard_version_l);
            standard.setTextViewText(R.id.tv_title, title);
            standard.setTextViewText(R.id.tv_content, content);
        } else {
            standard = new RemoteViews(mContext.getPackageName(),
                    R.layout.vdb_notification_custom_standard);
            standard.setTextViewText(R.id.tv_title, title);
            standard.setTextViewText(R.id.tv_content, content);
        }

        final RemoteViews big = new RemoteViews(mContext.getPackageName(),
                eventType == FcmEventType.EVENT_TYPE_FACE_DETECTION ? R.layout.vdb_notification_custom_expanded_human_event :
                        R.layout.vdb_notification_custom_expanded);

        big.setTextViewText(R.id.tv_title, title);
        big.setTextViewText(R.id.tv_content, content);

        Intent cancelIntent = new Intent(mContext, OnCancelBroadcastReceiver.class);
        cancelIntent.putExtra("id", notificationId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mContext.getPackageName())
                .setSmallIcon(R.drawable.security_notification_icon)
                .setColor(mContext.getResources().getColor(R.color.txt_FF2B92F9))
                .setColorized(true)
                .setCustomContentView(standard)
                .setCustomBigContentView(big)
                .setStyle(new NotificationCompat.BigPictureStyle())
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setGroup("com.dortevex.battery.cam")
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setDeleteIntent(PendingIntent.getBroadcast(mContext, 0, cancelIntent, 0));

        Handler handler = new Handler(Looper.getMainLooper());
        mGifHandlers.put(notificationId, new GifHandler(handler, imageRefs));
        animateGif(standard, big, handler, imageRefs, 0, notificationId, builder);
    }

    /**
     * Does nothing below Android 8. The channel id is the package name, matching the id given to
     * every builder here, so calling this before each notify ensures that channel exists. The
     * vibration pattern waits 1000 ms, vibrates 500 ms, then waits 2000 ms.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        final String id = mContext.getPackageName();
        NotificationChannel channel = new NotificationChannel(id, "eufy camera",
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[] { 1000, 500, 2000 });
        mManager.createNotificationChannel(channel);
    }

    private void animateGif(final RemoteViews standard,
                            final RemoteViews big,
                            final Handler handler,
                            final List<CloseableReference<CloseableImage>> imageRefs,
                            final int index,
                            final int notificationId,
                            final NotificationCompat.Builder builder) {
        if (imageRefs.size() <= index) {
            VDBAppLog.e("Index value is overflow : " + index);
            return;
        }

        final CloseableReference<CloseableImage> imageRef = imageRefs.get(index);
        final CloseableImage closeableImage = imageRef.get();
        if (!(closeableImage instanceof CloseableBitmap)) {
            VDBAppLog.e("Image not a bitmap!");
            return;
        }

        final CloseableBitmap closeableBitmap = (CloseableBitmap) closeableImage;
        big.setImageViewBitmap(R.id.vf_gif, closeableBitmap.getUnderlyingBitmap());
        if (index == 0) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                builder.setLargeIcon(closeableBitmap.getUnderlyingBitmap());
            } else {
                standard.setImageViewBitmap(R.id.iv_icon, closeableBitmap.getUnderlyingBitmap());
            }
        }

        mManager.notify(notificationId, builder.build());
        if(imageRefs.size() == 1)
            return;
        builder.setVibrate(new long[]{0, 0, 0});
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int nextIndex = (index + 1) < imageRefs.size() ? index + 1 : 0;
                animateGif(standard, big, handler, imageRefs, nextIndex, notificationId, builder);
            }
        }, GIF_ANIMATE_INTERVAL);

    }

    /**
     * 分别在 1s、2s、4s 后尝试下载缩略图，最后一次为最后机会
     */
    private void getMotionThumb(int notificationId, String title, String content, QueryDeviceData deviceData, List<String> imageUrls, int eventType, long timestamp,int style) {
        VDBMqttLog.d("delay to showImageNotification,id: "+notificationId);
        // The first two attempts share one message with lastChance false; only the 4 s message may
        // post the text fallback. All three use the notification id as what, so a success removes
        // those still pending. Example: success at 1 s cancels the 2 s and 4 s attempts.
        NotificationMessage notificationMessage = new NotificationMessage(notificationId, title, content, deviceData, imageUrls,eventType,timestamp,style,false);
        mThumbnailHandler.sendMessageDelayed(mThumbnailHandler.obtainMessage(notificationId,notificationMessage),1*1000);
        mThumbnailHandler.sendMessageDelayed(mThumbnailHandler.obtainMessage(notificationId,notificationMessage),2*1000);
        NotificationMessage finalMessage = new NotificationMessage(notificationId, title, content, deviceData, imageUrls,eventType,timestamp,style,true);
        mThumbnailHandler.sendMessageDelayed(mThumbnailHandler.obtainMessage(notificationId,finalMessage),4*1000);
    }
    /**
     * Holds the arguments of showImageNotification so a delayed attempt can carry them through
     * Message.obj.
     */
    class NotificationMessage{
        int notificationId;
        String title;
        String content;
        QueryDeviceData deviceData;
        List<String> imageUrls;
        int eventType;
        long timestamp;
        int style;
        boolean lastChance;
        public NotificationMessage(int notificationId, String title, String content, QueryDeviceData deviceData, List<String> imageUrls, int eventType, long timestamp, int style, boolean lastChance){
            this.notificationId = notificationId;
            this.title = title;
            this.content = content;
            this.deviceData = deviceData;
            this.imageUrls = imageUrls;
            this.eventType = eventType;
            this.timestamp = timestamp;
            this.style = style;
            this.lastChance = lastChance;
        }
    }


    private static final class GifHandler {
        private Handler handler;
        private List<CloseableReference<CloseableImage>> imageRefs;

        private GifHandler(Handler handler,
                           List<CloseableReference<CloseableImage>> imageRefs) {
            this.handler = handler;
            this.imageRefs = imageRefs;
        }
    }

    private class OnCancelBroadcastReceiver extends BroadcastReceiver {
        private static final String EXTRA_ID = "id";

        @Override
        public void onReceive(Context context, Intent intent) {
            final int id = intent.getIntExtra(EXTRA_ID, -1);
            GifHandler gifHandler = mGifHandlers.get(id);
            if (gifHandler != null) {
                gifHandler.handler.removeCallbacksAndMessages(null);
                for (final CloseableReference<CloseableImage> ref : gifHandler.imageRefs) {
                    VDBAppLog.i("Recycle a notification image!");
                    ref.close();
                }
            }

            mGifHandlers.remove(id);
            if (mManager != null) {
                mManager.cancel(id);
            }
        }
    }
}
