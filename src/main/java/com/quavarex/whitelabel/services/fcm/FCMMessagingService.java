/*
 * Firebase messaging service that turns incoming data messages into local notifications.
 * onMessageReceived reads an optional silent flag; messages with a notification payload are only
 * logged, and the rest go to sendNotification unless silent. sendNotification takes its title from
 * the raw config resource or the data map, fetches an optional banner image, chooses a deep-link
 * or main-activity intent, and posts on a single fixed channel.
 */
package com.quavarex.whitelabel.services.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quavarex.whitelabel.MainActivity;
import com.quavarex.whitelabel.R;
import com.quavarex.whitelabel.commons.PiperUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = PiperUtils.getLogTag(FCMMessagingService.class);
    /**
     * Created on Android O and later each time a notification is sent; creating an existing
     * channel again only updates its name.
     */
    private static final String NOTIF_CHANNEL_ID = "quavarex-notif";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Remote message From: " + remoteMessage.getFrom());

        boolean isSilent = false;
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Remote Message data payload: " + remoteMessage.getData());
            Map<String, String> data = remoteMessage.getData();
            if (data != null && data.containsKey(FCMConstants.FCM_DATA_SILENT)) {
                // parseBoolean accepts only "true" in any case, so values like "yes" or "1" leave
                // the message not silent.
                isSilent = Boolean.parseBoolean(data.get(FCMConstants.FCM_DATA_SILENT).toLowerCase());
            }
        }

        // Check if message contains a notification payload.
        boolean hasNotification = remoteMessage.getNotification() != null;
        // With a notification payload nothing is posted here, even when the data map has content.
        if (hasNotification) {
            Log.d("NOTIFICATION JSON", new JSONObject(remoteMessage.getData()).toString());

            Log.d(TAG, "Remote Message Notification Body: " + remoteMessage.getNotification().getBody());
        } else if (!isSilent) {
            sendNotification(remoteMessage);
        }

    }

    /**
     * Reads the raw config resource as a UTF-8 string and returns null on an I/O failure.
     */
    public String loadConfigJson() {
        String configJsonString = null;
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.config);

            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            configJsonString = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return configJsonString;

    }

    private void sendNotification(RemoteMessage remoteMessage) {
        String title = "Notification";
        try {
            JSONObject jsonObject = new JSONObject(loadConfigJson());
            // The literal "Notification" stays only if the config cannot be parsed or lacks
            // biz_name; a data title overrides either.
            title = jsonObject.getString("biz_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = "";
        Map<String, String> data = remoteMessage.getData();
        Log.d("NOTIFICATION JSON", new JSONObject(data).toString());

        if (data.get(FCMConstants.FCM_DATA_TITLE) != null) {
            title = data.get(FCMConstants.FCM_DATA_TITLE);
        }
        // A body of only whitespace is ignored, so the text stays empty.
        if (!PiperUtils.isEmptyString(data.get(FCMConstants.FCM_DATA_BODY), true)) {
            body = data.get(FCMConstants.FCM_DATA_BODY);
        }

        String deeplinkURL = data.get(FCMConstants.FCM_DATA_DEEP_LINK);

        // "launch.home" becomes "home"; only the segment after the first dot is kept, so
        // "launch.a.b" becomes "a".
        if (deeplinkURL != null && deeplinkURL.startsWith("launch.")) {
            deeplinkURL = deeplinkURL.split("\\.")[1];
        }

        Log.d(TAG, "Handling notification | Title=" + title);

        String bannerURL = data.get(FCMConstants.FCM_DATA_BANNER_URL);
        Bitmap image = null;
        if (bannerURL != null) {
            // The download blocks this callback until the image arrives or fails; null simply
            // skips the picture style.
            image = PiperUtils.getBitmapfromUrl(bannerURL);
        }

        Intent intent;
        // A missing or empty link opens MainActivity instead of a VIEW intent.
        if (deeplinkURL != null && deeplinkURL.length() > 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkURL));
            intent.putExtra(FCMConstants.FCM_DATA_DEEP_LINK, deeplinkURL);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification update the extras of
        // the same pending intent; FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The cast requires notif_icon_large to be a bitmap drawable, not a vector.
        Bitmap largeIcon = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.notif_icon_large)).getBitmap();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notif_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(getResources().getColor(R.color.notification_color))
                .setContentIntent(pendingIntent);

        if (image != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        }

        // setStyle replaces any earlier style, so a body over 50 characters, 51 at minimum, shows
        // as big text and the banner picture is dropped.
        if (body.length() > 50) {
            Log.d(TAG, "Setting big text style");
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        }

        NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIF_CHANNEL_ID, "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notifManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(NOTIF_CHANNEL_ID);
        }
        Log.d(TAG, "Displaying notification now...");

        // The fixed id 0 makes each new notification replace the one currently shown.
        notifManager.notify(0, notificationBuilder.build());
    }
}
