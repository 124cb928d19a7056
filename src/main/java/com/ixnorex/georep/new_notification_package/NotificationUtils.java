/*
 * Builds and posts one notification for each call. The caller's intent becomes a one-shot
 * PendingIntent, the channel is created on Android 8 and later, and the time shown is parsed from
 * the caller's time stamp. The same generated number serves as both the PendingIntent request code
 * and the notification id.
 */
package com.ixnorex.georep.new_notification_package;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ixnorex.georep.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Posts a status-bar notification that opens a given screen when tapped.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "georep_notifications";

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Shows title and message, dated by timeStamp ("yyyy-MM-dd HH:mm:ss", or now if it does not
     * parse). An empty message shows nothing. Each call posts a separate notification.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Changes the caller's intent object itself. NEW_TASK is needed to start an activity from
        // a context that may not be an activity. CLEAR_TOP closes the activities above an existing
        // instance of the target, so the target comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so the tap
        // always delivers this call's extras.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 12 and later require a mutability flag. The PendingIntent is only launched,
            // never filled in.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The lowest 31 bits of the clock in milliseconds, so the value is never negative. Each
        // call gets its own id, but two calls in the same millisecond share one, and the second
        // then replaces the first.
        int notificationId = (int) (System.currentTimeMillis() & 0x7fffffff);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, notificationId, intent, flags);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel that already exists does not reset the user's settings for it,
            // so running this on every call is allowed.
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.footer_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Parses in the device's default time zone. A null stamp, or one that does not match the
     * pattern (for example one without seconds), gives the current time.
     */
    private static long getTimeMilliSec(String timeStamp) {
        if (timeStamp != null) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(timeStamp).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return System.currentTimeMillis();
    }
}
