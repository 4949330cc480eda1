/*
 * Sends each log line that Retrofit's REST adapter produces to Android's debug log, tagged with
 * this class's fully qualified name.
 */
package com.renbevik.minigame.module;

import android.util.Log;

import retrofit.RestAdapter;

public class APILogger implements RestAdapter.Log {
    private static final String TAG = APILogger.class.getName();

    @Override
    public void log(String s) {
        Log.d(TAG, s);
    }
}
