/*
 * Turns incoming Firebase Cloud Messaging data payloads into high-importance notifications that
 * open SplashActivity. onMessageReceived reads the "subject" and "message" keys and hands them to
 * sendNotification. sendNotification stores the subject in the static CHANNEL_ID, creates the
 * channels, obtains notificationManagerCompat, and only then builds and posts the notification.
 * createFullScreenNotification relies on both CHANNEL_ID and notificationManagerCompat being set
 * by those earlier steps. A separate path, sendNotification1, posts a default-importance
 * notification and first records a flag in shared preferences.
 */
package in.torsator.deliveryboy.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.torsator.deliveryboy.R;
import in.torsator.deliveryboy.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Id of a second channel, created alongside CHANNEL_ID's with the same name and importance.
     * None of the notifications built here are posted to it.
     */
    private static final String PRIORITY_CHANNEL_ID = "";
    /**
     * CHANNEL_ID is static and is reassigned per message. A message without a subject reuses the
     * last subject as channel id and title, starting from "TORSATOR".
     */
    private static String CHANNEL_ID = "TORSATOR";
    /**
     * Assigned in sendNotification just before createFullScreenNotification uses it; it stays null
     * until the first message arrives.
     */
    private NotificationManagerCompat notificationManagerCompat;

    /**
     * Firebase calls this on a background thread, not the main thread.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // A key missing from the payload comes back from get as null. A null subject keeps the
        // previous channel id and title, and a null message yields a notification with no body
        // text.
        if (remoteMessage.getData() != null) {
            System.out.println("notify  " + remoteMessage.getData());
            sendNotification(remoteMessage.getData().get("subject"), remoteMessage.getData().get("message"));

        }
    }

    private void sendNotification1(String messageBody) {

        // commit writes synchronously and returns only after the value is stored, so the flag is
        // in place before the notification is posted.
        SharedPreferences preferences = getSharedPreferences("TORSATOR_DELIVERY_BOY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("notify_status", "1");
        editor.commit();

        Intent intent = new Intent(this, SplashActivity.class);

        // If SplashActivity is already in the task, the activities above it are finished and that
        // existing instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT means this PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // The light blinks 500 ms on and 500 ms off. The vibration pattern starts with a delay and
        // then alternates on and off: wait 500, then four 500 ms buzzes separated by 500 ms gaps,
        // about 4.5 s in total. On Android 8.0 and later, the channel's settings take effect
        // instead of these builder values.
        notificationBuilder.setLights(Color.BLUE, 500, 500);
        long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500};
        notificationBuilder.setVibrate(pattern);
        notificationBuilder.setStyle(new NotificationCompat.InboxStyle());

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "FASTCART",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each call replaces the previous notification from this method
        // instead of stacking a new one.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendNotification(String subject, String messageBody) {

        if (subject != null) CHANNEL_ID = subject;

        createNotificationChannels();
        notificationManagerCompat = NotificationManagerCompat.from(this);
        createFullScreenNotification(messageBody);
    }


    private void createNotificationChannels() {
// Create channels for priority and default notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name and description,
            // not its importance. Every new subject therefore leaves another channel behind in the
            // system settings.
            NotificationChannel priorityChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH);

            NotificationChannel priorityChannel1 = new NotificationChannel(PRIORITY_CHANNEL_ID,
                    CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH);
            System.out.println("notify  " + CHANNEL_ID);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(priorityChannel);
            notificationManager.createNotificationChannel(priorityChannel1);
        }
    }

    @SuppressLint("WrongConstant")
    private void createFullScreenNotification(String messageBody) {

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on every message.
        Intent intent = new Intent(this, SplashActivity.class);
        PendingIntent viewPendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The same PendingIntent serves as both the action button and the full-screen intent.
        // There is no setContentIntent call, so the notification body has no tap target of its
        // own.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.logo)
                        .addAction(R.drawable.logo,
                                "View details", viewPendingIntent)
                        .setContentTitle(CHANNEL_ID)
                        .setContentText(messageBody)
                        .setFullScreenIntent(viewPendingIntent, true);


        System.out.println("notify 1 " + CHANNEL_ID);
        // The fixed id 3 means a new message replaces the notification still on screen, even when
        // its subject, and therefore its channel, differs.
        notificationManagerCompat.notify(3, notificationBuilder.build());
    }
}
