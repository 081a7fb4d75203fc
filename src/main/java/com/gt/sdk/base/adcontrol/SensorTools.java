/*
 * Turns accelerometer readings into shake events. A caller builds a ShakeSensor with a
 * SensorListener, may set a sensitivity, then calls start to register for accelerometer updates.
 * Every reading reports progress toward the threshold. A reading at or above the threshold, at
 * least a second after the previous shake, reports the per-axis peaks and clears them. stop
 * unregisters.
 */
package com.gt.sdk.base.adcontrol;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shake detection for the "shake to open" ads.
 */
public class SensorTools {

    public interface SensorController {
        /** 1 (least) to 10 (most sensitive). */
        void setSensitivity(int level);

        void start();

        void stop();
    }

    public interface SensorListener {
        void onStart();

        /** How close the current shake is to one that counts, 0 to 1. */
        void onProgress(float progress);

        /** The largest acceleration per axis (x_max_acc, y_max_acc, z_max_acc), in m/s². */
        void onShake(Map<String, Number> extraData);
    }

    public static class ShakeSensor implements SensorController, SensorEventListener {
        private final SensorManager sensorManager;
        private final SensorListener listener;
        /**
         * Total acceleration in m/s² that counts as a shake; setSensitivity replaces it.
         */
        private float threshold = 25f;
        /**
         * Largest absolute reading per axis since the last reported shake; start and stop do not
         * clear them.
         */
        private float maxX, maxY, maxZ;
        private long lastShake;

        public ShakeSensor(Context context, SensorListener listener) {
            this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            this.listener = listener;
        }

        @Override
        public void setSensitivity(int level) {
            // Level is clamped to 1..10, then the threshold falls 2 per level: 1 gives 28, 5 gives
            // 20, 10 gives 10.
            threshold = 30f - 2f * Math.max(1, Math.min(10, level));
        }

        @Override
        public void start() {
            Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
                // onStart fires only when an accelerometer exists; without one nothing is
                // registered and no callback ever comes.
                listener.onStart();
            }
        }

        @Override
        public void stop() {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = Math.abs(event.values[0]), y = Math.abs(event.values[1]), z = Math.abs(event.values[2]);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
            maxZ = Math.max(maxZ, z);
            // The magnitude includes gravity, so a phone at rest gives about 9.8 and, at the
            // default 25, progress near 0.39.
            float strength = (float) Math.sqrt(x * x + y * y + z * z);
            listener.onProgress(Math.min(1f, strength / threshold));
            long now = System.currentTimeMillis();
            // lastShake starts at 0, so the first strong reading always fires; readings within
            // 1000 ms of a shake still raise progress and peaks but cannot fire another.
            if (strength >= threshold && now - lastShake > 1000) {
                lastShake = now;
                Map<String, Number> data = new HashMap<>();
                data.put("x_max_acc", maxX);
                data.put("y_max_acc", maxY);
                data.put("z_max_acc", maxZ);
                maxX = maxY = maxZ = 0;
                listener.onShake(data);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
