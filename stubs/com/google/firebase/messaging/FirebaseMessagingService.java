// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service; push data is handed to onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with each push message; does nothing unless overridden.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
