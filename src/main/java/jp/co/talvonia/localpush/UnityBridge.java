/*
 * Unity player activity that notifications open. While alive, it is available through
 * getCurrentActivity, and it passes the launching intent's data and each new intent's data to
 * Adjust.appWillOpenUrl.
 */
package jp.co.talvonia.localpush;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.tfive.MainActivity;
import com.unity3d.player.UnityPlayerActivity;

public class UnityBridge extends UnityPlayerActivity {

    private static UnityBridge gInstance;



    public static UnityBridge getCurrentActivity() {
        return gInstance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MainActivity.Start runs before the Unity player's own onCreate.
        MainActivity.Start(this);

        super.onCreate(savedInstanceState);

        gInstance = this;

        Log.d("Unity", "onCreate: 起動したよ");

        Adjust.appWillOpenUrl(getIntent().getData(), getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d("Unity", "onNewIntent: 新インテント");

        Adjust.appWillOpenUrl(intent.getData(), getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cleared on destroy so getCurrentActivity returns null rather than a destroyed activity.
        gInstance = null;
    }
}
