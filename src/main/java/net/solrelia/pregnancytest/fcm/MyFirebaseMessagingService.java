/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is only logged. An incoming
 * message that carries a notification payload has its title and body passed to showNotification.
 * That method builds a PendingIntent to MainActivity and posts a high-priority notification that
 * cancels itself when tapped. Any exception while building or posting is caught and printed, so a
 * failed notification does not crash the service.
 */
package net.solrelia.pregnancytest.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.solrelia.pregnancytest.MainActivity;
import net.solrelia.pregnancytest.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The logged token is fetched from FirebaseInstanceId rather than taken from the
        // parameter.
        Log.d("FCM Service", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());
        // A data-only message has no notification payload to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d("FCM Service", "Notification Message Body: " + remoteMessage.getNotification().getBody());

        // The title or body may be null; they are passed on unchanged.
        showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
    }

    private void showNotification(String title, String body) {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("Check", 8);
            // An existing MainActivity in the task has the activities above it closed, rather than
            // a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once; the request code is always
            // 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(body)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            notificationBuilder.setDefaults(7);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1 means each new message replaces the previous notification instead of
            // adding another.
            notificationManager.notify(1, notificationBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
