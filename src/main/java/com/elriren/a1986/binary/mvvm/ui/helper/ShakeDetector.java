/*
 * Detects the end of a shake from accelerometer readings and calls back once the device has stayed
 * still for a set time. Sensors are registered through the SensorManager taken from the Activity
 * at construction, and stopSensors removes them. The inner listener classes share the detector's
 * fields: ShakeListener drives a small moving/still state machine, and the locked flag can hold
 * callbacks back. A light-sensor listener can be registered alongside it.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector {

    /**
     * Internal codes understood by registerSensor: 1 selects the accelerometer and 2 the light
     * sensor.
     */
    private int shakeSensorType = 1;
    private int lightSensorType = 2;
    public static final int STATE_NONE = 0;
    public static final int STATE_STILL = 1;
    public static final int STATE_MOVING = 2;
    private int shakeState = STATE_NONE;
    private boolean shakePending = false; // 自定义一个摇晃标志位
    private boolean locked = false;

    private long lastShakeTime; // 记录上次摇晃结束时间
    private OnShakeListener shakeCallback;

    private SensorManager sensorManager;
    private Sensor sensor;
    private ShakeListener shakeListener;
    private LightListener lightListener;
    private int shakeIntervalMs = 2000; // 摇晃结束后需保持静止的时长（毫秒），超过后才回调

    /**
     * Private so every instance gets a SensorManager; without one, registerSensor would throw
     * NullPointerException.
     */
    private ShakeDetector() {
    }

    public ShakeDetector(Activity activity) {
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    // 开启传感器，监听器
    public void startSensors() {
        registerSensor(shakeSensorType);
        registerSensor(lightSensorType);
    }

    public void startShakeSensor() {
        registerSensor(shakeSensorType);
    }

    public void startLightSensor() {
        registerSensor(lightSensorType);
    }

    public void registerSensor(int sensorType) {
        switch (sensorType) {
            case 1: // 重力传感器
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                shakeListener = new ShakeListener(); // 创建传感器监听器实例
                sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_UI); //最后一个参数是重力感应频率
                break;
            case 2: // 光感传感器
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                lightListener = new LightListener();
                sensorManager.registerListener(lightListener, sensor, SensorManager.SENSOR_DELAY_UI); //最后一个参数是检测频率
                break;
            default:
                break;
        }
    }


    // 计算三轴加速度的合成大小
    private static double magnitude(double x, double y, double z) {
        // At rest the accelerometer still reports gravity, about 9.8 m/s², so a motionless device
        // reads near 9.8, not 0.
        return Math.sqrt(x * x + y * y + z * z);
    }

    public void stopSensors() {
        // The null checks cover sensors that were never started.
        if (lightListener != null) {
            sensorManager.unregisterListener(lightListener);
        }
        if (shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }


    public interface OnShakeListener {
        void onShake(boolean luminance);
    }

    /**
     * While locked, a finished shake stays pending rather than being dropped, so it is reported on
     * the first still reading after unlocking, once the quiet time has passed.
     */
    public void setLocked(boolean islock) {
        locked = islock;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        shakeCallback = listener;
    }

    // 加速度传感器监听器，检测摇晃
    class ShakeListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
            double magnitudeValue = magnitude(event.values[0], event.values[1], event.values[2]);
            // 加速度大小超过阈值视为正在摇晃
            if (magnitudeValue > 13) {
                shakeState = STATE_MOVING;
            } else {
                // Only the first still reading after movement stamps the time, so the 2000 ms wait
                // counts from the end of the shake; a new shake restarts the wait when it ends.
                if (shakeState == STATE_MOVING) { // 如果上次还在摇晃过程中，开始启动摇晃结束判定
                    lastShakeTime = System.currentTimeMillis();
                    shakePending = true;
                }
                // Fires once per shake, because clearing shakePending stops repeats: if a shake
                // ends at t = 0, readings up to 2000 ms do nothing and the first one after that
                // calls back.
                if (shakePending
                        && (System.currentTimeMillis() - lastShakeTime) > shakeIntervalMs // 判定摇晃结束后是否已静止超过设定时长
                        && !locked) { // 判定是否被锁定
                    shakePending = false;
                    if (shakeCallback != null) {
                        // The argument is always true.
                        shakeCallback.onShake(true);
                    }
                }
                // Also moves a new detector from STATE_NONE to STILL without arming it, so
                // readings before any shake never fire.
                shakeState = STATE_STILL;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    // 光线传感器监听器
    class LightListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float luminance = event.values[0]; // 以Lux为单位
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
