package com.dortevex.battery.cam.account.adapter.drag_adapter;

/**
 * 交换Item逻辑
 *
 */
public interface ItemTouchHelperAdapter {

    /**
     * 当items交换位置的时候调用
     * @param fromPosition
     * @param toPosition
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 当items删除时调用
     * @param position
     */
    void onItemDismiss(int position);
}
