/*
 * Backs the event history list. Every incoming EventData goes into allEventDatas, which is sorted
 * and handed to the base adapter for display, while only entries that HistoryManager rates
 * VIDEO_NORMAL also go into myEventDatas, the set that select-all acts on. Item views report taps
 * through onSelected, and each selection change recounts the marks and forwards the count and the
 * all-selected flag to OnItemSelectedListener. getSelectedDatas groups the marked entries by
 * station_sn as RecordInfo lists.
 */
package com.dortevex.battery.cam.history.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.history.logic.HistoryManager;
import com.dortevex.battery.cam.history.model.RecordInfo;
import com.dortevex.battery.cam.history.ui.ItemHistoryView;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryAdapter extends BaseRecyclerAdapter<EventData, HistoryAdapter.ViewHolder>
        implements ItemHistoryView.OnSelectedListener {

    private String TAG = HistoryAdapter.class.getSimpleName();
    private boolean deletable = false;
    private OnItemSelectedListener onItemSelectedListener;

    private boolean isSelectedAll = false;
    private int filterType = 0;

    /**
     * Every loaded event, kept sorted; myEventDatas holds only the normal-video subset that
     * select-all marks.
     */
    private ArrayList<EventData> allEventDatas = new ArrayList<>();
    private List<EventData> myEventDatas = new ArrayList<>();

    /**
     * Returns the monitor_id of the last entry after sorting, or 0 when nothing is loaded.
     */
    public int getLastId() {
        int monitorId = 0;
        if (!ListUtil.isEmpty(allEventDatas)) {
            monitorId = allEventDatas.get(allEventDatas.size() - 1).monitor_id;
        }
        MLog.i(TAG, "getLastId:" + monitorId);
        return monitorId;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public boolean deletable() {
        return deletable;
    }

    public void setFilterType(int currentType) {
        this.filterType = currentType;
    }

    public HistoryAdapter(Context context) {
        super(context);
    }


    /**
     * Clears both lists before refilling, so new data replaces the old instead of extending it.
     */
    @Override
    public void setList(List<EventData> mainDatas) {
        allEventDatas.clear();
        myEventDatas.clear();
        addMyVideosList(mainDatas);
        super.setList(allEventDatas);
    }


    /**
     * Appends only to this adapter's own lists and refreshes; the base addList is not called.
     */
    @Override
    public void addList(List<EventData> addEventDatas) {
        addMyVideosList(addEventDatas);
        notifyDataSetChanged();
    }

    /**
     * Null input is ignored. Both lists are re-sorted after each add, so the final order does not
     * depend on the order in which pages arrive.
     */
    private void addMyVideosList(List<EventData> addVideos) {
        if (addVideos != null) {
            allEventDatas.addAll(addVideos);
            Collections.sort(allEventDatas);
            for (EventData addVideo : addVideos) {
                if (HistoryManager.isErrorVideo(addVideo.station_sn, addVideo) ==
                        HistoryManager.VIDEO_NORMAL) {
                    myEventDatas.add(addVideo);
                }
            }
            Collections.sort(myEventDatas);
        }
    }


    /**
     * Selecting is allowed only in deletable mode, while clearing always proceeds. The method
     * returns 0 when it refuses or the list is empty; otherwise it returns the base item count,
     * which includes entries that cannot be selected.
     */
    public int selectAll(boolean deleteSelect) {
        if (getItemCount() > 0 ) {
            if (deletable || !deleteSelect) {
                for (EventData eventData : myEventDatas) {
                    eventData.isDeleteSelect = deleteSelect;
                }

                isSelectedAll = deleteSelect;
                // The listener path runs getSelectCount, which recomputes isSelectedAll; with no
                // normal videos, a select-all therefore leaves the flag false whenever a listener
                // is set.
                notifyDataSelectedChanged();
                notifyDataSetChanged();
                return super.getItemCount();
            }
        }
        return 0;
    }

    /**
     * An empty normal list never counts as all selected.
     */
    public boolean isSelectAll() {
        int selectCount = getSelectCount();
        if (selectCount == myEventDatas.size()) {
            isSelectedAll = selectCount > 0;
        }
        return isSelectedAll;
    }

    /**
     * Also updates isSelectedAll by comparing the count with the number of normal videos.
     */
    public int getSelectCount() {
        if (getItemCount() == 0) {
            isSelectedAll = false;
            return 0;
        }

        // Counts marks across the base list; for example, 5 items with 3 normal videos, all 3
        // marked, give 3 and set the flag to true.
        int selectCount = 0;
        List<EventData> datas = getList();
        for (EventData data : datas) {
            if (data.isDeleteSelect) {
                selectCount++;
            }
        }

        isSelectedAll = selectCount > 0 && selectCount == myEventDatas.size();
        return selectCount;
    }

    /**
     * Skips marked entries with an empty station_sn; for example, marked A and B on s1 and C on s2
     * yield {s1:[A,B], s2:[C]}.
     */
    public ArrayMap<String, List<RecordInfo>> getSelectedDatas() {
        ArrayMap<String, List<RecordInfo>> result = new ArrayMap<>();
        for (EventData data : allEventDatas) {
            if (data.isDeleteSelect) {
                String station_sn = data.station_sn;

                if (TextUtils.isEmpty(station_sn)) {
                    continue;
                }
                if (!result.containsKey(station_sn)) {
                    result.put(station_sn, new ArrayList<>());
                }
                List<RecordInfo> recordInfos = result.get(station_sn);
                if (recordInfos != null) {
                    recordInfos.add(new RecordInfo(data.monitor_id, data.storage_path,
                            data.hevc_storage_path, data.device_type
                            ));
                }
            }
        }
        return result;
    }

    /**
     * Leaving delete mode clears every mark through selectAll(false), which also refreshes the
     * list; entering it only redraws the items.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
        if (!deletable) {
            selectAll(false);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's context must be an Activity, because it is cast for each item view.
        ItemHistoryView view = (ItemHistoryView) layoutInflater(R.layout.item_history_view, parent, false);
        view.setActivity((Activity) getContext());
        view.setOnSelectedListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each item receives the whole allEventDatas list along with its position, the delete mode
        // and the filter type.
        if (holder.itemView instanceof ItemHistoryView) {
            ((ItemHistoryView) holder.itemView).
                    bind(getItem(position), allEventDatas, deletable, position, filterType);
        }
    }

    @Override
    public void onSelected(EventData data, int position) {
        notifyDataSelectedChanged();
    }


    /**
     * Without a listener this does nothing, so isSelectedAll keeps whatever value it was last
     * given.
     */
    public void notifyDataSelectedChanged() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onSelected(getSelectCount(), isSelectedAll);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemSelectedListener {
        void onSelected(int selectCount, boolean isSelectAll);
    }
}
