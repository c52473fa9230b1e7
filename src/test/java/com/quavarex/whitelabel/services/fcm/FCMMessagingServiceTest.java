/*
 * Robolectric tests that feed FCMMessagingService data messages through onMessageReceived and
 * inspect what reaches the NotificationManager. They check content, icons, colour, channel and
 * auto-cancel, the title fallback, how deep_link picks the tap intent, banner and long-body
 * styles, the messages that post nothing, and loadConfigJson. A local HTTP server supplies the
 * banner, so both a good download and a failed one are exercised.
 */
package com.quavarex.whitelabel.services.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.quavarex.whitelabel.MainActivity;
import com.quavarex.whitelabel.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {

    /**
     * JUnit builds a new test instance per method, so each test gets a fresh service and manager.
     */
    private final FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
    private final NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

    // Hands the service a message as Firebase does; pairs are key, value.
    private Notification receive(String... pairs) {
        Bundle bundle = new Bundle();
        // Pairs must come in even numbers, because an odd count reads past the end and throws.
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
        // Reads the notification posted with id 0 and no tag, which is null when nothing was
        // posted.
        return shadowOf(manager).getNotification(0);
    }

    private Intent tapIntent(Notification notification) {
        // Recovers the Intent wrapped in the notification's content PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void dataOnlyMessagePostsNotificationThatOpensMainActivity() {
        Notification notification = receive("title", "Sale", "body", "Half price today");

        assertEquals(1, shadowOf(manager).size());
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.notif_icon, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        assertEquals(0xFFFF6F00, notification.color);
        assertEquals("quavarex-notif", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(), tapIntent(notification).getComponent().getClassName());
    }

    @Test
    public void titleFallsBackToConfigAndBlankBodyStaysEmpty() {
        // With no title key the title comes from config, and a body of only spaces is shown as
        // empty text.
        Notification notification = receive("body", "   ");

        assertEquals("Quavarex", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void deepLinksChooseTheTapTarget() {
        // The launch. prefix is stripped, and the rest becomes both the VIEW data and the
        // deep_link extra.
        Intent menu = tapIntent(receive("deep_link", "launch.menu"));
        assertEquals(Intent.ACTION_VIEW, menu.getAction());
        assertEquals("menu", menu.getDataString());
        assertEquals("menu", menu.getStringExtra("deep_link"));

        // Only the segment right after launch. is kept, so launch.a.b yields a. Other values pass
        // through unchanged, and an empty one falls back to MainActivity.
        assertEquals("a", tapIntent(receive("deep_link", "launch.a.b")).getDataString());
        assertEquals("https://shop.test/offers", tapIntent(receive("deep_link", "https://shop.test/offers")).getDataString());
        assertEquals(MainActivity.class.getName(), tapIntent(receive("deep_link", "")).getComponent().getClassName());

        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void bannerBecomesBigPictureAndLongBodyBigText() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back below to build the banner
        // URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Notification withBanner = receive("body", "New menu", "banner", base + "/banner.png");
            assertEquals(Notification.BigPictureStyle.class.getName(), withBanner.extras.getString(Notification.EXTRA_TEMPLATE));

            // No context matches this path, so the download fails, yet the notification is still
            // posted with plain text and no style.
            Notification failed = receive("body", "New menu", "banner", base + "/missing.png");
            assertEquals("New menu", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertNull(failed.extras.getString(Notification.EXTRA_TEMPLATE));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            server.stop(0);
        }

        // Without a banner, a body longer than one line switches to the big-text style.
        Notification longBody = receive("body", "This body is long enough to need more than one line.");
        assertEquals(Notification.BigTextStyle.class.getName(), longBody.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void silentAndNotificationMessagesPostNothing() {
        // silent set to TRUE suppresses posting, and so does a message with gcm.n keys, which the
        // system shows itself.
        receive("silent", "TRUE", "title", "Hidden");
        receive("gcm.n.e", "1", "gcm.n.title", "Shown by the system", "gcm.n.body", "Hi");
        assertEquals(0, shadowOf(manager).size());

        // silent set to no still posts, so the value and not the key decides.
        receive("silent", "no", "title", "Shown");
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void loadConfigJsonReturnsTheConfigText() throws Exception {
        // Compares against the raw resource read from the working directory and decoded as UTF-8.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/res/raw/config.json")), "UTF-8"),
                service.loadConfigJson());
    }
}
