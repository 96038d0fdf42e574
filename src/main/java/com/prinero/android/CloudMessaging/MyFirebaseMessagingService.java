/*
 * Turns incoming data messages into notifications. The payload's "word", "activity" and "text"
 * values are read, and a notification is posted only when "activity" matches the subscription
 * stored through PreferencesHandler. A Daily subscription gets a notification that opens the
 * search screen for the word. Weekly and Monthly get one that opens MainActivity with a "flag"
 * extra. Both paths share a counter kept in preferences, which is raised before each post and used
 * as the notification id, so a new notification never replaces an earlier one.
 */
package com.prinero.android.CloudMessaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prinero.android.babynames.MainActivity;
import com.prinero.android.babynames.PreferencesHandler;
import com.prinero.android.babynames.R;
import com.prinero.android.babynames.SearchResultActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Created in onCreate; onMessageReceived and both senders use it, so it must be set before any
     * message is handled.
     */
    private PreferencesHandler ph;

    @Override
    public void onCreate() {
        super.onCreate();
        ph = new PreferencesHandler(this);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        String message_body = data.get("word");
        String activity = data.get("activity");
        String text = data.get("text");
        // Case-insensitive match, so a "weekly" message reaches a "Weekly" subscriber, but a
        // Monthly message is dropped for a Daily subscriber; a subscription that names none of the
        // three branches posts nothing.
        if (ph.getSubscription().equalsIgnoreCase(activity)) {
            if(ph.getSubscription().equalsIgnoreCase("Daily")) {
                sendNotification(message_body);
            }else if(ph.getSubscription().equalsIgnoreCase("Weekly")) {
                sendNotificationToTV(message_body,"Week",text);
            }else if(ph.getSubscription().equalsIgnoreCase("Monthly")) {
                sendNotificationToTV(message_body, "Month", text);
            }
        }

    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("query", messageBody);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // The request code is the counter plus one, which is the same id passed to notify below.
        // Distinct request codes keep each word's "query" extra apart, because FLAG_UPDATE_CURRENT
        // would overwrite the extras of a matching PendingIntent; with the counter at 4, request
        // code and notification id are both 5.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                ph.getNotiNumber() + 1 /* Request code: this notification's id */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new Notification.Builder(this)
                .setContentTitle("Name of the Day")
                .setContentText("View Meaning, Pronunciation & Defination of " + messageBody)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Read, increment, store: a stored 4 becomes 5, is saved, and is used as the id, so the
        // next notification gets 6.
        int n = ph.getNotiNumber();
        n++;
        ph.setNotiNumber(n);
        notificationManager.notify(n, notification);
    }

    private int getNotificationIcon() {
        // On API 21 and above the small icon is new_img; older versions reuse the full-colour
        // icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.new_img : R.drawable.icon;
    }

    /**
     * condition completes the title ("Week" or "Month"), and textTV becomes the body text.
     */
    private void sendNotificationToTV(String body, String condition, String textTV) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra("flag", true);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0: every Weekly and Monthly notification shares one PendingIntent, as they
        // all open MainActivity with the same extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new Notification.Builder(this)
                .setContentTitle("Trending & Most Searched Words of the " + condition)
                .setContentText(textTV)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Uses the same counter as sendNotification, so daily and weekly or monthly ids never
        // collide.
        int n = ph.getNotiNumber();
        n++;
        ph.setNotiNumber(n);
        notificationManager.notify(n, notification);
    }

}
