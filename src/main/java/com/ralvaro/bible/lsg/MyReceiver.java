/*
 * Receives the reminder alarms set by AlarmDetails and Autostart and passes the context to
 * Utils.ValidarVersionAndroidNotificacion, printing and swallowing any exception.
 */
package com.ralvaro.bible.lsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvaro.nvi.bible.activities.Utils;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Utils.ValidarVersionAndroidNotificacion(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
