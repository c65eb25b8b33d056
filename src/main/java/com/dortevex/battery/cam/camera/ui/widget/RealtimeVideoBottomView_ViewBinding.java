/*
 * Binds the bottom realtime-video toolbar's views to fields on RealtimeVideoBottomView and routes
 * each button's click to a handler on that view. The constructor looks up every id under the
 * source view, assigns the fields, and attaches a ButterKnife DebouncingOnClickListener to the ten
 * clickable views. Those ten views are also kept here so that unbind can detach their listeners
 * later. Construction must happen after the layout is inflated, and unbind must be called at most
 * once; a second call throws.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

/**
 * The target's fields stay non-null only between construction and unbind.
 */
public class RealtimeVideoBottomView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns this field into the marker for an already-cleared binding.
   */
  private RealtimeVideoBottomView target;

  /**
   * This and the other View fields below serve only one purpose: unbind uses them to remove the
   * click listeners attached in the constructor.
   */
  private View mMoreCloseView;

  private View mDeleteView;

  private View mRecordVideoView;

  private View mScreenshotView;

  private View mHistoryVideoView;

  private View mSpeakerView;

  private View mAutoNightVisionView;

  private View mAlarmView;

  private View mSettingsView;

  private View mTalkbackView;

  /**
   * Uses the target itself as the root for the id lookups, so the layout must already be inflated
   * into the view.
   */
  @UiThread
  public RealtimeVideoBottomView_ViewBinding(RealtimeVideoBottomView target) {
    this(target, target);
  }

  @UiThread
  public RealtimeVideoBottomView_ViewBinding(final RealtimeVideoBottomView target, View source) {
    this.target = target;

    // One local is reused for each clickable view, which is then stored in its matching m...View
    // field before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has a different
    // class, and the quoted description becomes part of that error message.
    target.mClFirstContainer = Utils.findRequiredViewAsType(source, R.id.cl_first_container, "field 'mClFirstContainer'", ConstraintLayout.class);
    target.mLlSecondContainer = Utils.findRequiredViewAsType(source, R.id.ll_second_container, "field 'mLlSecondContainer'", LinearLayout.class);
    // For views that are both a field and a click target, the view is found once as a plain View,
    // then cast for the field and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.iv_more_close, "field 'mIvMoreCloseDelete' and method 'onMoreCloseClick'");
    target.mIvMoreCloseDelete = Utils.castView(view, R.id.iv_more_close, "field 'mIvMoreCloseDelete'", ImageView.class);
    mMoreCloseView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap reaches
    // onMoreCloseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onDelete'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    mDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'mIvRecordVideo' and method 'onRecordClick'");
    target.mIvRecordVideo = Utils.castView(view, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
    mRecordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screenshot, "field 'mIvScreenshot' and method 'onScreenshotClick'");
    target.mIvScreenshot = Utils.castView(view, R.id.iv_screenshot, "field 'mIvScreenshot'", ImageView.class);
    mScreenshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenshotClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history_video, "field 'mIvReplay' and method 'onHistoryVideoClick'");
    target.mIvReplay = Utils.castView(view, R.id.iv_history_video, "field 'mIvReplay'", ImageView.class);
    mHistoryVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speaker, "field 'mIvSpeaker' and method 'onSpeakerClick'");
    target.mIvSpeaker = Utils.castView(view, R.id.iv_speaker, "field 'mIvSpeaker'", ImageView.class);
    mSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeakerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_night_vision, "field 'mIvAutoNightVision' and method 'onAutoNightVisionClick'");
    target.mIvAutoNightVision = Utils.castView(view, R.id.iv_auto_night_vision, "field 'mIvAutoNightVision'", ImageView.class);
    mAutoNightVisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoNightVisionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alarm, "field 'mIvAlarm' and method 'onAlarmClick'");
    target.mIvAlarm = Utils.castView(view, R.id.iv_alarm, "field 'mIvAlarm'", ImageView.class);
    mAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settins, "field 'mIvSettings' and method 'onSettingsClick'");
    target.mIvSettings = Utils.castView(view, R.id.iv_settins, "field 'mIvSettings'", ImageView.class);
    mSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    // mViewWave is bound as a plain View, so no type check is made on it.
    target.mViewWave = Utils.findRequiredView(source, R.id.view_wave, "field 'mViewWave'");
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mTvHold = Utils.findRequiredViewAsType(source, R.id.tv_hold, "field 'mTvHold'", TextView.class);
    // The layout element must really be a VoiceButton or the cast fails. VoiceButton calls
    // performClick on ACTION_UP, and that is what fires the onTalkbackClick listener attached
    // here.
    view = Utils.findRequiredView(source, R.id.vb_talkback, "field 'mVbtnTalkback' and method 'onTalkbackClick'");
    target.mVbtnTalkback = Utils.castView(view, R.id.vb_talkback, "field 'mVbtnTalkback'", VoiceButton.class);
    mTalkbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTalkbackClick();
      }
    });
  }

  /**
   * Reverses the constructor: it clears the fields on the target and removes every listener,
   * releasing the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    RealtimeVideoBottomView target = this.target;
    // Because target is nulled on the first call, any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClFirstContainer = null;
    target.mLlSecondContainer = null;
    target.mIvMoreCloseDelete = null;
    target.mIvDelete = null;
    target.mIvRecordVideo = null;
    target.mIvScreenshot = null;
    target.mIvReplay = null;
    target.mIvSpeaker = null;
    target.mIvAutoNightVision = null;
    target.mIvAlarm = null;
    target.mIvSettings = null;
    target.mViewWave = null;
    target.mTvRecordTime = null;
    target.mTvHold = null;
    target.mVbtnTalkback = null;

    // Each click listener is removed before the stored view reference is dropped, so the views no
    // longer hold callbacks into the target.
    mMoreCloseView.setOnClickListener(null);
    mMoreCloseView = null;
    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
    mRecordVideoView.setOnClickListener(null);
    mRecordVideoView = null;
    mScreenshotView.setOnClickListener(null);
    mScreenshotView = null;
    mHistoryVideoView.setOnClickListener(null);
    mHistoryVideoView = null;
    mSpeakerView.setOnClickListener(null);
    mSpeakerView = null;
    mAutoNightVisionView.setOnClickListener(null);
    mAutoNightVisionView = null;
    mAlarmView.setOnClickListener(null);
    mAlarmView = null;
    mSettingsView.setOnClickListener(null);
    mSettingsView = null;
    mTalkbackView.setOnClickListener(null);
    mTalkbackView = null;
  }
}
