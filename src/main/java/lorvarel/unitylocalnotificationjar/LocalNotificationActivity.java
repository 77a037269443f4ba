/*
 * Schedules and cancels local notifications from Unity. Add sets a one-shot wall-clock alarm that
 * later broadcasts to LocalNotificationReceiver, carrying the title, text, icon name and request
 * code as extras. Cancel removes the alarm registered under a request code. Both reach the system
 * through UnityPlayer.currentActivity, so that activity must be live when they are called.
 */
package lorvarel.unitylocalnotificationjar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Calendar;

public class LocalNotificationActivity extends UnityPlayerActivity {

    public static void Add(final int second, final String title, final String content, final String iconSmall, final int requestCode){

        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){

            @Override
            public void run(){
                AlarmManager alarmManager = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);

                Intent notificationIntent = new Intent(UnityPlayer.currentActivity, LocalNotificationReceiver.class);
                notificationIntent.putExtra("title", title);
                notificationIntent.putExtra("content", content);
                notificationIntent.putExtra("iconSmall", iconSmall);
                notificationIntent.putExtra("requestCode", requestCode);

                // The request code identifies the alarm. Scheduling again with the same code
                // replaces the earlier pending broadcast, because FLAG_CANCEL_CURRENT drops it
                // first.
                PendingIntent broadcast = PendingIntent.getBroadcast(UnityPlayer.currentActivity, requestCode, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                Calendar cal = Calendar.getInstance();
                // The delay is relative to the moment of the call, so second = 90 fires ninety
                // seconds later, and RTC_WAKEUP wakes the device to deliver it.
                cal.add(Calendar.SECOND, second);
                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), broadcast);
            }
        });
    }

    public static void Cancel(final int requestCode){
        AlarmManager alarmManager = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);

        Intent notificationIntent = new Intent(UnityPlayer.currentActivity, LocalNotificationReceiver.class);
        // Built with the same receiver class and request code that Add uses, so the alarm manager
        // can match it. Extras play no part in that match.
        PendingIntent broadcast = PendingIntent.getBroadcast(UnityPlayer.currentActivity, requestCode, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.cancel(broadcast);

    }
}
