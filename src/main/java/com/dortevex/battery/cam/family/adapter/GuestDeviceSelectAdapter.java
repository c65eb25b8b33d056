/*
 * Lets each device row be chosen on its own, for devices of type 1, while an integrated station is
 * chosen through its header row. selectedSns holds both device SNs and integrated station SNs, and
 * every click also toggles an entry in checkedStates. getSelectedStations groups those recorded
 * changes under the header that precedes them. initSelectedDevices restores the selection from
 * existing per-device permissions.
 */
package com.dortevex.battery.cam.family.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.family.model.QueryFamilyPermission;
import com.dortevex.battery.cam.family.net.InviteMemberRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GuestDeviceSelectAdapter extends BaseDeviceSelectAdapter {

    public GuestDeviceSelectAdapter(Context context, List<QueryStationData> stations, int permission) {
        super(context, stations, permission);
    }

    @Override
    protected List<Object> buildItems(List<QueryStationData> stations) {
        // Uses the same header-then-devices layout as the advanced list, but only type 1 devices
        // become rows; a station whose devices are all of other types still gets a header.
        List<Object> list = new ArrayList<>();
        if (stations == null || stations.isEmpty()) {
            return list;
        }

        for (QueryStationData item : stations) {
            if (item.devices == null || item.devices.isEmpty()) {
                continue;
            }
            list.add(item);
            for (DeviceInfo device : item.devices) {
                if (device.device_type == 1) {
                    list.add(device);
                }
            }
        }
        return list;
    }

    @Override
    public boolean initDefaultSelectedDevices() {

        List<Object> list = getList();
        if (list == null || list.size() == 0) {
            return false;
        }


        int stationCount = 0;
        int deviceCount = 0;
        for (Object data : list) {
            if (data instanceof QueryStationData) {
                stationCount++;
            }
            if (data instanceof DeviceInfo) {
                deviceCount++;
            }
        }
        // Only a single station with a single device row qualifies. Row 1 is then that device,
        // because the header comes first, and the click records it as a change.
        if (stationCount == 1 && deviceCount == 1 && list.size() > 1) {

            // Item into selected.

            this.clickItem(1);
            return true;
        }
        return false;
    }

    @Override
    public void initSelectedDevices(List<QueryFamilyPermission> familyPermissions) {
        if (getItemCount() > 0) {
            if (familyPermissions != null && !familyPermissions.isEmpty()) {
                selectedSns.clear();

                Map<String, QueryStationData> map = new HashMap<>();
                for (Object item : getList()) {
                    if (item instanceof QueryStationData) {
                        QueryStationData stationData = (QueryStationData) item;
                        if (map.containsKey(stationData.station_sn)) {
                            continue;
                        }
                        map.put(stationData.station_sn, stationData);
                    }
                }


                // A permission selects a device when its station has a header and its device_sn
                // matches one of that station's devices; an empty device_sn selects nothing. The
                // station's full devices list is searched, so a matching device of a filtered-out
                // type enters selectedSns without a row to show it.
                for (QueryFamilyPermission familyPermission : familyPermissions) {
                    if (!map.containsKey(familyPermission.station_sn)) {
                        continue;
                    }
                    List<DeviceInfo> deviceInfoList = ((QueryStationData) Objects.requireNonNull(map.get(familyPermission.station_sn))).devices;
                    if (deviceInfoList != null && deviceInfoList.size() != 0) {
                        for (DeviceInfo deviceInfo : deviceInfoList) {
                            if (!TextUtils.isEmpty(familyPermission.device_sn) && familyPermission.device_sn.equals(deviceInfo.device_sn)) {
                                selectedSns.add(familyPermission.device_sn);
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ArrayList<InviteMemberRequest.Station> getSelectedStations() {

        ArrayList<InviteMemberRequest.Station> stations = new ArrayList<>();

        // Holds the group being built. A new header flushes the previous group only if it gathered
        // devices; otherwise the same object is reused and its SN and member type are overwritten.
        InviteMemberRequest.Station station = null;
        for (Object item : getList()) {
            if (item instanceof QueryStationData) {
                if (station != null && !station.devices.isEmpty()) {
                    stations.add(station);
                    station = null;
                }

                if (station == null) {
                    station = new InviteMemberRequest.Station();
                    station.devices = new ArrayList<>();
                }

                station.member_type = getPermission();

                QueryStationData stationData = (QueryStationData) item;
                station.station_sn = stationData.station_sn;

                // 集成站
                if (stationData.isIntegratedDevice()) {
                    String sn = stationData.station_sn;
                    // An unchanged integrated header adds nothing, but station already points at
                    // it, so the device rows that follow are still grouped under it.
                    if (!checkedStates.containsKey(sn)) {
                        continue;
                    }

                    InviteMemberRequest.Device device = new InviteMemberRequest.Device();
                    device.device_sn = stationData.station_sn;

                    List<DeviceInfo> devices = stationData.devices;
                    if (devices != null && devices.size() > 0) {
                        // Takes the name from the station's first raw device, which need not be a
                        // shown row, or from the station name when there are no devices.
                        device.name = devices.get(0).device_name;
                    } else {
                        device.name = stationData.station_name;
                    }
                    device.checked = checkedStates.get(sn);
                    station.devices.add(device);
                }

            } else if (item instanceof DeviceInfo && station != null) {
                // Reached only after some header; a device row is sent only with a pending change,
                // carrying the state it was switched to.
                DeviceInfo deviceInfo = (DeviceInfo) item;
                String sn = deviceInfo.device_sn;

                String name = deviceInfo.device_name;
                if (!checkedStates.containsKey(sn)) {
                    continue;
                }
                InviteMemberRequest.Device device = new InviteMemberRequest.Device();
                device.device_sn = sn;
                device.name = name;
                device.checked = checkedStates.get(sn);

                station.devices.add(device);
            }
        }

        // Flushes the last group. Example: [S1, D1, S2, D2] with only D1 clicked once yields one
        // station S1 holding D1 checked true, while S2 is dropped as empty.
        if (station != null && !station.devices.isEmpty()) {
            stations.add(station);
        }

        return stations;
    }

    @Override
    protected void clickItem(int position) {

        // Headers of non-integrated stations ignore clicks.
        Object data = getItem(position);
        if (data instanceof DeviceInfo) {
            clickDeviceItem((DeviceInfo) data);
            this.notifyDataSetChanged();
        } else if (data instanceof QueryStationData) {
            if (((QueryStationData)data).isIntegratedDevice())
            {
                clickIntegratedDeviceItem((QueryStationData)data);
                this.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected boolean isDeviceSelected(String sn) {
        // Shares selectedSns with isStationSelected, so device SNs and integrated station SNs are
        // checked against the same set.
        return selectedSns.contains(sn);
    }

    @Override
    protected boolean isStationSelected(String sn) {
        // 判断集成设备是否被选择
        return selectedSns.contains(sn);
    }

    private void clickDeviceItem(DeviceInfo data) {
        String device_sn = data.device_sn;

        boolean checked = isDeviceSelected(device_sn);
        if (checked) {
            selectedSns.remove(device_sn);
        } else {
            selectedSns.add(device_sn);
        }

        addCheckedChangeDevices(device_sn, !checked);
    }

    // 点击集成设备
    private void clickIntegratedDeviceItem(QueryStationData data) {
        String device_sn = data.station_sn;

        boolean checked = isStationSelected(device_sn);
        if (checked) {
            selectedSns.remove(device_sn);
        } else {
            selectedSns.add(device_sn);
        }

        addCheckedChangeDevices(device_sn, !checked);
    }

    // 存入到增量数设备表中
    private void addCheckedChangeDevices(String sn, Boolean checked) {
        // A second click on the same SN removes the entry. So after an odd number of clicks since
        // the last clear the stored value equals the current selection, and after an even number
        // the SN is absent and is not reported.
        if (checkedStates.containsKey(sn)) {
            checkedStates.remove(sn);
        } else {
            checkedStates.put(sn, checked);
        }
    }
}
