/*
 * Copies a string to the system clipboard as plain text, reaching the clipboard service through
 * the Unity player's current activity.
 */
package com.talvonia.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class Clipboard {
    static final String TAG = "Clipboard";

    public static void copyToClipboard(String msg) {
        ClipboardManager manager = (ClipboardManager) UnityPlayer.currentActivity.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service is available, the copy is skipped silently.
        if (manager == null) return;

        ClipData clipData = ClipData.newPlainText("", msg);
        manager.setPrimaryClip(clipData);
    }
}
