/*
 * Creates the messaging service in Robolectric, feeds it RemoteMessage objects built from bundles
 * like those Play services delivers, and reads what it posts from the shadow NotificationManager.
 * One test checks the posted notification, its replacement by a later message, and that a
 * data-only message posts nothing. The other test checks the log line written for a new token.
 */
package net.solrelia.pregnancytest.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import net.solrelia.pregnancytest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages as Play services hands them to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * The gcm.n. keys give the message a notification part carrying this title and body; the
     * data-only bundle below has none.
     */
    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "000000000000");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }

    @Test
    public void messagePostsOneNotificationThatOpensMainActivity() {
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        service.onMessageReceived(message("Week 12", "Your baby is the size of a plum"));
        // Exactly one notification, stored under id 1.
        assertEquals(1, notifications.size());
        Notification n = notifications.getNotification(1);
        assertEquals("Week 12", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your baby is the size of a plum",
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
        // The shadow PendingIntent keeps the Intent it wraps, so the target and extras of a tap
        // can be read.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity receives a "Check" extra of 8; the default of 0 makes a missing extra fail
        // the check.
        assertEquals(8, open.getIntExtra("Check", 0));

        service.onMessageReceived(message("Week 13", "Second trimester"));
        // Still one notification: the second message reuses id 1 and replaces the first.
        assertEquals(1, notifications.size());
        assertEquals("Week 13", notifications.getNotification(1).extras
                .getCharSequence(Notification.EXTRA_TITLE).toString());

        Bundle dataOnly = new Bundle();
        dataOnly.putString("from", "000000000000");
        dataOnly.putString("week", "14");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        // A message with no notification part posts nothing, so the second message's title
        // remains.
        assertEquals("Week 13", notifications.getNotification(1).extras
                .getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void newTokenIsLoggedFromInitialisedFirebase() {
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Clearing drops the log lines from creating the service, so index 0 is the line
        // onNewToken writes.
        ShadowLog.clear();
        service.onNewToken("token-1");
        // getToken() needs the FirebaseApp the manifest's provider started; with no FCM server
        // here the instance has no token yet.
        assertEquals("Refreshed token: null", ShadowLog.getLogsForTag("FCM Service").get(0).msg);
    }
}
