/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), a replacement for the push SDK used because the
 * real one is not available from any package registry. No push server is contacted: a client ID is
 * generated locally and handed to the app's GTIntentService, and tests can hand it transmitted
 * messages through PushManager.deliverTransmitMessage.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's long-running push service. In-process there is no connection to keep, so it does
 * nothing: not bindable, and a start stops it again.
 */
public class PushService extends Service {
    public PushService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
