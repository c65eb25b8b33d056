/*
 * Full-screen pager for browsing face photos. The launching Intent supplies a list of AiFaceData,
 * the index to open on and a device type. The list and device type go to PhotoViewAdapter. A
 * page-change listener keeps a "current/total" counter in the text view in step with the visible
 * page. After the view is set up, it asks the face data manager to query faces.
 */
package com.dortevex.battery.cam.history.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.model.AiFaceData;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.manager.DataManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BasicActivity {
    public static String FACE_DATA = "face_data";
    public static String FACE_POSITION = "face_position";
    /**
     * Keys for the Intent extras that onCreate reads.
     */
    public static String EXTRE_DEVICE_TYPE = "extre_device_type";

    @BindView(R.id.text)
    TextView textView;

    @BindView(R.id.ViewPager)
    ViewPager viewPager;

    private PhotoViewAdapter pagerAdapter;

    private ArrayList<View> mList;
    private int currentPos = 0;
    private int deviceType;

    private List<AiFaceData> faceDatas = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        faceDatas = intent.getParcelableArrayListExtra(FACE_DATA);
        currentPos = intent.getIntExtra(FACE_POSITION,0);
        // Defaults to -1 when the extra is absent, so the adapter's device-type-5 exception does
        // not apply.
        deviceType = intent.getIntExtra(EXTRE_DEVICE_TYPE, -1);
        initView();
        DataManager.getFaceDataManager().queryFaces();
    }

    private void initView() {
        pagerAdapter = new PhotoViewAdapter(this, faceDatas,deviceType);
        viewPager.setAdapter(pagerAdapter);
        // The counter is 1-based: with currentPos 2 and five faces it shows "3/5". It stays unset
        // for an empty list.
        if(faceDatas.size() > 0){
            textView.setText((currentPos+1) + "/" + faceDatas.size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so the first page shows "1/total".
                textView.setText((position+1) + "/" + faceDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the adapter and listener are in place, so the pager opens on the requested
        // face.
        setSelect(currentPos);
    }



    public void setSelect(int pos) {
        viewPager.setCurrentItem(pos);
    }
}
