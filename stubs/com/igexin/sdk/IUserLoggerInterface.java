/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), a replacement for the push SDK used because the
 * real one is not available from any package registry. No push server is contacted: a client ID is
 * generated locally and handed to the app's GTIntentService, and tests can hand it transmitted
 * messages through PushManager.deliverTransmitMessage.
 */
package com.igexin.sdk;

/** Receives SDK log lines when set with PushManager.setDebugLogger. */
public interface IUserLoggerInterface {
    void log(String s);
}
