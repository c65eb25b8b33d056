/*
 * Lists devices with check views and keeps a map of the selected ones keyed by device_sn. Each
 * check change brings the map into line with the item's isSelect flag, redraws the list and posts
 * a DeviceSelectEvent on the default EventBus.
 */
package com.dortevex.battery.cam.history.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.common.adapter.BaseRecyclerAdapter;
import com.dortevex.battery.cam.history.Event.DeviceSelectEvent;
import com.dortevex.battery.cam.history.model.ItemDeviceModel;
import com.dortevex.battery.cam.history.ui.ItemCameraView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemCameraAdapter extends
  BaseRecyclerAdapter<ItemDeviceModel, ItemCameraAdapter.ViewHolder>
  implements ItemCameraView.OnCheckedChangeListener {

  /**
   * Must not be null, since onCheckedChanged reads it without checking.
   */
  private ArrayMap<String, ItemDeviceModel> selectDevices = new ArrayMap<>();

  public ItemCameraAdapter(Context context) {
    super(context);
  }

  public void setList(List<ItemDeviceModel> items, ArrayMap<String, ItemDeviceModel> selectDevices) {
    // Keeps the caller's map object, so later check changes show up in that same map.
    this.selectDevices = selectDevices;
    super.setList(items);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemCameraView itemCameraView = new ItemCameraView(getContext());
    itemCameraView.setOnCheckedChangeListener(this);
    return new ViewHolder(itemCameraView);
  }

  public ArrayMap<String, ItemDeviceModel> getSelectDevice() {
    return selectDevices;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    ItemCameraView view = (ItemCameraView) holder.itemView;
    view.bind(getItem(position), position);
  }

  @Override
  public void onCheckedChanged(ItemDeviceModel itemDeviceModel, int position) {
    // Adds only absent keys and removes only present ones, so repeated events for the same state
    // change nothing; devices sharing a device_sn share one entry.
    if (selectDevices.containsKey(itemDeviceModel.device_sn)) {
      if (!itemDeviceModel.isSelect) {
        selectDevices.remove(itemDeviceModel.device_sn);
      }
    } else {
      if (itemDeviceModel.isSelect) {
        selectDevices.put(itemDeviceModel.device_sn, itemDeviceModel);
      }
    }
    notifyDataSetChanged();

    EventBus.getDefault().post(new DeviceSelectEvent());
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
