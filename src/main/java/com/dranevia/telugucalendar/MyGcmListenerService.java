package com.dranevia.telugucalendar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.dranevia.data.NetworkTypeHelper;
import com.google.android.gms.gcm.GcmListenerService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Turns each push message that carries "notifyText" into a status bar notification. Messages
 * without that key show nothing.
 */
public class MyGcmListenerService extends GcmListenerService {
    public MyGcmListenerService() {
    }

    /**
     * Fetches an image over HTTP and decodes it. Returns null when the connection or the read
     * throws an IOException, or when the data cannot be decoded as an image.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            bitmap = BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            // null is returned when the image can't be loaded
        }
        return bitmap;
    }

    /**
     * An empty or missing promoUrl opens the dashboard; any other value is opened as a link
     * through ACTION_VIEW. An empty or missing imageUrl gives the big-text layout. A non-empty
     * imageUrl gives the picture layout only on Wi-Fi, and the plain layout otherwise.
     */
    private static void showNotification(Context context, String contentText, String promoUrl, String imageUrl) {

        Intent viewIntent;
        if (promoUrl.equals("")) {
            viewIntent = new Intent(context, TeluguCalendarDashboard.class);
        } else {
            viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(promoUrl));
        }

        NotificationCompat.Builder builder;
        if (imageUrl.equals("")) {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("Om Telugu Calendar")
                    .setContentText(contentText)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                    .setAutoCancel(true);
        } else if (NetworkTypeHelper.getConnectivityStatus(context) == NetworkTypeHelper.TYPE_WIFI) {
            NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
            notiStyle.setBigContentTitle("Om Telugu Calendar");
            notiStyle.setSummaryText(contentText);
            // The image is downloaded in full before the notification is built. A failed download
            // passes null to the style.
            notiStyle.bigPicture(downloadBitmap(imageUrl));
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("Om Telugu Calendar")
                    .setContentText(contentText)
                    .setStyle(notiStyle)
                    .setAutoCancel(true);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("Om Telugu Calendar")
                    .setContentText(contentText)
                    .setAutoCancel(true);
        }
        builder.setPriority(Notification.PRIORITY_HIGH);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Sound stays off unless the user has turned on NOTIFY_SOUND.
        boolean soundFlag = pref.getBoolean("NOTIFY_SOUND", false);

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity at the top
        // of the task rather than stacking another one.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Sets the pending intent as the content intent for the notification
        builder.setContentIntent(PendingIntent.getActivity(context, 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        // Builds the Notification object from the builder and
        // passes it to the NotificationManager
        Notification mNotification = builder.build();
        // auto cancel
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (soundFlag) {
            mNotification.defaults |= Notification.DEFAULT_SOUND;
        }

        // Every message uses the same id, so each one replaces the previous notification instead
        // of adding another.
        int notificationId = 1;
        mNotificationManager.notify(notificationId, mNotification);
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String notifyText = data.getString("notifyText");
        String promoUrl = data.getString("promoUrl", "");
        String ImageUrl = data.getString("imageUrl", "");

        // Implement Notify Function
        if (notifyText != null) {
            // Messages without "notifyText" are dropped without any notice.
            showNotification(this, notifyText, promoUrl, ImageUrl);
        }
    }
}
