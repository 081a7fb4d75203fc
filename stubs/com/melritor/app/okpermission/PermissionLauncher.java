/*
 * Stand-in for the OkPermission library (its R.java sits in src/main/java), which can't be had
 * here: it asks Android for the permissions through the activity's ActivityResultRegistry and
 * reports granted, or denied with the permissions that were refused. The titles and reasons,
 * which the library shows in its own explanation dialog, are not shown.
 */
package com.melritor.app.okpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Calls the granted callback at once when nothing is missing; otherwise registers a one-time
 * launcher under a fresh key, unregisters it on the answer and hands only the refused permissions
 * to the denied callback. The activity must be a ComponentActivity.
 */
public class PermissionLauncher {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private Activity activity;
    private GrantedCallback grantedCallback;
    private DeniedCallback deniedCallback;

    public interface GrantedCallback {
        void onGranted();
    }

    public interface DeniedCallback {
        void onDenied(List<String> denied);
    }

    public PermissionLauncher with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionLauncher granted(GrantedCallback callback) {
        this.grantedCallback = callback;
        return this;
    }

    public PermissionLauncher denied(DeniedCallback callback) {
        this.deniedCallback = callback;
        return this;
    }

    public void request(String[] permissions, String[] titles, String[] reasons) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onGranted();
            return;
        }
        String key = "okpermission#" + NEXT_KEY.getAndIncrement();
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    onResult(missing, result);
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    private void onResult(List<String> asked, Map<String, Boolean> result) {
        List<String> denied = new ArrayList<>();
        for (String permission : asked) {
            if (!Boolean.TRUE.equals(result.get(permission))) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            onGranted();
        } else if (deniedCallback != null) {
            deniedCallback.onDenied(denied);
        }
    }

    private void onGranted() {
        if (grantedCallback != null) {
            grantedCallback.onGranted();
        }
    }
}
