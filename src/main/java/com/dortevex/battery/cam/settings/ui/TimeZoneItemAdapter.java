/*
 * Adapter for the time-zone list that can narrow its rows to a typed query. setSearchList() builds
 * the matching rows and queues them on a handler with a 500 ms delay. handleMessage() installs the
 * list and posts an IdMessageEvent that tells the activity where to scroll. The query text is kept
 * and handed to each row view.
 */
package com.dortevex.battery.cam.settings.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dortevex.battery.cam.common.adapter.ArrayListAdapter;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.utils.EventBusUtil;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.cambase.ui.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 时区的列表
 */
public class TimeZoneItemAdapter extends ArrayListAdapter<TimeZoneModel> implements Handler.Callback {

    /**
     * Two message codes tell a filtered result apart from a full-list restore, so handleMessage
     * can send the matching scroll hint.
     */
    private final int HANDLER_NOTIFY_DATA = 1001;
    private final int HANDLER_NOTIFY_DATA_AND_SELECT = 1002;
    protected WeakHandler listHandler;
    private ListView mListView;

    public TimeZoneItemAdapter(Activity activity) {
        super(activity);
        // The adapter is its own callback, so queued lists arrive in handleMessage.
        listHandler = new WeakHandler(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads from the list installed by setList, which may be filtered. A recycled row view is
        // re-filled with the item and the current query.
        TimeZoneModel item = items.get(position);
        if (convertView == null) {
            convertView = new ItemTimeZoneView(getContext());
        }
        if (convertView instanceof ItemTimeZoneView) {
            ((ItemTimeZoneView) convertView).init(item, mSearchTxt);
        }
        return convertView;
    }

    private String mSearchTxt;

    /**
     * 设置要展示的搜索结果的列表
     */
    public void setSearchList(List<TimeZoneModel> listsAll, String searchSrc) {
        // Lowercased so that matching ignores case. The stored copy is what each row view
        // receives.
        searchSrc = searchSrc.toLowerCase();
        mSearchTxt = searchSrc;
        List<TimeZoneModel> timeZoneModels = new ArrayList<>();
        if (TextUtils.isEmpty(searchSrc)) {


            // 延时显示
            listHandler.removeMessages(HANDLER_NOTIFY_DATA);
            // Both pending codes are removed before a new message is sent, so only the latest call
            // within 500 ms takes effect.
            listHandler.removeMessages(HANDLER_NOTIFY_DATA_AND_SELECT);
            listHandler.sendMessageDelayed(Message.obtain(listHandler, HANDLER_NOTIFY_DATA_AND_SELECT, listsAll), 500);

            return;
        }
        // Each query character is searched for in order, starting after the previous hit. For zone
        // text "abcde" and query "ace": a is at 0, c at 2 and e at 4, giving a count of 3, so the
        // zone is kept. Characters that are not found are skipped, but the count then falls short
        // and the zone is dropped.
        for (TimeZoneModel timeZoneModel : listsAll) {
            String zoneSrc = TimeZoneModel.getTimeZoneShowTxt(timeZoneModel).toLowerCase();
            int containCount = 0;
            int fromIndex = 0;
            for (int i = 0; i < searchSrc.length(); i++) {
                String wantFindChar = searchSrc.charAt(i) + "";
                int findResultIndex = zoneSrc.indexOf(wantFindChar, fromIndex);
                if (findResultIndex >= 0) {
                    // 找到了，记录下关键字顺序的坐标
                    if(findResultIndex==0){
                        if(findResultIndex>=fromIndex){
                            fromIndex = findResultIndex + 1;
                            containCount++;
                        }
                    }else{
                        if(findResultIndex>=fromIndex){
                            fromIndex = findResultIndex + 1;
                            containCount++;
                        }
                    }
                }
            }

            // Zones where the query appears as one unbroken substring go to the front. Each one is
            // inserted at index 0, so later such zones end up ahead of earlier ones. Zones that
            // only match scattered characters go to the end.
            if (containCount == searchSrc.length()) {
                if (zoneSrc.contains(searchSrc.toLowerCase())) {
                    timeZoneModels.add(0, timeZoneModel);
                } else {
                    timeZoneModels.add(timeZoneModel);
                }

            }

        }
        // 延时显示
        listHandler.removeMessages(HANDLER_NOTIFY_DATA);
        listHandler.removeMessages(HANDLER_NOTIFY_DATA_AND_SELECT);
        listHandler.sendMessageDelayed(Message.obtain(listHandler, HANDLER_NOTIFY_DATA, timeZoneModels), 500);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_NOTIFY_DATA:
                // The Integer payload 1 makes the activity scroll to the top of the search
                // results. The restore case sends no payload, so the activity scrolls back to the
                // selected zone.
                setList((List<TimeZoneModel>) msg.obj);
                EventBusUtil.getInstance().sendEvent(new IdMessageEvent("show_select_time_zone", 1));
                break;
            case HANDLER_NOTIFY_DATA_AND_SELECT:
                setList((List<TimeZoneModel>) msg.obj);
                EventBusUtil.getInstance().sendEvent(new IdMessageEvent("show_select_time_zone"));
                break;
        }
        return false;
    }


}
