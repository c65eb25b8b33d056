/*
 * Groups a flat list of events into date sections for an expandable list: each section is headed
 * by one event's creation time, and its children are the consecutive events created on that same
 * calendar date. setList replaces everything and addList appends a page, carrying the last date
 * forward so a page can continue the last section. A flat copy of every event is kept and passed
 * to each child view together with that event's index in the copy.
 */
package com.dortevex.battery.cam.ai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.ai.ui.ItemVideoHeadView;
import com.dortevex.battery.cam.ai.ui.ItemVideoView;
import com.dortevex.battery.cam.common.adapter.BaseExpandRecyclerAdapter;
import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.cambase.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoListsAdapter extends BaseExpandRecyclerAdapter<Long, EventData, VideoListsAdapter.ViewHolder, VideoListsAdapter.ViewHolder> {

    private static final int TYPE_TITLE = 0;

    /**
     * Every event in the order received, across all pages; each child view gets this list plus its
     * own index in it.
     */
    private ArrayList<EventData> mEventDataList;

    public VideoListsAdapter(Context context) {
        super(context);
    }

    /**
     * A null list is ignored and the current content is kept. Only neighbouring events are
     * compared, so two runs on the same date split by another date become two sections.
     */
    public void setList(List<EventData> list) {
        if (list == null) {
            return;
        }

        mEventDataList = new ArrayList<>(list);
        List<Long> titles = new ArrayList<>();
        List<List<EventData>> childrens = new ArrayList<>();

        long time = 0;
        List<EventData> eventDataList = null;
        for (EventData data : list) {
            // create_time is in seconds, so both sides are scaled to milliseconds for the date
            // check. The null test forces a first section even when the first event falls on the
            // same date as time 0.
            if (!DateUtil.isSameDate(time * 1000, data.create_time * 1000L) || eventDataList == null) {
                time = data.create_time;
                titles.add(time);
                eventDataList = new ArrayList<>();
                childrens.add(eventDataList);
            }
            eventDataList.add(data);
        }

        setList(titles, childrens);
    }

    /**
     * setList must have run first, because this appends to mEventDataList without creating it.
     */
    public void addList(List<EventData> list) {
        if (list == null) {
            return;
        }

        mEventDataList.addAll(list);
        List<Long> titles = new ArrayList<>();
        List<List<EventData>> childrens = new ArrayList<>();

        long time = 0;
        // The last section's last event seeds the date, so incoming events on that date go to the
        // list returned for the last section instead of starting a new header.
        List<EventData> eventDataList = getChildList(getGroupItemCount() - 1);
        if (eventDataList != null && !eventDataList.isEmpty()) {
            time = eventDataList.get(eventDataList.size() - 1).create_time;
        }

        for (EventData data : list) {
            if (!DateUtil.isSameDate(time * 1000, data.create_time * 1000L) || eventDataList == null) {
                time = data.create_time;
                titles.add(time);
                eventDataList = new ArrayList<>();
                childrens.add(eventDataList);
            }
            eventDataList.add(data);
        }

        addList(titles, childrens);
    }

    public int getFirstId() {
        EventData data  = getChildItem(0, 0);
        if (data != null) {
            return data.monitor_id;
        }
        return 0;
    }

    public int getLastId() {
        // Gives 0 when the adapter has no item at the last section's last child position.
        EventData data = getChildItem(getGroupItemCount() - 1, getChildItemCount(getGroupItemCount() - 1) - 1);
        return data == null ? 0 : data.monitor_id;
    }

    @Override
    public ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater(R.layout.item_video_hean_view));
    }

    @Override
    public ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater(R.layout.item_video_view));
    }

    @Override
    public void onBindGroupViewHolder(ViewHolder holder, int groupPosition, int flatPosition) {
        ItemVideoHeadView headView = (ItemVideoHeadView) holder.itemView;
        headView.bind(getGroupItem(groupPosition), flatPosition);
    }

    @Override
    public void onBindChildViewHolder(ViewHolder holder, int groupPosition, int childPosition, int flatPosition) {
        ItemVideoView videoView = (ItemVideoView) holder.itemView;
        // Converts the flat adapter position to an index in mEventDataList by removing the header
        // rows before it. Example: section 0 has 2 events at flat 1 and 2, header 1 is at 3, its
        // first child is at 4, and 4 - 1 - 1 = 2, the third event. This holds when each section is
        // one header row followed by all its children.
        videoView.bind(getChildItem(groupPosition, childPosition), mEventDataList, flatPosition - groupPosition - 1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
