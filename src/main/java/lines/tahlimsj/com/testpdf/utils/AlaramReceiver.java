/*
 * Turns each alarm broadcast into one notification whose tap opens SplashActivity.
 */
package lines.tahlimsj.com.testpdf.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.WebsiteToPDF.R;

import lines.tahlimsj.com.testpdf.SplashActivity;

/**
 * Fired by MainActivity's repeating alarm: posts a reminder that opens the app at its splash.
 */
public class AlaramReceiver extends BroadcastReceiver {
    /**
     * A fixed id, so a new alarm replaces any reminder still showing instead of adding another.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, SplashActivity.class);
        // Request code 0 and flags 0 with the same target, so every alarm gets the same matching
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, 0);
        // Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_menu_save)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Turn a web page into a PDF")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTIFICATION_ID, builder.build());
    }
}
