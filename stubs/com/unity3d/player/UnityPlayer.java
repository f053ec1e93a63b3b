// Stand-in for Unity's player, an engine not to be had here: only the member this project reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
