package com.zenbefen.android.factory.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Shake detector on the accelerometer: between start() and stop() it reports onShake when the
 * phone's acceleration exceeds the threshold (at most once per second), and onShakeOver at the
 * first calm reading after a shake.
 */
public class ShakeListener implements SensorEventListener {
    /** Acceleration, in m/s² beyond gravity, that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 13f;
    private static final long MIN_INTERVAL = 1000;

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastShakeTime;
    private boolean shaking;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        if (force > SHAKE_THRESHOLD) {
            if (lastShakeTime == 0 || now - lastShakeTime >= MIN_INTERVAL) {
                lastShakeTime = now;
                shaking = true;
                if (onShakeListener != null) {
                    onShakeListener.onShake();
                }
            }
        } else if (shaking) {
            shaking = false;
            if (onShakeListener != null) {
                onShakeListener.onShakeOver();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();

        void onShakeOver();
    }
}
