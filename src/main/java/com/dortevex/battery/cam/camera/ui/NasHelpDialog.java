/*
 * Shows a three-page help dialog, normally reached through firstShow, which returns early when a
 * stored boolean flag is already set. The override of show writes that flag, so any display marks
 * the help as seen. onCreate inflates the layout, checks the first radio button and wires the
 * close button, then initData attaches a pager adapter over three page layouts. A page-change
 * listener keeps the radio group in step with whichever page is visible.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.camera.adapter.NasPagerAdapter;
import com.dortevex.cambase.common.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class NasHelpDialog extends Dialog{

    private ViewPager mViewPager;

    private RadioGroup mRadioGroup;

    private NasPagerAdapter mNasPagerAdapter;

    /**
     * The key and table are always passed together to SharedPreferenceHelper; renaming either one
     * makes the stored flag unreadable, so a user who has already seen the help would see it
     * again.
     */
    private static final String NAS_HELP_DIALOG_KEY ="nas_help_dialog_key";
    private static final String NAS_HELP_DIALOG_TABLE ="nas_help_dialog_table";

    private Activity mContext;

    public NasHelpDialog(Activity context) {
        super(context, R.style.CustomDialog);
        mContext =context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_nas_help_layout);
        mRadioGroup =(RadioGroup)findViewById(R.id.dialog_nas_help_radio_group);
        // The first radio button is checked by hand because the pager starts on page 0, and
        // onPageSelected only fires on later page changes.
        mRadioGroup.check(R.id.dialog_nas_help_radio_1);
        mViewPager =(ViewPager)findViewById(R.id.dialog_nas_help_radio_viewpager);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // initData uses mViewPager and mRadioGroup, so it must run after the findViewById calls
        // above.
        initData();
    }

    private void initData(){
        List<Integer> layoutDatas =new ArrayList<>();
        layoutDatas.add(R.layout.nas_help_pager_1_view);
        layoutDatas.add(R.layout.nas_help_pager_2_view);
        layoutDatas.add(R.layout.nas_help_pager_3_view);

        mNasPagerAdapter =new NasPagerAdapter(mContext,layoutDatas);
        mViewPager.setAdapter(mNasPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 2 are mapped. A fourth layout added in initData needs its
                // own case here, or the radio group keeps the previous page's button checked.
                switch (position){
                    case 0:
                        mRadioGroup.check(R.id.dialog_nas_help_radio_1);
                        break;
                    case 1:
                        mRadioGroup.check(R.id.dialog_nas_help_radio_2);
                        break;
                    case 2:
                        mRadioGroup.check(R.id.dialog_nas_help_radio_3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void firstShow(Activity context){
        // A true flag means show has already run once, so no dialog is built.
        if(SharedPreferenceHelper.getBoolean(context,NAS_HELP_DIALOG_TABLE,NAS_HELP_DIALOG_KEY)){
            return;
        }
        new NasHelpDialog(context).show();
    }

    @Override
    public void show() {
        // The flag is written after super.show(), so a dialog created directly, without firstShow,
        // still marks the help as seen.
        super.show();
        SharedPreferenceHelper.putBoolean(getContext(),NAS_HELP_DIALOG_TABLE,NAS_HELP_DIALOG_KEY,true);
    }
}
