/*
 * Checks, on Robolectric's simulated Android, four behaviours. Launching UnityBridge with a view
 * intent makes it the current activity and stores the link under deeplink_url in
 * adjust_preferences, and a later intent replaces that link. Clipboard writes to the system
 * clipboard. A broadcast to ReceiveLocalNotification posts a notification built from its extras.
 */
package jp.co.talvonia.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.talvonia.clipboard.Clipboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() drives create, start and resume in order, so each test sees a resumed activity whose
     * starting intent carries the link as its data URI.
     */
    private ActivityController<UnityBridge> launch(String link) {
        return Robolectric.buildActivity(UnityBridge.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }

    /**
     * Returns null when nothing was stored, so a missing link fails the equality check instead of
     * throwing.
     */
    private String adjustLink() {
        return app.getSharedPreferences("adjust_preferences", 0).getString("deeplink_url", null);
    }

    @Test
    public void launchBecomesCurrentActivityAndHandsItsLinkToAdjust() {
        UnityBridge bridge = launch("game://launch").get();
        assertSame(bridge, UnityBridge.getCurrentActivity());
        assertEquals("game://launch", adjustLink());
    }

    @Test
    public void newIntentHandsItsLinkToAdjust() {
        // newIntent hands a second intent to the already running activity; the test expects its
        // link to overwrite the one stored at launch.
        launch("game://launch").newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://next")));
        assertEquals("game://next", adjustLink());
    }

    @Test
    public void copyToClipboardWhileTheGameRuns() {
        launch("game://launch");
        Clipboard.copyToClipboard("friend code 42");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("friend code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private Notification alarm(Intent extras, int id) {
        // setClass makes the broadcast explicit, so it reaches ReceiveLocalNotification without a
        // matching intent filter.
        app.sendBroadcast(extras.setClass(app, ReceiveLocalNotification.class));
        // The broadcast is delivered through the main looper, so it must be drained before
        // reading; without idle() no notification would be posted yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    @Test
    public void alarmPostsNotificationOnItsChannelOrTheDefault() {
        Notification posted = alarm(new Intent().putExtra("MESSAGE", "Stamina is full")
                .putExtra("CHANNEL_ID", "events").putExtra("NOTIFICATION_ID", 7), 7);
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Stamina is full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("events", posted.getChannelId());
        assertEquals(UnityBridge.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // With neither CHANNEL_ID nor NOTIFICATION_ID set, the test expects the notification under
        // id 0 on the "LocalNotification" channel.
        assertEquals("LocalNotification", alarm(new Intent().putExtra("MESSAGE", "Daily bonus"), 0).getChannelId());
    }
}
