/*
 * Turns the alarm broadcast scheduled by LocalNotificationActivity into a visible notification
 * that opens the app when tapped. It uses the extras for the text, a drawable name for the small
 * icon, and the request code as the notification id.
 */
package lorvarel.unitylocalnotificationjar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotificationReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String iconSmall = intent.getStringExtra("iconSmall");
        // Falls back to 0 when the extra is absent.
        int requestCode = intent.getIntExtra("requestCode", 0);

        // Resolves the icon by name at run time from the app's own drawables, and an unknown name
        // yields 0.
        int resId = context.getResources().getIdentifier(iconSmall, "drawable", context.getPackageName());

        //launch intent.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
        builder.setSmallIcon(resId);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with the request code as the id replaces any notification already shown under
        // that code.
        nm.notify(requestCode, notification);
    }

}
