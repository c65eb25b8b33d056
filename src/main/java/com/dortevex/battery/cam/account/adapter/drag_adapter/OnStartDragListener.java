/*
 * Callback the adapter uses to ask its owner to begin dragging a row.
 */
package com.dortevex.battery.cam.account.adapter.drag_adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    /**
     * 任意点击手柄来启动拖动
     * @param viewHolder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
