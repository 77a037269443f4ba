/*
 * Checks the plug-in's contract under Robolectric. Each test starts a fresh activity and keeps its
 * shadow alarm manager, then calls the static Add and Cancel methods. It inspects the scheduled
 * alarms, the intent each one carries, and the notification posted once an alarm fires. Intents
 * are read from the pending intent's saved copy, so extras can be checked without running the
 * receiver.
 */
package lorvarel.unitylocalnotificationjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import melrilia.interactiveepisode.heartbeatpt.Manifest;
import melrilia.interactiveepisode.heartbeatpt.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    /**
     * Both fields are set anew by start before every test, so no alarms carry over between tests.
     */
    private LocalNotificationActivity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(LocalNotificationActivity.class);
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
    }

    /**
     * This returns the intent behind the earliest scheduled alarm. It throws NullPointerException
     * when nothing is scheduled, so call it only after an Add.
     */
    private Intent alarmIntent() {
        return shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    public void startsAsCurrentActivityOfTheAppsPackage() throws Exception {
        assertSame(activity, UnityPlayer.currentActivity);
        String pkg = activity.getPackageName(), permission = Manifest.permission.C2D_MESSAGE;
        // The C2D_MESSAGE permission must be named under the app's package and also be declared by
        // that package.
        assertTrue(permission.startsWith(pkg + "."));
        assertEquals(pkg, activity.getPackageManager().getPermissionInfo(permission, 0).packageName);
    }

    @Test
    public void addReplacesTheAlarmOfItsCode() {
        long now = System.currentTimeMillis();
        LocalNotificationActivity.Add(60, "t1", "c1", "icon", 7);
        LocalNotificationActivity.Add(60, "t2", "c2", "icon", 7);
        // Two calls with the same code 7 leave a single alarm, and that alarm holds the second
        // call's values, as checked below.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm().type);
        // A 60-second delay becomes about 60000 ms after now. The one-second slack covers the time
        // between reading now and scheduling.
        assertTrue(Math.abs(alarms.peekNextScheduledAlarm().triggerAtTime - now - 60000) < 1000);
        Intent intent = alarmIntent();
        assertEquals(LocalNotificationReceiver.class.getName(), intent.getComponent().getClassName());
        // The four extras are joined into one string so a single assert covers them all. A missing
        // requestCode reads as 0 and would fail the match.
        assertEquals("t2 c2 icon 7", intent.getStringExtra("title") + " " + intent.getStringExtra("content")
                + " " + intent.getStringExtra("iconSmall") + " " + intent.getIntExtra("requestCode", 0));
    }

    @Test
    public void cancelDropsOnlyItsCode() {
        LocalNotificationActivity.Add(60, "a", "a", "icon", 1);
        LocalNotificationActivity.Add(60, "b", "b", "icon", 2);
        LocalNotificationActivity.Cancel(1);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2, alarmIntent().getIntExtra("requestCode", 0));
    }

    @Test
    public void firedAlarmPostsNotificationThatOpensTheApp() {
        LocalNotificationActivity.Add(5, "Title", "Text", "icon", 3);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper lets the receiver run before the lookup. The lookup uses request
        // code 3 as the notification id.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(3);
        assertEquals("Title", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", n.extras.getString(Notification.EXTRA_TEXT));
        // The icon name "icon" passed to Add must resolve to the drawable resource of that name.
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification is expected to reopen LocalNotificationActivity.
        assertEquals(LocalNotificationActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
