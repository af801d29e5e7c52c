/*
 * Schedules a daily inexact repeating wake-up broadcast to MyReceiver at 9:30 local time each time
 * the service is started, then records today's date in the private file ConfigHoraAlarma.txt.
 * onStart runs getFechasSucesos, and then the service stops itself. getFechasSucesos resets the
 * request-code counter, splits today's formatted date into year, month and day, calls
 * setFechasAlarmas2 and then saves the date. id_alarma is the shared state: each scheduling call
 * increments it before building the PendingIntent, so its value at that moment is the request code
 * that identifies the alarm.
 */
package com.ralvaro.bible.lsg;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StarterService extends Service {
    /**
     * Request code for the next PendingIntent; getFechasSucesos sets it to 111 and
     * setFechasAlarmas2 raises it to 112 before using it.
     */
    private int id_alarma;
    int anno, mes, diaSistema, diaConfig, mesConfig, annoConfig;
    String FechaUltimoEvento;
    // constant
    private static final String TAG = "MyService";
    /**
     * Holds the broadcast PendingIntent built by the latest scheduling call.
     */
    private PendingIntent pendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound: returning null gives binding clients nothing
        // to connect to.
        return null;
    }
    @Override
    public void onStart(Intent intent, int startid) {
        getFechasSucesos();

        // On O and newer the service leaves foreground state; on older releases it asks the system
        // to stop this same service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopService(new Intent(this, StarterService.class));
        }
    }

    /**
     * This method is called when the service instance is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }


    @SuppressLint("InlinedApi")
    public void setFechasAlarmas2_old(int int_year, int int_month, int int_dayOfMonth){
        try {
            id_alarma = id_alarma + 1;
            System.out.println("Fechas Asignadas  mes"+int_month+" year"+int_year+" dia "+int_dayOfMonth);

            // get a Calendar object with current time
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());

            // Keeps today's date and replaces only the time of day with 09:30:00, with AM_PM
            // pinned as well.
            cal.set(Calendar.HOUR_OF_DAY, 9);
            cal.set(Calendar.MINUTE, 30);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.AM_PM,Calendar.AM);

            Intent intent = new Intent(this, MyReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(this, id_alarma, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    1000 * 60 * 60 * 24, pendingIntent);

        }catch (Exception ex){
            System.out.println("biblia Error code "+ex.getMessage());
        }
    }

    @SuppressLint("InlinedApi")
    public void setFechasAlarmas2(int int_year, int int_month, int int_dayOfMonth){
        try {
            id_alarma = id_alarma + 1;
            System.out.println("Fechas Asignadas  mes"+int_month+" year"+int_year+" dia "+int_dayOfMonth);

            // get a Calendar object with current time
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());

            // Keeps today's date from the current clock and replaces only the time of day with
            // 09:30:00; the three parameters are only printed. If 9:30 has already passed today,
            // AlarmManager fires the first alarm soon rather than waiting a day.
            cal.set(Calendar.HOUR_OF_DAY, 9);
            cal.set(Calendar.MINUTE, 30);
            cal.set(Calendar.SECOND, 00);

            Intent intent = new Intent(this, MyReceiver.class);
            // FLAG_IMMUTABLE is added from O upward. With the same request code and receiver
            // intent, FLAG_UPDATE_CURRENT reuses the existing PendingIntent, so setting it again
            // replaces the earlier alarm rather than adding a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pendingIntent = PendingIntent.getBroadcast(this, id_alarma, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
            }else {
                pendingIntent = PendingIntent.getBroadcast(this, id_alarma, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            }


            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // 1000*60*60*24 = 86,400,000 ms, one day between repeats; RTC_WAKEUP counts in
            // wall-clock time and wakes the device.
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    1000 * 60 * 60 * 24, pendingIntent);

        }catch (Exception ex){
            System.out.println("biblia Error code "+ex.getMessage());
        }
    }

    public void GuardarConfiguracionHora(String Hora) {
        try {
            OutputStreamWriter fout =
                    new OutputStreamWriter(
                            openFileOutput("ConfigHoraAlarma.txt", Context.MODE_PRIVATE));

            // MODE_PRIVATE truncates the file, so it holds only the latest value.
            fout.write(Hora);
            fout.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al escribir fichero a memoria interna");
        }
    }

    public void getFechasSucesos(){

        Calendar calendario = Calendar.getInstance();

        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        String fechaSistema = formato.format(calendario.getTime());

        id_alarma=111;

        try{

            // Cuts the yyyy-MM-dd string by position: characters 0-3 are the year, 5-6 the month
            // minus one to match Calendar's zero-based months, and 8-9 the day.
            setFechasAlarmas2(Integer.parseInt(fechaSistema.substring(0,4)),Integer.parseInt(fechaSistema.substring(5,7))-1,Integer.parseInt(fechaSistema.substring(8,10)));
            GuardarConfiguracionHora(fechaSistema);

        }catch(Exception e){
            System.out.println("bloque de codigo donde se trata el problema "+e.getMessage());
        }

    }

}
