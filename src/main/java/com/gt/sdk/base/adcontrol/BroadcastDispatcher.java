/*
 * A process-wide dispatcher in place of system broadcasts: receivers sit in a map with their
 * filter, and sendBroadcast later delivers the intent on the main thread to each receiver whose
 * filter has its action.
 */
package com.gt.sdk.base.adcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's in-process broadcasts between ad views and ad objects, delivered on the main thread.
 */
public class BroadcastDispatcher {
    private static volatile BroadcastDispatcher instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** A receiver with a null filter hears every action. */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new ConcurrentHashMap<>();
    /**
     * Shared sentinel matched by identity: only receivers registered through
     * registerGlobalReceiver get every action, while any other empty filter matches none.
     */
    private final IntentFilter all = new IntentFilter();

    private BroadcastDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation on the volatile field; a null context before the first creation
     * returns null.
     */
    public static BroadcastDispatcher getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (BroadcastDispatcher.class) {
                if (instance == null) {
                    instance = new BroadcastDispatcher(context);
                }
            }
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Keyed by receiver, so registering the same receiver again replaces its filter.
        receivers.put(receiver, filter);
    }

    public void registerGlobalReceiver(BroadcastReceiver receiver) {
        receivers.put(receiver, all);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public void sendBroadcast(final Intent intent, int delayMs) {
        // Always posted, even with delay 0, so delivery never happens inside sendBroadcast;
        // targets are collected first and called afterwards, so a receiver that unregisters during
        // onReceive does not disturb the match list.
        handler.postDelayed(() -> {
            List<BroadcastReceiver> targets = new ArrayList<>();
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
                IntentFilter filter = entry.getValue();
                if (filter == all || filter.hasAction(intent.getAction())) {
                    targets.add(entry.getKey());
                }
            }
            for (BroadcastReceiver receiver : targets) {
                receiver.onReceive(context, intent);
            }
        }, delayMs);
    }
}
