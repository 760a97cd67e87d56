package com.info.connect.services;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the portal's pushed alerts and hands each one to the screen in front as the
 * "NOTIFICATION_BROADCAST" broadcast (extras title, message, publishedDate) for this package.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent("NOTIFICATION_BROADCAST");
        intent.setPackage(getPackageName());
        intent.putExtra("title", data.get("title"));
        intent.putExtra("message", data.get("message"));
        intent.putExtra("publishedDate", data.get("publishedDate"));
        sendBroadcast(intent);
    }
}
