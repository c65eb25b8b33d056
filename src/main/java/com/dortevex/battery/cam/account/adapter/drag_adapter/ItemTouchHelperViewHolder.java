/*
 * Lets a row holder change its look when picked up and released.
 */
package com.dortevex.battery.cam.account.adapter.drag_adapter;

public interface ItemTouchHelperViewHolder {
    /**
     * 选中时改变的UI
     */
    void onItemSelected();

    /**
     * 恢复原来的UI
     */
    void onItemClear();
}
