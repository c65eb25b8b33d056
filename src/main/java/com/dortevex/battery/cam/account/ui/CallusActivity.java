/*
 * Shows a list of support phone numbers and opens the phone dialer for the one tapped. onCreate
 * builds the RecyclerView and its adapter, then attaches the item click listener, then fills the
 * adapter with three fixed country entries; this order matters because the listener and the list
 * both use the adapter created first. A tap hands the entry's number to
 * CallusActivityPermissionsDispatcher. The dispatcher calls dialPhone directly when CALL_PHONE is
 * held, or asks for it first. The permission result comes back through onRequestPermissionsResult
 * and is forwarded to the same dispatcher.
 */
package com.dortevex.battery.cam.account.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.adapter.ItemPhoneAdapter;
import com.dortevex.battery.cam.account.model.FeedbackContactModel;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CallusActivity extends BasicActivity {

    /**
     * Created in initView; addData and the click listener both dereference it, so initView must
     * run before them.
     */
    private ItemPhoneAdapter mItemPhoneAdapter;


    /**
     * Assigned by CallusActivity_ViewBinding from R.id.recyclerview.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;


    /**
     * Starts this activity with a plain intent; this class reads no extras from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CallusActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_callus_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView dereferences mRecyclerView, so the binding must be in place by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        addData();
    }

    private void addData(){
        // Each entry pairs a localized country name and work hours from string resources with a
        // phone number written into the code.
        List<FeedbackContactModel> list = new ArrayList<>();

        FeedbackContactModel model = new FeedbackContactModel();
        model.country = getString(R.string.drawer_united_states);
        model.phone = "+1 (800) 555 0100";
        model.work_time = getString(R.string.drawer_united_states_work_time);
        list.add(model);

        model = new FeedbackContactModel();
        model.country = getString(R.string.drawer_united_kingdom);
        model.phone = "+44 (0) 1632 960 000";
        model.work_time = getString(R.string.drawer_united_kingdom_work_time);
        list.add(model);

        model = new FeedbackContactModel();
        model.country = getString(R.string.drawer_germany);
        model.phone = "+49 (0) 69 0000 0000";
        model.work_time = getString(R.string.drawer_germany_work_time);
        list.add(model);

        // Hands the three entries to the adapter; their positions 0 to 2 are what the click
        // listener later passes to getItem.
        mItemPhoneAdapter.setList(list);
    }

    private void initView() {
        mItemPhoneAdapter = new ItemPhoneAdapter(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(getResources().getDrawable(R.drawable.line_margin_30dp_bg));
        dividerItemDecoration.setFootPosition(-1);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mItemPhoneAdapter);
    }

    private void setListener() {

        // The adapter reuses AdapterView's listener interface; only the position argument is used
        // here, to look up the tapped entry.
        mItemPhoneAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FeedbackContactModel model = mItemPhoneAdapter.getItem(position);
                // Goes through the dispatcher rather than calling dialPhone, so the CALL_PHONE
                // check and request come first.
                CallusActivityPermissionsDispatcher.dialPhoneWithCheck(CallusActivity.this, model.phone);

            }
        });
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        finish();
    }


    /**
     * Reached only through the dispatcher, once CALL_PHONE is held or has just been granted.
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number goes in as written, spaces and brackets included: "+1 (800) 555 0100" becomes
        // tel:+1 (800) 555 0100.
        Uri uri = Uri.parse("tel:" + phone);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result so a pending dial can run; without this the dialer never opens after
        // the user grants the permission.
        CallusActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }
}
