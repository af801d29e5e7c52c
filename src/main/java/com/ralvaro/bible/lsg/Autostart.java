/*
 * Handles a broadcast logged as boot completion and restores the daily reminder: from API 26 it
 * registers an inexact repeating alarm for 9:30 each day that fires MyReceiver, and on older
 * versions it starts StarterService. Any exception is swallowed, so the receiver always returns
 * normally.
 */
package com.ralvaro.bible.lsg;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class Autostart extends BroadcastReceiver {

    /**
     * The counter starts at 0 on each new instance, so a fresh receiver uses request code 1, and a
     * later run with the same code updates that PendingIntent instead of adding a second alarm.
     */
    private int id_alarma;
    private PendingIntent pendingIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Autostart", "BOOT_COMPLETED broadcast received. Executing starter service.");

        Intent stater = new Intent(context, StarterService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The zeros are only printed by setFechasAlarmas2; the trigger date comes from the
                // current time.
                setFechasAlarmas2(context, 0, 0, 0);
            } else {
                context.startService(stater);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Same schedule as setFechasAlarmas2, but it also forces AM and passes no immutability flag.
     */
    public void setFechasAlarmas2_old(Context context, int ano, int mes, int dia) {
        try {
            id_alarma++;
            System.out.println("Fechas Asignadas  mes" + mes + " year" + ano + " dia " + dia);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);


            Intent myIntent = new Intent(context, MyReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(context, id_alarma, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } catch (Exception ex) {
            System.out.println("biblia Error code " + ex.getMessage());

        }
    }

    /**
     * Starts from today at 9:30:00 and repeats every INTERVAL_DAY; because the alarm is inexact,
     * the system may shift each delivery. If 9:30 has already passed today, the first trigger time
     * lies in the past.
     */
    public void setFechasAlarmas2(Context context, int ano, int mes, int dia) {
        try {
            id_alarma++;
            System.out.println("Fechas Asignadas  mes" + mes + " year" + ano + " dia " + dia);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);


            Intent myIntent = new Intent(context, MyReceiver.class);
            // FLAG_IMMUTABLE is added only from API 26; onReceive calls this method only on those
            // versions, so the other branch is used when it is called from elsewhere on older
            // ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pendingIntent = PendingIntent.getBroadcast(context, id_alarma, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, id_alarma, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } catch (Exception ex) {
            System.out.println("biblia Error code " + ex.getMessage());

        }
    }
}
