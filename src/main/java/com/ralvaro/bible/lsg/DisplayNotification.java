package com.ralvaro.bible.lsg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Creates a notification in the Notification Tray with sound,
 * vibration and lights, then closes itself.
 */
public class DisplayNotification extends Activity {

    /**
     * Displays the notifications
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get the Notification ID passed in by the Alarm Service
        Bundle bun = getIntent().getExtras();
        // Crashes on a launch without extras, since bun would be null.
        int NotificationID = bun.getInt("NotifID");

        // The activity is resolved by the action name "AlarmDetails", so the manifest entry must
        // declare that action.
        Intent notificationIntent = new Intent("AlarmDetails");
        notificationIntent.putExtra("NotifID",NotificationID); //passes the notification's ID along

        PendingIntent detailsIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification noti = new Notification(R.drawable.acerca,
                "Time's up!", System.currentTimeMillis());

        Toast.makeText(getBaseContext(), "Alarm....", Toast.LENGTH_LONG).show();

        //Support vibrator etc.
        noti.defaults |= Notification.DEFAULT_SOUND;
        noti.defaults |= Notification.DEFAULT_VIBRATE;
        noti.defaults |= Notification.DEFAULT_LIGHTS;
        try
        {
            // The LED fields go with FLAG_SHOW_LIGHTS; on devices without an LED they are ignored.
            noti.ledARGB = 0xff00ff00;
            noti.ledOnMS = 300;
            noti.ledOffMS = 1000;
            noti.flags |= Notification.FLAG_SHOW_LIGHTS;
        }catch(Exception e){}

        //Pattern of vibration
        long[] vibrate = new long[4];
        vibrate[0] = 100;
        vibrate[1] = 250;
        vibrate[2] = 100;
        vibrate[3] = 500;

        noti.vibrate = vibrate;
        // A tap on the notification opens the details screen
        noti.contentIntent = detailsIntent;

        //Create a New Notification (nm)
        nm.notify(NotificationID, noti);
        // The activity only posts the notification and closes without showing any UI.
        finish();
    }
}
