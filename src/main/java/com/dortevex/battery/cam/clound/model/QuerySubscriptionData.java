/*
 * Holds a subscription query result, made of per-device storage records, the subscription list and
 * a publishable key, and answers lookups over them. Each lookup is a linear scan that returns the
 * first matching entry, with null for a null or empty list or an empty serial. Several lookups
 * treat an empty sub_id as inactive, and cancelSubscription creates such entries locally.
 * Per-device lookups fall back to the first plus plan in the list.
 */
package com.dortevex.battery.cam.clound.model;

import android.text.TextUtils;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class QuerySubscriptionData {

    private final static String TAG = QuerySubscriptionData.class.getName();

    public List<StorageInfo> Devices;
    public List<PackageSubscription> Subscriptions;

    public String publishable_key;

    /**
     * Returns the first subscription whose device_sn equals the argument, whatever its sub_id or
     * device_type. A later duplicate for the same serial is never reached.
     */
    public PackageSubscription getBasicSubscription(String device_sn) {

        if (this.Subscriptions == null || this.Subscriptions.isEmpty() || TextUtils.isEmpty(device_sn)) {
            return null;
        }

        for (PackageSubscription packageSubscription : this.Subscriptions) {
            if (device_sn.equals(packageSubscription.device_sn)) {
                return packageSubscription;
            }
        }

        return null;
    }

    /**
     * get current subscription (default) by device_sn
     */
    public PackageSubscription getCurrentSubscription(String device_sn) {

        if (TextUtils.isEmpty(device_sn)) {
            return null;
        }

        MLog.d(TAG, "getCurrentSubscription byg device_sn " + device_sn);
        PackageSubscription basicSubscription = getBasicSubscription(device_sn);
        // Falls back when the device has no entry or its sub_id is blank. The fallback is the
        // first plus plan with a sub_id and may belong to another serial. For example, with
        // entries [A with sub_id "", plus plan B with "s1"], a query for A returns B.
        if (basicSubscription == null || TextUtils.isEmpty(basicSubscription.sub_id)) {

            return getCurrentPlusSubscription();
        } else {
            return basicSubscription;
        }
    }

    public PackageSubscription getCurrentValidSubscription(String device_sn) {

        if (TextUtils.isEmpty(device_sn)) {
            return null;
        }

        MLog.d(TAG, "getCurrentSubscription byg device_sn " + device_sn);
        PackageSubscription basicSubscription = getBasicSubscription(device_sn);
        // Unlike getCurrentSubscription, this returns the device's entry even when its sub_id is
        // blank, and the plus fallback does not check sub_id either.
        if (basicSubscription != null) {

            return basicSubscription;
        } else {

            PackageSubscription currentValidPlusSubscription = getCurrentValidPlusSubscription();
            if(currentValidPlusSubscription == null){
                MLog.d(TAG, "this device sn = "+device_sn+" no valid subscription information");
            }

            return currentValidPlusSubscription;
        }
    }

    /**
     * Returns the first entry whose device_type equals PackageInfo.PACKAGE_PLUS (1), active or
     * not.
     */
    public PackageSubscription getCurrentValidPlusSubscription() {
        if (this.Subscriptions == null || this.Subscriptions.isEmpty()) {
            return null;
        }

        for (PackageSubscription subscription : this.Subscriptions) {
            if (subscription.device_type == PackageInfo.PACKAGE_PLUS) {
                return subscription;
            }
        }

        return null;
    }

    /**
     * The same scan as getCurrentValidPlusSubscription, but it also requires a non-empty sub_id,
     * so a plus entry cleared by cancelSubscription is skipped.
     */
    public PackageSubscription getCurrentPlusSubscription() {
        if (this.Subscriptions == null || this.Subscriptions.isEmpty()) {
            return null;
        }

        for (PackageSubscription subscription : this.Subscriptions) {
            if (subscription.device_type == PackageInfo.PACKAGE_PLUS
                    && !TextUtils.isEmpty(subscription.sub_id)) {
                return subscription;
            }
        }

        return null;
    }

    /**
     * Counts entries with a non-empty sub_id. For three entries whose sub_ids are "a", "" and
     * null, the result is 1.
     */
    public int getSubscriptionsCount() {
        if (Subscriptions == null) {
            return 0;
        }

        int result = 0;
        for (PackageSubscription packageSubscription : Subscriptions) {
            if (!TextUtils.isEmpty(packageSubscription.sub_id)) {
                result++;
            }
        }

        return result;
    }


    public StorageInfo getStorageInfo(String device_sn) {



        // Scans Devices rather than Subscriptions; the first record whose device_sn matches wins.
        if (this.Devices == null || this.Devices.isEmpty() ||  TextUtils.isEmpty(device_sn)) {
            return null;
        }

        for (StorageInfo storageInfo : this.Devices) {
            if (device_sn.equals(storageInfo.device_sn)) {
                return storageInfo;
            }
        }

        return null;
    }



    /**
     * Changes only the in-memory list: the first entry with this sub_id gets an empty sub_id, so
     * later lookups treat it as inactive. No entry is removed.
     */
    public void cancelSubscription(String subscriptionId){

        if (this.Subscriptions == null || this.Subscriptions.isEmpty() || TextUtils.isEmpty(subscriptionId)) {
            return ;
        }

        for (PackageSubscription packageSubscription : this.Subscriptions) {
            if (subscriptionId.equals(packageSubscription.sub_id)) {

                packageSubscription.sub_id = "";
                return;
            }
        }


    }



    /**
     * Returns null for empty input or when there are no subscriptions; otherwise it returns a list
     * that may be empty. Device matches with a non-empty sub_id are returned when any exist. If
     * none match, the list holds only the first active plus plan.
     */
    public List<PackageSubscription> getCurrentSubscription(List<QueryDeviceData> data){

        if(data == null || data.isEmpty()){
            return null;
        }

        if (this.Subscriptions == null || this.Subscriptions.isEmpty()) {
            return null;
        }

        List<PackageSubscription> results = new ArrayList<>();
        // The nested loop adds a subscription once for each matching datum, so a serial repeated
        // in data yields that subscription more than once.
        for (PackageSubscription subscription : this.Subscriptions) {
            for (QueryDeviceData datum : data) {
                if(subscription.device_sn != null && subscription.device_sn.equals(datum.device_sn) && !TextUtils.isEmpty(subscription.sub_id)){
                    results.add(subscription);
                }
            }
        }

        if(!results.isEmpty()){
            return results;
        }

        PackageSubscription plusSubscription = getCurrentPlusSubscription();
        if(plusSubscription != null){
            results.add(plusSubscription);
        }

        return results;
    }

}
