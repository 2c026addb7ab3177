/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), a replacement for the push SDK used because the
 * real one is not available from any package registry. No push server is contacted: a client ID is
 * generated locally and handed to the app's GTIntentService, and tests can hand it transmitted
 * messages through PushManager.deliverTransmitMessage.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Base of the app's push callback service. The app declares its subclass in the manifest;
 * PushManager finds it there, creates one instance of it (not attached to a context, so use the
 * context argument) and calls these methods on its worker thread, never on the main thread:
 * onReceiveServicePid, onReceiveClientId and onReceiveOnlineState(true) after initialize, and
 * onReceiveMessageData for PushManager.deliverTransmitMessage. The command and notification
 * callbacks are never called by the stand-in.
 */
public abstract class GTIntentService extends Service {
    public GTIntentService() {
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

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
