package com.dortevex.battery.cam.doorbell.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.doorbell.binding.ui.SetupFailedDialog;
import com.dortevex.battery.cam.doorbell.binding.ui.SingleButtonDialog;
import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;
import com.dortevex.battery.cam.doorbell.setting.model.QuickResponse;
import com.dortevex.battery.cam.doorbell.setting.ui.ImageDialog;
import com.dortevex.battery.cam.doorbell.setting.ui.VideoQualityDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The doorbell's dialogs, built on a screen the way the doorbell screens build them.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellDialogsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void imageDialogShowsOneOrTwoButtons() {
        final int[] clicks = new int[1];
        ImageDialog two = new ImageDialog.Builder(activity).setTitle("Title").setMessage("Message")
                .setRightButton("Go", v -> clicks[0]++).create();
        two.show();
        assertEquals(View.VISIBLE, two.findViewById(R.id.ll_double_button).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.rl_single_button).getVisibility());
        two.findViewById(R.id.btn_right).performClick();
        assertEquals(1, clicks[0]);
        assertFalse(two.isShowing());

        ImageDialog single = new ImageDialog.Builder(activity).isSingleButton(true)
                .setSingleButton("Got it", v -> clicks[0]++).create();
        single.show();
        assertEquals(View.GONE, single.findViewById(R.id.ll_double_button).getVisibility());
        assertEquals("Got it", ((TextView) single.findViewById(R.id.btn_single)).getText().toString());
    }

    @Test
    public void videoQualityDialogMarksCurrentAndReportsChoice() {
        final int[] chosen = {-1};
        VideoQualityDialog dialog = new VideoQualityDialog.Builder(activity).setQuality(2)
                .setOnSelectListener(quality -> chosen[0] = quality).show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_medium_select).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_low_select).getVisibility());
        dialog.findViewById(R.id.rl_low).performClick();
        assertEquals(1, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setupFailedDialogFallsBackToTryAgain() {
        final boolean[] ok = new boolean[1];
        SetupFailedDialog dialog = new SetupFailedDialog.Builder(activity).setmOnClickListener(() -> ok[0] = true).show();
        assertEquals(activity.getString(R.string.vdb_setting_doorbell_try_again),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(ok[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleButtonDialogShowsItsMessage() {
        final boolean[] ok = new boolean[1];
        SetupFailedDialog dialog = new SingleButtonDialog.Builder(activity).setmMessage("Doorbell offline")
                .setmOnClickListener(() -> ok[0] = true).show();
        assertEquals("Doorbell offline", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(ok[0]);
    }

    @Test
    public void responseDialogSendsTheChosenVoice() {
        QuickResponse response = new QuickResponse();
        response.setResponseName("Leave it at the door");
        response.setVoiceId(7);
        final int[] voice = {0};
        VDBResponseDialog dialog = new VDBResponseDialog(activity, Arrays.asList(response),
                new VDBResponseDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int voiceId) {
                        voice[0] = voiceId;
                    }

                    @Override
                    public void onSetting() {
                    }
                });
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_response);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Leave it at the door", ((TextView) row.findViewById(R.id.tv_response_name)).getText().toString());
        row.performClick();
        assertEquals(7, voice[0]);
    }

    @Test
    public void wifiDialogNeedsAPassword() {
        WifiMessage wifi = new WifiMessage();
        wifi.ssid = "Home";
        wifi.key_mgmt = 2;
        final String[] password = new String[1];
        WifiDialog dialog = new WifiDialog();
        dialog.setmOnContinueListener((message, pwd) -> password[0] = pwd);
        Bundle args = new Bundle();
        args.putSerializable("wifiMessage", wifi);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        assertEquals("Home", ((TextView) view.findViewById(R.id.tv_wifi_name)).getText().toString());
        view.findViewById(R.id.tv_continue).performClick();
        assertEquals(null, password[0]);
        ((PasswordEditText) view.findViewById(R.id.et_pwd)).setText("secret12");
        view.findViewById(R.id.tv_continue).performClick();
        assertEquals("secret12", password[0]);
    }
}
