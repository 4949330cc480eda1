/*
 * Routes the job queue's debug and error lines to android.util.Log under the JOBS tag. Each text
 * is formatted with its arguments through String.format before logging.
 */
package com.renbevik.minigame.infrastructure.job.base;

import android.util.Log;

import com.path.android.jobqueue.log.CustomLogger;

/**
 * Sends the job queue's log lines to android.util.Log.
 */
public class JobLogger implements CustomLogger {
    private static final String TAG = "JOBS";

    @Override
    public boolean isDebugEnabled() {
        // Always true, so every debug line from the job queue is formatted and logged.
        return true;
    }

    @Override
    public void d(String text, Object... args) {
        Log.d(TAG, String.format(text, args));
    }

    @Override
    public void e(Throwable t, String text, Object... args) {
        Log.e(TAG, String.format(text, args), t);
    }

    @Override
    public void e(String text, Object... args) {
        Log.e(TAG, String.format(text, args));
    }
}
