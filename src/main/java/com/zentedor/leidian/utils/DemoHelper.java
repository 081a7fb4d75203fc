/*
 * Binds to a system service and, once it connects, reads the id with a raw binder call on a worker
 * thread. Every path ends in report: a refused bind, a null binder, a failed read or a success.
 * Call getDeviceIds once, and call release when done to unbind.
 */
package com.zentedor.leidian.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

/**
 * Fetches the device's advertising id from the system's advertising-id service and reports it
 * once through AppIdsUpdater.onIdsValid: "" where the device has no such service or gives no id,
 * so the caller always goes on.
 */
public class DemoHelper {

    private static final String TAG = "DemoHelper";
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final AppIdsUpdater appIdsUpdater;
    private Context context;
    private ServiceConnection connection;
    /**
     * Guarded by report's lock, so a reconnection, which calls onServiceConnected again, cannot
     * report a second time.
     */
    private boolean reported;

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    public DemoHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * Only the advertising id is read; the VAID and AAID switches are kept for the callers.
     */
    public void getDeviceIds(Context cxt, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        // Binding through the application context ties the connection to the process rather than
        // to cxt, which may be an activity.
        context = cxt.getApplicationContext();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A null binder gives nothing to read, so "" is reported at once.
                if (service == null) {
                    report("");
                } else {
                    // A binder call may block, so it is made off the main thread.
                    new Thread(() -> report(readId(service))).start();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
            // BIND_AUTO_CREATE starts the service if needed; a false return means the connection
            // will not be called, so the report below is the only callback.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            // A SecurityException is treated the same as a refused bind.
            bound = false;
        }
        if (!bound) {
            report("");
        }
    }

    private String readId(IBinder service) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            // Asks for the id with the interface's first transaction code; flags 0 makes the call
            // wait for the reply.
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, and the catch below
            // turns it into "".
            reply.readException();
            String id = reply.readString();
            return id == null ? "" : id;
        } catch (RemoteException | RuntimeException e) {
            Log.w(TAG, "no advertising id", e);
            return "";
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Synchronized because it is reached from both the main thread and the worker thread.
     */
    private synchronized void report(String oaid) {
        if (reported) {
            return;
        }
        reported = true;
        appIdsUpdater.onIdsValid(oaid);
    }

    /**
     * Lets go of the advertising-id service.
     */
    public void release() {
        // Does nothing before getDeviceIds runs or after an earlier release.
        if (context != null && connection != null) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // not bound
            }
            connection = null;
        }
    }
}
