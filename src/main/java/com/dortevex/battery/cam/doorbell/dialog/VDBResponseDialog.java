/*
 * Bottom dialog that lists quick responses and reports the user's choice through
 * OnItemClickListener. The dialog holds the list and hands it to a nested adapter built in
 * onCreate. Tapping a row passes that response's voice id to the listener, while the settings icon
 * dismisses the dialog and then calls onSetting. setmResponseList replaces the list later and
 * refreshes every row.
 */
package com.dortevex.battery.cam.doorbell.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.common.ui.BottomDialog;
import com.dortevex.battery.cam.doorbell.setting.model.QuickResponse;

import java.util.ArrayList;
import java.util.List;

public class VDBResponseDialog extends BottomDialog {

    private Context mContext;
    RecyclerView recyclerView;
    ImageView settingIcon;
    TextView cancelText;
    private OnItemClickListener mItemClickListener;
    List<QuickResponse> responseList;
    ResponseAdapter adapter;


    /**
     * The listener is stored without a check and called on taps, so it must not be null. A null
     * list is accepted here and replaced in onCreate.
     */
    public VDBResponseDialog(@NonNull Context context, List<QuickResponse> responseList, OnItemClickListener listener) {
        super(context);
        mContext = context;
        this.responseList = responseList;
        mItemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vdb_dialog_response);
        recyclerView = findViewById(R.id.rv_response);
        settingIcon = findViewById(R.id.iv_response_setting);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling onSetting, so the listener runs while the dialog is
                // already closing.
                dismiss();
                mItemClickListener.onSetting();
            }
        });
        // A null list becomes an empty one, so the adapter shows no rows instead of being given
        // null.
        if(responseList == null){
            responseList = new ArrayList<>();
        }
        adapter = new ResponseAdapter(mContext);
        adapter.setList(responseList);
        adapter.setmItemClickListener(mItemClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Relies on adapter, which exists only after onCreate has run, so call this only once the
     * dialog has been shown.
     */
    public void setmResponseList(List<QuickResponse> responseList){
        this.responseList = responseList;
        adapter.setList(responseList);
        // Rebinds every row, since the whole list may have been replaced.
        adapter.notifyDataSetChanged();
    }

    private static class ResponseAdapter extends BaseRecyclerAdapter<QuickResponse, ResponseAdapter.ViewHolder>{

        private OnItemClickListener mItemClickListener;

        public void setmItemClickListener(OnItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }

        public ResponseAdapter(Context context) {
            super(context);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater(R.layout.vdb_item_dialog_quick_response_list, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Each bind attaches a new click listener that captures the response at this position.
         * Recycled views therefore report the voice id of their current row, not an earlier one.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView textView = holder.itemView.findViewById(R.id.tv_response_name);
            QuickResponse response = getItem(position);
            textView.setText(response.getResponseName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("VDBResponseDialog", "onClick: ");
                    // Unlike the settings icon, a row tap leaves the dialog open; closing it is up
                    // to the listener.
                    mItemClickListener.onItemClick(response.getVoiceId());
                }
            });
        }

    }

    /**
     * Implemented by the caller: onItemClick receives a QuickResponse voice id, and onSetting
     * receives the settings tap.
     */
    public interface OnItemClickListener{
        void onItemClick(int voiceId);

        void onSetting();
    }

}
