package com.brivovex.toury.broadcastreceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.brivovex.toury.R;
import com.brivovex.toury.ui.activity.SplashScreenActivity;

/**
 * Fires at a reminder time that the player set in the settings and shows a reminder to ride,
 * which opens the app. Each reminder has its own notification, told apart by the intent's data.
 */
public class ReminderBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every reminder opens the same splash screen intent, with request code 0 and no flags.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashScreenActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag is the intent's data as text, so each reminder replaces only its own
        // notification; with no data the tag is "null".
        manager.notify(String.valueOf(intent.getData()), 0, builder.build());
    }
}
