/*
 * Keeps one static running instance at a time: start registers it as an accelerometer listener
 * through the application context, and stop unregisters it and drops it. Each reading's squared
 * magnitude is compared with the squared threshold, and a reading above it locks at once.
 */
package com.weldator.iosapp.lockscreen.service;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake to lock: listens to the accelerometer and locks the screen now when the phone is shaken.
 */
public final class ShakeServiceController implements SensorEventListener {
/** Acceleration, in m/s², above which a movement counts as a shake. */
private static final float SHAKE_ACCELERATION = 2.5f * SensorManager.GRAVITY_EARTH;
private static ShakeServiceController running;
private final Context context;

private ShakeServiceController(Context context) {
    this.context = context;
}

public static void start(Context context) {
    if (running != null)
        return;
    // The application context is used so the listener does not keep the caller's Activity alive.
    running = new ShakeServiceController(context.getApplicationContext());
    SensorManager sensorManager = running.sensorManager();
    sensorManager.registerListener(running,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
}

public static void stop() {
    if (running == null)
        return;
    running.sensorManager().unregisterListener(running);
    running = null;
}

private SensorManager sensorManager() {
    return (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
}

@Override
public void onSensorChanged(SensorEvent event) {
    float x = event.values[0], y = event.values[1], z = event.values[2];
    // Comparing squares avoids a square root. The squared threshold is about 601 (2.5 × 9.80665 ≈
    // 24.5). Gravity alone gives about 96, a reading of {3, 9.8, 1} gives 106 and is ignored, and
    // {25, 9.8, 5} gives 746 and locks.
    if (x * x + y * y + z * z > SHAKE_ACCELERATION * SHAKE_ACCELERATION)
        ((DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE)).lockNow();
}

@Override
public void onAccuracyChanged(Sensor sensor, int accuracy) {
}
}
