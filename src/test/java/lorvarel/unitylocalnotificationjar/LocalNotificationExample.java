/*
 * Runs the notification plug-in end to end under Robolectric. It starts the activity, schedules
 * three notifications by request code and cancels one of them. It then fires every remaining alarm
 * and prints the title and text of each notification the manager holds.
 */
package lorvarel.unitylocalnotificationjar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start: the game's part, run by `mvn -B test -Dtest=LocalNotificationExample`. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationExample {
    @Test
    public void run() {
        Context game = Robolectric.setupActivity(LocalNotificationActivity.class);
        // The first argument is a delay in seconds, and the last is the request code that later
        // names both the alarm and its notification.
        LocalNotificationActivity.Add(10, "Lives full", "Come back", "icon", 1);
        LocalNotificationActivity.Add(60, "Daily reward", "It waits", "icon", 2);
        LocalNotificationActivity.Add(30, "Cancelled", "Never shown", "icon", 3);
        LocalNotificationActivity.Cancel(3);
        ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
        // Each fired alarm leaves the schedule, so this loop ends once none is left. Idling the
        // main looper after each fire lets the broadcast post its notification.
        while (alarms.peekNextScheduledAlarm() != null) {
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only ids 1 and 2 are expected here, because code 3 was cancelled before any alarm fired.
        for (StatusBarNotification s : game.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification n = s.getNotification();
            System.out.println(s.getId() + ": " + n.extras.getString(Notification.EXTRA_TITLE) + " - " + n.extras.getString(Notification.EXTRA_TEXT));
        }
    }
}
