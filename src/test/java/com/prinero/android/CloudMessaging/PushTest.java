/*
 * Robolectric tests of the push notification path. Each test builds a RemoteMessage whose data
 * carries word, activity and text, hands it to MyFirebaseMessagingService.onMessageReceived, and
 * reads the result from the shadow NotificationManager. The subscription and the notification
 * counter are set through PreferencesHandler beforehand. The tests then check each notification's
 * id, title and text, and the intent it opens.
 */
package com.prinero.android.CloudMessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.prinero.android.babynames.MainActivity;
import com.prinero.android.babynames.PreferencesHandler;
import com.prinero.android.babynames.R;
import com.prinero.android.babynames.SearchResultActivity;
import com.prinero.android.babynames.TrendingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * The data keys the service reads: the word to open, the kind of notice matched against the
     * subscription, and the body text.
     */
    private static RemoteMessage message(String word, String activity, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("word", word);
        data.put("activity", activity);
        data.put("text", text);
        return new RemoteMessage(data);
    }

    /**
     * The intent wrapped in the notification's PendingIntent, as the shadow saved it.
     */
    private static Intent opened(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static String title(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void dailyNameOfTheDayOpensSearchForTheWord() {
        PreferencesHandler ph = new PreferencesHandler(ctx);
        ph.setSubscription("Daily");
        // With the counter at 7, the two notices are expected under ids 8 and 9.
        ph.setNotiNumber(7);
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(message("Imran", "Daily", "Daily"));
        service.onMessageReceived(message("Sadia", "Daily", "Daily"));

        // Each notice is posted under its own id rather than replacing the previous one.
        assertEquals(2, notifications.size());
        Notification n = notifications.getNotification(9);
        assertEquals("Name of the Day", title(n));
        assertEquals(SearchResultActivity.class.getName(), opened(n).getComponent().getClassName());
        assertEquals("Sadia", opened(n).getStringExtra("query"));
        // The earlier notification still opens its own word.
        assertEquals("Imran", opened(notifications.getNotification(8)).getStringExtra("query"));
    }

    @Test
    public void weeklyByDefaultMonthlyWhenSubscribedOthersIgnored() {
        // No subscription is set here, so Weekly is expected to be in force after the token
        // refresh, and the Daily notice is dropped.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(message("x", "Weekly", "Top names this week"));
        service.onMessageReceived(message("Ali", "Daily", "Daily"));
        assertEquals(1, notifications.size());
        // Only the weekly notice was posted, and it is under id 2.
        Notification weekly = notifications.getNotification(2);
        assertEquals("Trending & Most Searched Words of the Week", title(weekly));
        assertEquals("Top names this week", weekly.extras.getString(Notification.EXTRA_TEXT));
        Intent intent = opened(weekly);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flag extra makes MainActivity put the popular names over its home screen.
        assertTrue(intent.getBooleanExtra("flag", false));

        // The tap lands on the popular names list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the fragment transactions from onCreate, which commit queues instead of running at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof TrendingFragment);
        assertEquals("popular_boy",
                main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());

        // After the switch to Monthly, the next Weekly notice posts nothing, so id 3 stays free
        // for the Monthly one.
        new PreferencesHandler(ctx).setSubscription("Monthly");
        service.onMessageReceived(message("x", "Weekly", "ignored"));
        assertNull(notifications.getNotification(3));
        service.onMessageReceived(message("x", "Monthly", "Top names this month"));
        assertEquals("Trending & Most Searched Words of the Month",
                title(notifications.getNotification(3)));
    }
}
