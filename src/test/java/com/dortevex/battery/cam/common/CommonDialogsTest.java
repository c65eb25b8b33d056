package com.dortevex.battery.cam.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.dialog.BottomSheetDialog;
import com.dortevex.battery.cam.common.dialog.CellularRemindDialog;
import com.dortevex.battery.cam.common.dialog.CustomDialog;
import com.dortevex.battery.cam.common.ui.BaseDialog;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.CommonDialogFragment;
import com.dortevex.battery.cam.common.ui.SelectTimeSystemDialog;
import com.dortevex.battery.cam.common.ui.SetPictureDialog;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.MProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared dialogs of common/ and cambase, each shown on a screen the way its callers show it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // As the application does at start, before any screen logs.
        MLog.init("CommonDialogsTest", null, MLog.DEBUG);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    private CellularRemindDialog cellularDialog() {
        CellularRemindDialog dialog = new CellularRemindDialog(activity);
        dialog.setMessage("Live view uses mobile data", "About 1 MB a minute");
        dialog.show();
        return dialog;
    }

    @Test
    public void cellularReminderRemembersTheBoxOnlyWhenContinued() {
        CellularRemindDialog dialog = cellularDialog();
        assertEquals("Live view uses mobile data",
                ((TextView) dialog.findViewById(R.id.dialog_custom_content)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.cb_cellular_dialog_remind)).setChecked(true);
        dialog.findViewById(R.id.dialog_custom_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(CellularRemindDialog.isCellularNotRemind(activity));

        dialog = cellularDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_cellular_dialog_remind)).setChecked(true);
        dialog.findViewById(R.id.dialog_custom_sure).performClick();
        assertTrue(CellularRemindDialog.isCellularNotRemind(activity));
    }

    @Test
    public void customDialogStaysOpenOnlyWhenTheListenerConsumesTheClick() {
        final boolean[] consume = {true};
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setTitle("Remove camera")
                .setMessage("The camera and its recordings are removed.")
                .setOnPositiveClickListener("Remove", new CustomDialog.OnClickListener() {
                    @Override
                    public boolean onClick(Dialog d, int which) {
                        calls.add("remove");
                        return consume[0];
                    }
                })
                .show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_content_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
        TextView ok = dialog.findViewById(R.id.dialog_ok);
        assertEquals("Remove", ok.getText().toString());
        ok.performClick();
        assertTrue(dialog.isShowing());
        consume[0] = false;
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, calls.size());

        CustomDialog bare = new CustomDialog.Builder(activity).setTitle("Done").show();
        assertEquals(View.GONE, bare.findViewById(R.id.dialog_content_layout).getVisibility());
        bare.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(bare.isShowing());
    }

    @Test
    public void bottomSheetButtonRunsItsListenerAndCloses() {
        BottomSheetDialog dialog = new BottomSheetDialog.Builder(activity)
                .setTitle("Home base offline")
                .setBottomButtonListener("Got it", (d, which) -> calls.add("got it"))
                .show();
        assertEquals(View.GONE, dialog.findViewById(R.id.tvContent).getVisibility());
        TextView ok = dialog.findViewById(R.id.tvOk);
        assertEquals("Got it", ok.getText().toString());
        ok.performClick();
        assertEquals("[got it]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonDialogAndItsFragmentReportTheTappedButton() {
        CommonDialog dialog = new CommonDialog(activity).setMessage("Format the SD card?")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        calls.add("positive");
                    }

                    @Override
                    public void onNegativeClick() {
                        calls.add("negative");
                    }
                });
        dialog.show();
        assertFalse(dialog.isTimeOut(System.currentTimeMillis()));
        assertTrue(dialog.isTimeOut(System.currentTimeMillis() + 11000));
        dialog.findViewById(R.id.dialog_custom_cancel).performClick();
        assertFalse(dialog.isShowing());

        CommonDialogFragment fragment = new CommonDialogFragment().setMessage("Upgrade the home base?");
        fragment.setOnClickBottomListener(new CommonDialogFragment.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                calls.add("upgrade");
            }

            @Override
            public void onNegativeClick() {
                calls.add("later");
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "upgrade");
        shadowOf(Looper.getMainLooper()).idle();
        TextView sure = fragment.getView().findViewById(R.id.dialog_custom_sure);
        assertEquals(activity.getString(R.string.ok), sure.getText().toString());
        sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[negative, upgrade]", calls.toString());
        assertFalse(fragment.isAdded());
    }

    @Test
    public void bottomChoiceDialogsMarkAndReportTheChoice() {
        SelectTimeSystemDialog timeSystem = new SelectTimeSystemDialog(activity);
        timeSystem.setSelectedVaule(1);
        timeSystem.setOnButtonClickListener(new SelectTimeSystemDialog.OnButtonClickListener() {
            @Override
            public void timeSystem12() {
                calls.add("12");
            }

            @Override
            public void timeSystem24() {
                calls.add("24");
            }
        });
        timeSystem.show();
        assertEquals(View.GONE, timeSystem.findViewById(R.id.imv_time_system_12).getVisibility());
        assertEquals(View.VISIBLE, timeSystem.findViewById(R.id.imv_time_system_24).getVisibility());
        timeSystem.findViewById(R.id.lbl_time_system_12).performClick();
        assertFalse(timeSystem.isShowing());

        SetPictureDialog picture = new SetPictureDialog(activity);
        picture.setOnButtonClickListener(new SetPictureDialog.OnButtonClickListener() {
            @Override
            public void onTakePictureClick() {
                calls.add("camera");
            }

            @Override
            public void onAlbumClick() {
                calls.add("album");
            }
        });
        picture.show();
        picture.findViewById(R.id.dialog_set_picture_album_txt).performClick();
        assertFalse(picture.isShowing());
        assertEquals("[12, album]", calls.toString());
    }

    @Test
    public void dialogsOfAClosingScreenStayHidden() {
        MProgressDialog progress = new MProgressDialog.Builder(activity).create();
        progress.show();
        assertTrue(progress.isShowing());
        progress.dismiss();

        BaseDialog dialog = new BaseDialog(activity);
        activity.finish();
        dialog.show();
        assertFalse(dialog.isShowing());
    }
}
