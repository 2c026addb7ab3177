/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), a replacement for the push SDK used because the
 * real one is not available from any package registry. No push server is contacted: a client ID is
 * generated locally and handed to the app's GTIntentService, and tests can hand it transmitted
 * messages through PushManager.deliverTransmitMessage.
 */
package com.igexin.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.igexin.sdk.message.GTTransmitMessage;

import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Push SDK entry point (singleton).
 *
 * initialize(Context) gives the app a client ID: a UUID generated once per install and kept in the
 * SharedPreferences file "getui_stub" (key "cid"). It finds the GTIntentService subclass declared in
 * the app's manifest, creates one instance and, on a single worker thread (never the main thread,
 * like the real SDK), calls onReceiveServicePid, onReceiveClientId(context, cid) and
 * onReceiveOnlineState(context, true). Exceptions thrown by those callbacks are caught, logged
 * (android.util.Log tag "GetuiStub" and the debug logger) and kept for getLastCallbackError().
 *
 * The methods under "stand-in only" do not exist in the real SDK; they let tests push messages and
 * wait for the worker.
 */
public class PushManager {
    private static final String TAG = "GetuiStub";
    private static final String PREFS = "getui_stub";
    private static final String KEY_CID = "cid";

    private static final PushManager INSTANCE = new PushManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "getui-stub-worker");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, GTIntentService> services = new ConcurrentHashMap<>();
    private final AtomicLong taskCounter = new AtomicLong();
    private volatile IUserLoggerInterface logger;
    private volatile Throwable lastCallbackError;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Privacy-compliant pre-initialisation: only logs; no client ID is produced until initialize. */
    public void preInit(Context context) {
        log("preInit");
    }

    /** Starts "the SDK": reports the client ID to the app's GTIntentService on the worker thread. */
    public void initialize(Context context) {
        if (context == null) {
            log("initialize: context is null");
            return;
        }
        final Context app = appContext(context);
        log("initialize");
        worker.execute(() -> {
            String cid = clientId(app);
            GTIntentService service = findService(app);
            if (service == null) {
                log("initialize: no GTIntentService subclass declared in the manifest of " + app.getPackageName());
                return;
            }
            log("clientId = " + cid + " -> " + service.getClass().getName());
            invoke("onReceiveServicePid", () -> service.onReceiveServicePid(app, Process.myPid()));
            invoke("onReceiveClientId", () -> service.onReceiveClientId(app, cid));
            invoke("onReceiveOnlineState", () -> service.onReceiveOnlineState(app, true));
        });
    }

    /** Routes the SDK's log lines (here: the stand-in's own) to logger. */
    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
        log("debug logger set");
    }

    /** Whether the app may post notifications. */
    public boolean areNotificationsEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the system screen with this app's notification settings (app details as a fallback). */
    public void openNotification(Context context) {
        if (context == null) {
            return;
        }
        String pkg = context.getPackageName();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
        } else {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", pkg);
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", pkg, null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(details);
            } catch (ActivityNotFoundException e2) {
                log("openNotification: no settings activity");
            }
        }
    }

    /** Delivery/click receipt for a message (e.g. actionid 60001 shown, 60002 clicked). Always accepted. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        log("sendFeedbackMessage taskid=" + taskid + " messageid=" + messageid + " actionid=" + actionid);
        return true;
    }

    // ------------------------------------------------------------------------------------------
    // Stand-in only (not in the real SDK)
    // ------------------------------------------------------------------------------------------

    /**
     * Stand-in only: delivers a transmitted message with this payload to the app's GTIntentService
     * (onReceiveMessageData) on the worker thread, with generated task and message IDs. Returns
     * false when the manifest declares no GTIntentService subclass.
     */
    public boolean deliverTransmitMessage(Context context, byte[] payload) {
        final Context app = appContext(context);
        final GTIntentService service = findService(app);
        if (service == null) {
            log("deliverTransmitMessage: no GTIntentService subclass declared in the manifest");
            return false;
        }
        long n = taskCounter.incrementAndGet();
        final GTTransmitMessage msg = new GTTransmitMessage();
        msg.setTaskId("stub-task-" + n);
        msg.setMessageId("stub-msg-" + n + "-" + UUID.randomUUID());
        msg.setPayload(payload == null ? new byte[0] : payload.clone());
        msg.setPkgName(app.getPackageName());
        worker.execute(() -> {
            msg.setClientId(clientId(app));
            invoke("onReceiveMessageData", () -> service.onReceiveMessageData(app, msg));
        });
        return true;
    }

    /**
     * Stand-in only: waits until every callback queued so far on the worker thread has run. Returns
     * false on timeout or interruption.
     */
    public boolean awaitWorkerIdle(long timeoutMillis) {
        CountDownLatch latch = new CountDownLatch(1);
        worker.execute(latch::countDown);
        try {
            return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Stand-in only: the last exception thrown by an app callback, or null. */
    public Throwable getLastCallbackError() {
        return lastCallbackError;
    }

    /** Stand-in only: the client ID initialize reports for this install (created if needed). */
    public String getStubClientId(Context context) {
        return clientId(appContext(context));
    }

    // ------------------------------------------------------------------------------------------

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static synchronized String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = prefs.getString(KEY_CID, null);
        if (cid == null || cid.isEmpty()) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CID, cid).commit();
        }
        return cid;
    }

    /** The app's GTIntentService subclass from the manifest, created once; null if none. */
    private GTIntentService findService(Context context) {
        String pkg = context.getPackageName();
        ServiceInfo[] declared;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SERVICES);
            declared = info.services;
        } catch (PackageManager.NameNotFoundException e) {
            log("package not found: " + pkg);
            return null;
        }
        if (declared == null) {
            return null;
        }
        for (ServiceInfo si : declared) {
            String name = si.name;
            if (name == null || name.isEmpty()) {
                continue;
            }
            if (name.startsWith(".")) {
                name = pkg + name;
            }
            GTIntentService cached = services.get(name);
            if (cached != null) {
                return cached;
            }
            try {
                Class<?> cls = Class.forName(name, false, context.getClassLoader());
                if (!GTIntentService.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())) {
                    continue;
                }
                GTIntentService created = (GTIntentService) cls.getDeclaredConstructor().newInstance();
                GTIntentService prev = services.putIfAbsent(name, created);
                return prev != null ? prev : created;
            } catch (Throwable t) {
                log("cannot use service " + name + ": " + t);
            }
        }
        return null;
    }

    private void invoke(String what, Runnable call) {
        try {
            call.run();
        } catch (Throwable t) {
            lastCallbackError = t;
            Log.e(TAG, what + " threw", t);
            log(what + " threw " + t);
        }
    }

    private void log(String s) {
        Log.d(TAG, s);
        IUserLoggerInterface l = logger;
        if (l != null) {
            try {
                l.log("[getui-stub] " + s);
            } catch (Throwable ignored) {
                // a failing logger must not break the SDK
            }
        }
    }
}
