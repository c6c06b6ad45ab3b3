/*
 * Checks under Robolectric that MyFirebaseMessagingService turns a data-only push into a posted
 * notification. The subject becomes the title and the name of a high-importance channel, and the
 * message becomes the text. Both the full-screen intent and the first action are expected to open
 * SplashActivity. A second push reusing the same bundle without a subject is expected to update
 * notification 3 but keep the earlier title.
 */
package in.torsator.deliveryboy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import in.torsator.deliveryboy.utils.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aPushMessageBecomesANotificationThatOpensSplash() {
        // setupService creates the service and runs its onCreate, so it is ready to receive
        // messages as if the system had started it.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("subject", "Order 17");
        data.putString("message", "Pick up at Shop A");
        service.onMessageReceived(new RemoteMessage(data));

        // The service is expected to post under id 3 with no tag. If nothing was posted this gives
        // null, and the asserts below fail with a NullPointerException.
        Notification notification = shadowOf(manager).getNotification(3);
        assertEquals("Order 17", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pick up at Shop A", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Order 17", manager.getNotificationChannel(notification.getChannelId()).getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notification.getChannelId()).getImportance());
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("View details", notification.actions[0].title);
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());

        // The same Bundle is reused, so only subject is dropped and the message is replaced. The
        // title is still expected to read Order 17.
        data.remove("subject");
        data.putString("message", "Ring the bell");
        service.onMessageReceived(new RemoteMessage(data));
        notification = shadowOf(manager).getNotification(3);
        assertEquals("Order 17", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ring the bell", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
