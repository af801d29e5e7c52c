/*
 * Creates a NotificationChannel from an id, name and importance, and a Notification.Builder bound
 * to a channel id, by calling those platform constructors directly; the class holds no state and
 * cannot be instantiated.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;

public final class NotificationApiHelper {
    private NotificationApiHelper() {
    }

    public static NotificationChannel createChannel(String channelId, CharSequence name,
                                                    int importance) {
        return new NotificationChannel(channelId, name, importance);
    }

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

}
