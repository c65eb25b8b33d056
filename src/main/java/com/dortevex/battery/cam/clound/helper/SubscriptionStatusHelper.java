/*
 * Turns a subscription query result into a SubscriptionStatus holding a localized description and
 * a numeric code. getSubscriptionStatus handles the empty case itself. It then sends the first
 * subscription with device_type 1 to the plus path or, if there is none, the whole list to the
 * basic path. Both paths compare times against the same fixed cutoff in seconds, branch on status,
 * sub_id and date_type (1 or 3), and set deviceType to 1 or 0. Codes 0–1 mean empty, 2–7 and 14–15
 * come from the basic path, and 8–13 and 16–17 from the plus path.
 */
package com.dortevex.battery.cam.clound.helper;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.clound.model.PackageSubscription;
import com.dortevex.battery.cam.clound.model.QuerySubscriptionData;
import com.dortevex.battery.cam.clound.model.StorageInfo;
import com.dortevex.battery.cam.clound.model.SubscriptionStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SubscriptionStatusHelper {

    /**
     * hasRecord matters only when data holds no subscriptions: false gives code 0 and true gives
     * code 1. The status object is created here and then filled by whichever path runs.
     */
    public static SubscriptionStatus getSubscriptionStatus(Context context,
                                                           QuerySubscriptionData data,
                                                           boolean hasRecord) {

        SubscriptionStatus status = new SubscriptionStatus();

        Resources resources = context.getResources();
        // A null data, a null list or an empty list all count as empty, which also keeps
        // subs.get(0) in the basic path from failing.
        if (data == null || data.Subscriptions == null || data.Subscriptions.size() == 0) {
            if (!hasRecord) {
                // 没有订阅任何云录制套餐，状态为0
                status.desc = resources.getString(R.string.sub_do_not_subscription_any_service_plan);
                status.status = 0;
            } else {
                // 云录制服务已经到期或者即将到期， 状态为1
                status.desc = resources.getString(R.string.sub_cloud_recording_service_expired_tips);
                status.status = 1;
            }
            return status;
        }

        boolean hasSP = false;
        // Only the first device_type 1 entry is examined; once it is found, later entries of
        // either type are ignored.
        for (PackageSubscription sub : data.Subscriptions) {
            if (sub.device_type == 1) {
                status = getPlusSubscriptionStatus(resources, sub, status);
                hasSP = true;
                break;
            }
        }

        // Without any device_type 1 entry, every subscription goes to the basic path.
        if (!hasSP) {
            status = getBasicSubscriptionStatus(resources, data, status);
        }

        return status;
    }

    /**
     * The branches have a fixed precedence: deduction failed, then activated, then being
     * processed, then inactivated. Example: a single entry with status 1, a sub_id and date_type 3
     * gives code 5.
     */
    private static SubscriptionStatus getBasicSubscriptionStatus(Resources resources,
                                                                 QuerySubscriptionData data,
                                                                 SubscriptionStatus status) {
        List<PackageSubscription> subs = data.Subscriptions;
        if (status == null) status = new SubscriptionStatus();

        boolean hasActivation = false;
        boolean hasDel = false;
        boolean deductionFailed = false;
        long curTime = 0;
        // The cutoff is the start of the parsed year in the default time zone, in seconds; if
        // parsing fails it stays 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
        try {
            curTime = format.parse("2017").getTime() / 1000;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Only the first subscription whose status is not 1 decides between failed and processing
        for (PackageSubscription sub : subs) {
            if (sub.status == 1) {
                // Only status 1 entries seen before the first other entry count, so an activated
                // entry after a pending one does not set hasActivation.
                hasActivation = hasActivation || !TextUtils.isEmpty(sub.sub_id);
                continue;
            }
            StorageInfo info = data.getStorageInfo(sub.device_sn);
            // A device with no storage info counts as a failed deduction; one whose window starts
            // or ends at or before the cutoff counts as being processed.
            if (info != null && (info.start_time <= curTime || info.end_time <= curTime)) {
                hasDel = true;
            } else {
                deductionFailed = true;
            }
            break;
        }

        int type = 0;
        String desc = "";
        int statusCode = 0;
        // date_type comes from the first entry even when a later entry set the flags. Values other
        // than 1 and 3 leave desc empty and the code 0, except in the processing branch, which
        // sets its desc before the type check.
        type = subs.get(0).date_type;
        if (deductionFailed) {
            if (type == 1) {
                desc = resources.getString(R.string.sub_basic_monthly_deduction_failed);
                statusCode = 2;
            } else if (type == 3) {
                desc = resources.getString(R.string.sub_basic_yearly_deduction_failed);
                statusCode = 3;
            }
        } else if (hasActivation) {
            if (type == 1) {
                desc = resources.getString(R.string.sub_basic_monthly_activated);
                statusCode = 4;
            } else if (type == 3) {
                desc = resources.getString(R.string.sub_basic_yearly_activated);
                statusCode = 5;
            }
        } else if (hasDel) {
            desc = resources.getString(R.string.sub_order_being_processed);
            if (type == 1) {
                statusCode = 14;
            } else if (type == 3){
                statusCode = 15;
            }
        } else {
            if (type == 1) {
                desc = resources.getString(R.string.sub_basic_monthly_inactivated);
                statusCode = 6;
            } else if (type == 3) {
                desc = resources.getString(R.string.sub_basic_yearly_inactivated);
                statusCode = 7;
            }
        }


        // The basic path always sets deviceType 0, overwriting whatever the caller's status held.
        status.deviceType = 0;
        status.desc = desc;
        status.status = statusCode;

        return status;
    }

    /**
     * Decides from one subscription alone. A status other than 1 means being processed or a failed
     * deduction, depending on its own times; status 1 means activated or inactivated, depending on
     * sub_id. Example: status 2, date_type 1 and both times after the cutoff give code 8.
     */
    private static SubscriptionStatus getPlusSubscriptionStatus(Resources resources,
                                                                PackageSubscription sub,
                                                                SubscriptionStatus status) {

        if (status == null) {
            status = new SubscriptionStatus();
        }
        int type = 0;
        String desc = "";
        int statusCode = 0;
        long curTime = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
        try {
            curTime = format.parse("2017").getTime() / 1000;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        if (sub.status != 1) {
            // Unlike the basic path, the times come from the subscription itself rather than from
            // storage info.
            if (sub.start_time <= curTime || sub.end_time <= curTime) {
                desc = resources.getString(R.string.sub_order_being_processed);
                type = sub.date_type;
                if (type == 1) {
                    statusCode = 16;
                } else if (type == 3) {
                    statusCode = 17;
                }
            } else {
                type = sub.date_type;
                if (type == 1) {
                    desc = resources.getString(R.string.sub_plus_monthly_deduction_failed);
                    statusCode = 8;
                } else if (type == 3) {
                    desc = resources.getString(R.string.sub_plus_yearly_deduction_failed);
                    statusCode = 9;
                }
            }
        } else {
            // A null or empty sub_id means the plan is not active yet, giving 12 or 13 instead of
            // 10 or 11.
            if (TextUtils.isEmpty(sub.sub_id)) {
                type = sub.date_type;
                if (type == 1) {
                    desc = resources.getString(R.string.sub_plus_monthly_inactivated);
                    statusCode = 12;
                } else if (type == 3) {
                    desc = resources.getString(R.string.sub_plus_yearly_inactivated);
                    statusCode = 13;
                }
            } else {
                type = sub.date_type;
                if (type == 1) {
                    desc = resources.getString(R.string.sub_plus_monthly_activated);
                    statusCode = 10;
                } else if (type == 3) {
                    desc = resources.getString(R.string.sub_plus_yearly_activated);
                    statusCode = 11;
                }
            }
        }

        // deviceType 1 marks the result as coming from the plus path.
        status.deviceType = 1;
        status.desc = desc;
        status.status = statusCode;
        return status;
    }

}
