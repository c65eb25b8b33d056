/*
 * Shows stations as selectable headers, each followed by its type 1 and type 2 device rows, so
 * that choosing a station covers every device listed under it. Clicks on station rows toggle the
 * station SN in selectedSns and record the change in checkedStates. Device rows ignore clicks and
 * only mirror their station's state. getSelectedStations turns the recorded changes into request
 * stations, each carrying its device rows with the station's new state.
 */
package com.dortevex.battery.cam.family.adapter;

import android.content.Context;

import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.family.model.QueryFamilyPermission;
import com.dortevex.battery.cam.family.net.InviteMemberRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvancedDeviceSelectAdapter extends BaseDeviceSelectAdapter {

    public AdvancedDeviceSelectAdapter(Context context, List<QueryStationData> stations, int permission) {
        super(context, stations, permission);
    }

    @Override
    protected List<Object> buildItems(List<QueryStationData> stations) {
        // A station with at least one device gets a header row even when none of its devices is of
        // type 1 or 2, leaving a header with no device rows beneath it.
        List<Object> list = new ArrayList<>();
        if (stations != null && !stations.isEmpty()) {
            for (QueryStationData item : stations) {
                if (item.devices == null || item.devices.isEmpty()) {
                    continue;
                }
                list.add(item);
                for (DeviceInfo device : item.devices) {
                    if (device.device_type == 1 || device.device_type == 2) {
                        list.add(device);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public boolean initDefaultSelectedDevices() {
        List<Object> list = getList();
        if (list != null && list.size() != 0) {
            int stationCount = 0;
            for (Object data : list) {
                if (data instanceof QueryStationData) {
                    stationCount++;
                }
            }
            // With exactly one header, row 0 is that header, because buildItems always places a
            // header before its devices; the click toggles it and also records a change in
            // checkedStates.
            if (stationCount == 1) {
                this.clickItem(0);
                return true;
            }
        }
        return false;
    }

    @Override
    public void initSelectedDevices(List<QueryFamilyPermission> familyPermissions) {
        // Does nothing when the list or the permission list is empty, which keeps the previous
        // selection; checkedStates is untouched here, so restoring does not count as a
        // modification.
        if (getItemCount() > 0) {
            if (familyPermissions != null && !familyPermissions.isEmpty()) {
                selectedSns.clear();

                // Collects the station SNs present in the list, so permissions for stations
                // without a header are dropped.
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

                for (QueryFamilyPermission familyPermission : familyPermissions) {
                    if (map.containsKey(familyPermission.station_sn)) {
                        selectedSns.add(familyPermission.station_sn);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ArrayList<InviteMemberRequest.Station> getSelectedStations() {
        ArrayList<InviteMemberRequest.Station> stations = new ArrayList<InviteMemberRequest.Station>();

        // The inner loop also advances i, so each header's device rows are consumed together with
        // the header.
        int size = getList().size();
        for (int i = 0; i < size; i++) {
            Object item = getList().get(i);
            if (item instanceof QueryStationData) {
                QueryStationData data = (QueryStationData) item;


                String station_sn = data.station_sn;

                // Stations without a pending change are skipped; the outer loop then passes over
                // their device rows without using them.
                if (!checkedStates.containsKey(station_sn)) {
                    continue;
                }


                boolean bAuthority = checkedStates.get(station_sn);


                InviteMemberRequest.Station station = new InviteMemberRequest.Station();
                // The stored value is the state the station was switched to, so a station switched
                // off is sent as deleted.
                station.deleted = !bAuthority;
                station.member_type = getPermission();
                station.station_sn = data.station_sn;
                station.devices = new ArrayList<InviteMemberRequest.Device>();


                // Takes the device rows that directly follow the header and stops at the next
                // header or at the end of the list; each device gets the station's state.
                for (++i; i < size; i++) {
                    Object row = getList().get(i);
                    if (row instanceof DeviceInfo) {
                        DeviceInfo device = (DeviceInfo) row;

                        InviteMemberRequest.Device d = new InviteMemberRequest.Device();
                        d.device_sn = device.device_sn;
                        d.checked = bAuthority;

                        station.devices.add(d);
                    } else {
                        break;
                    }
                }
                // Steps back one row so the outer i++ lands on the row that stopped the inner
                // loop. Example: rows [S1, D1, D2, S2] from i=0 consume i=1 and i=2, stop at i=3,
                // step back to 2, and the outer loop resumes at S2.
                --i;

                // A station that StationDataManager does not know is left out of the result even
                // when it has a pending change.
                QueryStationData stationData = StationDataManager.getInstance().getStationData(station_sn);
                if (stationData != null) {
                    // An integrated station lists its own SN as a device and is sent even with no
                    // device rows; a plain station is sent only when it has at least one device
                    // row.
                    if (stationData.isIntegratedDevice()) {
                        InviteMemberRequest.Device d = new InviteMemberRequest.Device();
                        d.device_sn = stationData.station_sn;
                        d.checked = bAuthority;

                        station.devices.add(d);


                        // 不管是否授权,将基站集成设备与授权结果返回到上传列表里面
                        stations.add(station);
                    } else {
                        if (!station.devices.isEmpty()) {
                            stations.add(station);
                        }
                    }
                }

            }
        }

        return stations;
    }

    @Override
    protected void clickItem(int position) {
        // Only header rows react to clicks; a click on a device row changes nothing here.
        Object data = getItem(position);
        if (data instanceof QueryStationData) {
            clickStationItem((QueryStationData) data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isDeviceSelected(String sn) {
        // A device counts as selected when the first device row with this SN belongs to a selected
        // station; each call scans the list.
        DeviceInfo deviceInfo = null;
        for (Object item : getList()) {
            if (item instanceof DeviceInfo && ((DeviceInfo) item).device_sn.equals(sn)) {
                deviceInfo = (DeviceInfo) item;
                break;
            }
        }

        return (deviceInfo != null && isStationSelected(deviceInfo.station_sn));
    }

    @Override
    protected boolean isStationSelected(String sn) {
        return selectedSns.contains(sn);
    }

    private void clickStationItem(QueryStationData data) {
        String station_sn = data.station_sn;

        boolean checked = isStationSelected(station_sn);
        if (checked) {
            selectedSns.remove(station_sn);
        } else {
            selectedSns.add(station_sn);
        }

        addCheckedChangeDevices(station_sn, !checked);
    }

    /**
     * Toggles the change record. A first click stores the new state and a second click removes the
     * entry, so an SN clicked an odd number of times since the last clear maps to its current
     * state.
     */
    private void addCheckedChangeDevices(String sn, Boolean checked) {
        if (checkedStates.containsKey(sn)) {
            checkedStates.remove(sn);
        } else {
            checkedStates.put(sn, checked);
        }
    }
}
