/*
 * Drives the app step by step with inputs from the system properties link, nextlink, text,
 * message, channel and id, and prints what each step leaves behind instead of asserting. It
 * launches UnityBridge through the manifest's launcher component, then delivers a second link and
 * copies text. Last, it broadcasts an alarm and lists the active notifications. All steps share
 * one Robolectric application, so each printout reflects state left by the steps before it.
 */
package jp.co.talvonia.localpush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.talvonia.clipboard.Clipboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the game's part on Robolectric's Android, taking its input from -D properties (see README). */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * An unset property gives an intent with no data URI rather than calling Uri.parse with null.
     */
    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences adjust = app.getSharedPreferences("adjust_preferences", 0);

        // The manifest must declare a launcher activity; otherwise this is null and the next line
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Copying the launcher's component into the view intent targets the activity the manifest
        // declares, as a tap on the app icon would, while carrying the link as data.
        Intent viewLaunch = view(System.getProperty("link")).setComponent(launch.getComponent());
        ActivityController<UnityBridge> game = Robolectric.buildActivity(UnityBridge.class, viewLaunch).setup();
        System.out.println("launcher activity in the manifest: " + launch.getComponent().getClassName());
        System.out.println("UnityBridge.getCurrentActivity(): " + UnityBridge.getCurrentActivity());
        System.out.println("deep link Adjust holds after launch: " + adjust.getString("deeplink_url", null));

        // If nextlink is unset, the activity receives a view intent without data.
        game.newIntent(view(System.getProperty("nextlink")));
        System.out.println("deep link Adjust holds after the new intent: " + adjust.getString("deeplink_url", null));

        Clipboard.copyToClipboard(System.getProperty("text"));
        System.out.println("system clipboard holds: "
                + app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

        Intent alarm = new Intent(app, ReceiveLocalNotification.class)
                .putExtra(ReceiveLocalNotification.KEY_NOTIFICATION_MESSAGE, System.getProperty("message"));
        // Channel and id are added only when given, so the receiver's own defaults apply
        // otherwise; JobsTest expects "LocalNotification" and 0.
        if (System.getProperty("channel") != null) {
            alarm.putExtra(ReceiveLocalNotification.KEY_NOTIFICATION_CHANNEL_ID, System.getProperty("channel"));
        }
        if (System.getProperty("id") != null) {
            // A non-numeric id makes Integer.parseInt throw NumberFormatException before anything
            // is broadcast.
            alarm.putExtra(ReceiveLocalNotification.KEY_NOTIFICATION_ID, Integer.parseInt(System.getProperty("id")));
        }
        app.sendBroadcast(alarm);
        // Drains the main looper so the broadcast is handled and the notification is posted before
        // the listing below.
        shadowOf(Looper.getMainLooper()).idle();
        // Lists every active notification rather than looking one up by id, so the output also
        // shows which id was used when the id property is unset.
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification notification = posted.getNotification();
            System.out.println("notification id: " + posted.getId());
            System.out.println("notification channel: " + notification.getChannelId());
            System.out.println("notification title: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
            System.out.println("notification text: " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            // getSavedIntent exposes the intent wrapped in the PendingIntent; its component names
            // the activity a tap would start.
            System.out.println("a tap opens: "
                    + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
