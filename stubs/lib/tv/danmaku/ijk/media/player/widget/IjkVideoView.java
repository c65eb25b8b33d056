// Stand-in for ijkplayer's video view, which is not served: a renderer that shows no picture but reports the player states the app waits for.
package tv.danmaku.ijk.media.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Preparing a path or a data source reports onPrepared; start reports VIDEO_RENDERING_START, for a
 * data source once its first bytes have been read (the bytes are consumed and dropped).
 */
public class IjkVideoView extends FrameLayout {

    /** The render view. */
    protected View mRenderView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IMediaPlayer mMediaPlayer;
    private String mPath;
    private IMediaDataSource mDataSource;
    private boolean mPrepared;
    private boolean mTargetPlaying;
    private boolean mPlaying;
    private int mPosition;
    private Thread mReader;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    public IjkVideoView(Context context) {
        super(context);
        initRenderView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRenderView(context);
    }

    private void initRenderView(Context context) {
        mRenderView = new TextureRenderView(context);
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the player; subclasses set their own options on it. */
    protected IMediaPlayer createPlayer(boolean usemediacodechevc) {
        return new IjkMediaPlayer();
    }

    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
    }

    public void setMediaDataSource(IMediaDataSource dataSource) {
        mDataSource = dataSource;
        openVideo();
    }

    public boolean isMediaDataSourceExit() {
        return mDataSource != null;
    }

    /**
     * This stub prepares nothing: onPrepared is posted to the main thread at once, and skipped if
     * a later open or a release has replaced the player; ijkplayer's view waits for the player to
     * prepare the stream.
     */
    private void openVideo() {
        release(false);
        final IMediaPlayer player = createPlayer(false);
        mMediaPlayer = player;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != player) {
                    return;
                }
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(player);
                }
                if (mTargetPlaying) {
                    start();
                }
            }
        });
    }

    public void start() {
        mTargetPlaying = true;
        if (!mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        final IMediaPlayer player = mMediaPlayer;
        final IMediaDataSource source = mDataSource;
        if (source == null) {
            reportRenderingStart(player);
            return;
        }
        if (mReader != null) {
            return;
        }
        // Reads always at position 0 and drops the bytes, only so that VIDEO_RENDERING_START waits
        // for data; ijkplayer's player decodes what it reads.
        mReader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[64 * 1024];
                boolean first = true;
                while (mMediaPlayer == player && !Thread.currentThread().isInterrupted()) {
                    int read = source.readAt(0, buffer, 0, buffer.length);
                    if (read > 0 && first) {
                        first = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reportRenderingStart(player);
                            }
                        });
                    }
                    if (read <= 0) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }, "IjkVideoView-reader");
        mReader.setDaemon(true);
        mReader.start();
    }

    private void reportRenderingStart(IMediaPlayer player) {
        if (mMediaPlayer == player && mOnInfoListener != null) {
            mOnInfoListener.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    public void pause() {
        mTargetPlaying = false;
        mPlaying = false;
    }

    public void release(boolean clearTargetState) {
        if (mReader != null) {
            mReader.interrupt();
            mReader = null;
        }
        if (mMediaPlayer != null && mDataSource != null && clearTargetState) {
            mDataSource.close();
            mDataSource = null;
        }
        mMediaPlayer = null;
        mPrepared = false;
        mPlaying = false;
        if (clearTargetState) {
            mTargetPlaying = false;
        }
    }

    /**
     * This stub only stores the position for getCurrentPosition; ijkplayer's view seeks the
     * player.
     */
    public void seekTo(int msec) {
        mPosition = msec;
    }

    /**
     * Fixed at 0 in this stub, as are the buffer percentage and the video size; ijkplayer's view
     * reports them from the player.
     */
    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int getBufferPercentage() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** The current picture: plain black, at the view's size. */
    public Bitmap getBitmap() {
        return getBitmap(getWidth(), getHeight());
    }

    public Bitmap getBitmap(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /**
     * Stored but never called in this stub, nor is the buffering listener; ijkplayer's view calls
     * both as playback goes on.
     */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }
}
