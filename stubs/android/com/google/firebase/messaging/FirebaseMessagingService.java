// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService and for the push service that
// feeds it: send(...) starts the app's service declared for "com.google.firebase.MESSAGING_EVENT"
// with the message, and the service turns that start into onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

public class FirebaseMessagingService extends Service {
    static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";

    /** Pushes a message to this app's messaging service; returns the service started, or null if the app declares none. */
    public static ComponentName send(Context context, RemoteMessage message) {
        Intent query = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services.isEmpty()) {
            return null;
        }
        return context.startService(new Intent(ACTION_MESSAGE).putExtras(message.bundle)
                .setClassName(context.getPackageName(), services.get(0).serviceInfo.name));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Override to handle a pushed message. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
