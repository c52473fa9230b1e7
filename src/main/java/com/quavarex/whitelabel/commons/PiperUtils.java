/*
 * Static helpers: a blank-string check with optional trimming, a blocking bitmap download over
 * HttpURLConnection, and a log-tag builder.
 */
package com.quavarex.whitelabel.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PiperUtils {

    /**
     * With trim true, "  " counts as empty; with trim false it does not, because only the length
     * is checked.
     */
    public static boolean isEmptyString(String str, boolean trim) {
        if (!trim) {
            return str == null || str.length() == 0;
        }
        return str == null || str.trim().length() == 0;
    }

    /**
     * Does network I/O on the calling thread; any exception, including a malformed URL, yields
     * null, and the connection is disconnected on every path.
     */
    public static Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String getLogTag(Class<?> clazz) {
        // FCMMessagingService gives "up-FCMMessagingService".
        return String.format("up-%s", clazz.getSimpleName());
    }
}
