package com.gt.sdk.base.adcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.gt.sdk.GtAdSdk;
import com.gt.sdk.share.common.utils.Preconditions;

import java.util.Map;

/**
 * Used internally to manage broadcasts between Activities and AdViewControllers
 * and/or AdUnits.
 */
public abstract class AdBroadcastReceiver extends BroadcastReceiver {
    private final String broadcastIdentifier;

    public AdBroadcastReceiver(final String broadcastIdentifier) {
        this.broadcastIdentifier = broadcastIdentifier;
    }

    /**
     * Send a broadcast with the given action to the given context.
     */
    public static void sendBroadcast(final Context context,
                                     final String broadcastIdentifier, final String action) {
        AdBroadcastReceiver.sendBroadcastWithExtrasDelayed(context, broadcastIdentifier,
                null, action, 0);
    }

    /**
     * Send a broadcast with the given action to the given context.
     */
    public static void sendBroadcastDelayed(final Context context,
                                            final String broadcastIdentifier, final String action,
                                            final int delayMs) {
        AdBroadcastReceiver.sendBroadcastWithExtrasDelayed(context, broadcastIdentifier,
                null, action, delayMs);
    }

    /**
     * Send a broadcast with the given action to the given context.
     */
    public static void sendBroadcastWithExtras(final Context context,
                                               final String broadcastIdentifier,
                                               final Map<String, Object> eventData, final String action) {
        AdBroadcastReceiver.sendBroadcastWithExtrasDelayed(context, broadcastIdentifier,
                eventData, action, 0);
    }

    /**
     * Send a broadcast with the given action to the given context.
     *
     */
    public static void sendBroadcastWithExtrasDelayed(final Context context,
                                                      final String broadcastIdentifier,
                                                      final Map<String, Object> eventData,
                                                      final String action, final int delayMs) {
        // Every sender funnels through here; the intent carries the identifier so receivers can
        // filter with matchesIdentifier.
        Preconditions.NoThrow.checkNotNull(context);
        Preconditions.NoThrow.checkNotNull(action);
        final Intent intent = new Intent(action);
        intent.putExtra("broadcastIdentifier",
                broadcastIdentifier);
        if (eventData != null) {
            for (final String key : eventData.keySet()) {
                try {
                    final Object val = eventData.get(key);
                    // Numbers are stored as Serializable extras; everything else is cast to
                    // String, so a non-String value throws, is caught, and that key is skipped.
                    if (val instanceof Number) {
                        intent.putExtra(key, (Number) val);
                    } else {
                        // A null map value is stored as a null String extra.
                        intent.putExtra(key, (String) val);
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance(context);
        // With no dispatcher the broadcast is dropped silently; dispatcher exceptions are only
        // printed.
        if (dispatcher != null) {
            try {
                dispatcher.sendBroadcast(intent, delayMs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates and returns an intent filter appropriate for internal
     * communication with an AdUnit.
     */
    protected abstract IntentFilter createIntentFilter();

    /**
     * Hands the given receiver to the dispatcher; null is ignored.
     */
    public void registerGlobal(final BroadcastReceiver receiver) {
        if (receiver != null) {
            // Registration goes through the SDK-wide context, not the caller's context.
            BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance(GtAdSdk.sharedAds().getContext());
            if (dispatcher != null) {
                try {
                    dispatcher.registerGlobalReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Will return true if the broadcastIdentifier of the passed in intent
     * matches that of this AdBroadcastReceiver's.
     */
    protected boolean matchesIdentifier(final Intent intent) {
        Preconditions.NoThrow.checkNotNull(intent);
        String intentBroadcastIdentifier = intent
                .getStringExtra("broadcastIdentifier");
        // A missing or empty identifier never matches, and comparison ignores case, so identifiers
        // differing only in case are treated as equal.
        if (!TextUtils.isEmpty(intentBroadcastIdentifier) &&
                intentBroadcastIdentifier.equalsIgnoreCase(broadcastIdentifier)) {
            return true;
        }
        return false;
    }

    public void registerWithFilter(BroadcastReceiver receiver) {
        BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance(GtAdSdk.sharedAds().getContext());
        if (dispatcher != null) {
            try {
                // A new filter is built from createIntentFilter on every call.
                dispatcher.registerReceiver(receiver, createIntentFilter());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
