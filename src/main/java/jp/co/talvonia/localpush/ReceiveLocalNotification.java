/*
 * Turns a broadcast into a posted local notification. onReceive reads the channel id, message and
 * notification id from intent extras, builds a notification that opens UnityBridge when tapped,
 * and hands it to the system NotificationManager. A missing channel id falls back to the default
 * channel.
 */
package jp.co.talvonia.localpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class ReceiveLocalNotification extends BroadcastReceiver {
    /**
     * These three extra keys are the contract with whoever sends the broadcast; onReceive reads
     * only these.
     */
    public static final String KEY_NOTIFICATION_CHANNEL_ID = "CHANNEL_ID";
    public static final String KEY_NOTIFICATION_MESSAGE = "MESSAGE";
    public static final String KEY_NOTIFICATION_ID = "NOTIFICATION_ID";

    public static final String default_chanel_name = "更新情報";
    public static final String default_chanel_description = "通知チャンネル";
    public static final String default_channel_id = "LocalNotification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(default_channel_id, "Start");

        NotificationCompat.Builder notification;
        Intent mainIntent = new Intent(context, UnityBridge.class);

        //IntentからNotificationIdやそのほかの設定を取得
        String channel_id = intent.getStringExtra(KEY_NOTIFICATION_CHANNEL_ID);
        String message = intent.getStringExtra(KEY_NOTIFICATION_MESSAGE);
        // A missing id gives 0, so all broadcasts sent without an id share notification slot 0.
        int notificationId = intent.getIntExtra(KEY_NOTIFICATION_ID, 0);

        // A null or empty channel id is replaced by the default id. The channel is not created
        // here, so on Android 8 and later it has to exist already for the notification to appear.
        if(channel_id == null || channel_id.isEmpty())
        {
            channel_id = default_channel_id;
        }

        Log.e(default_channel_id, String.valueOf(message));

        // CLEAR_TOP closes any activities stacked above an existing UnityBridge in its task when
        // the notification is tapped.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // リソースからドロワー用のアイコン取得
        int drawableIconId = context.getResources().getIdentifier("notification_icon", "drawable", context.getPackageName());
        // リソースからステータスバー用のアイコン取得
        int drawableSmallIconId = context.getResources().getIdentifier("notification_material_icon", "drawable", context.getPackageName());
        Log.d("Unity", "onReceive Settings Start");

        //通知の設定
        notification = new NotificationCompat.Builder(context, channel_id);
        notification.setContentIntent(contentIntent)
                .setContentTitle(context.getString(R.string.app_name))    //通知のタイトル
                .setContentText(message)                                //通知のメッセージ
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),drawableIconId)) //DRAWERに表示されるアイコン
                .setWhen(System.currentTimeMillis())                    //時刻
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setTicker(message)
                .setAutoCancel(true)
                .setSmallIcon(drawableSmallIconId);                                //通知ステータスバーに表示されるアイコン
        // The gray accent color (125, 125, 125) is applied only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             notification.setColor(Color.rgb(125, 125, 125));
        }

        // The builder already received channel_id in its constructor, so this sets the same value
        // again on Android 8 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notification.setChannelId(channel_id);
        }

        Log.d("Unity", "onReceive Settings End");
        //通知を生成
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with an id already on screen replaces that notification, for example two id-less
        // broadcasts both land on id 0.
        notificationManager.notify(notificationId, notification.build());

        Log.e(default_channel_id, "End");
    }
}
