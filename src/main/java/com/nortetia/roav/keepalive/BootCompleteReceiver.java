/*
 * Broadcast receiver that starts KeepAliveService with startAction 0 unless the shared keep-alive
 * flag is false.
 */
package com.nortetia.roav.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nortetia.roav.utils.storage.SPHelper;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("RoavBootReceiver", "onReceive");
        // The flag defaults to true, so when no value has been stored the service is still
        // started.
        if(!SPHelper.get(context, "keepAliveSpFileMulti",
                Context.MODE_MULTI_PROCESS).getBoolean("isKeepALive", true)){
            return;
        }
        // Any exception from starting the service is caught and printed, so onReceive returns
        // normally.
        try {
            Intent intentService = new Intent(context,KeepAliveService.class);
            intentService.putExtra("startAction", 0);
            context.startService(intentService);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
