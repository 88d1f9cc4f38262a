/*
 * Passes each received broadcast's intent to AlarmOService as queued work instead of handling it
 * inside onReceive.
 */
package com.ixvenia.tamilbooklibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmOReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AlarmOService.enqueueWork(context, intent);
        }
}
