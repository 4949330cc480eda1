/*
 * Receives Firebase Cloud Messaging pushes and logs notification messages. For data messages it
 * stores the JSON_DATA payload in DataSingleton, then posts NotificationDataReceivedEvent on the
 * shared EventBus.
 */
package com.renbevik.minigame;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renbevik.minigame.event.NotificationDataReceivedEvent;
import com.renbevik.minigame.module.InjectionSingleton;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message carrying a notification part is only logged; its data, if any, is not stored.
        if (remoteMessage.getNotification() != null) {
            Log.d("Messaging", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }else {
            Log.d("Messaging", "From: " + remoteMessage.getFrom());

            if (remoteMessage.getData().size() > 0) {
                String messageData = remoteMessage.getData().get("JSON_DATA");
                Log.d("Messaging", "Message data payload: " + messageData);

                // Storage comes before the post so event subscribers can already read the new
                // entry; a payload without a JSON_DATA key passes null.
                DataSingleton.getInstance().addNotificationData(InjectionSingleton.getSharedPreferences(), messageData);
                InjectionSingleton.getEventBus().post(new NotificationDataReceivedEvent());
            }


        }
    }

}
