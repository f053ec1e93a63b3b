// Stand-in for an outside SDK that can't be had here: it lets the launch run and only logs that it started.
package com.tfive;

import android.app.Activity;
import android.util.Log;

public class MainActivity {
    public static void Start(Activity activity) {
        Log.d("MainActivity", "Start: " + activity.getLocalClassName());
    }
}
