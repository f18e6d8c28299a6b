package com.tencent.ams.fusion.widget.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.ams.fusion.widget.utils.AlphaLog;

/**
 * 摇一摇组件
 *  用于监听手机摇动事件，当用户摇动手机达到预设阈值时触发回调
 *  支持自定义阈值、有效摇动次数以及摇动强度权重调整
 */
public class ShakeSensor implements SensorEventListener {

    // 上下文，用于获取传感器服务
    private Context context;
    // 传感器管理器，用于注册和管理传感器监听
    private SensorManager sensorManager;
    // 加速度传感器
    private Sensor accelerometer;
    // 传感器处理线程
    private HandlerThread handlerThread;

    // 加速度触发阈值（以重力加速度为单位，正常站立时为1g）
    private float threshold = 3f;
    // 有效摇动次数，达到该次数触发回调
    private int validCount = 60;

    // X轴方向摇动强度权重
    private float scaleX = 1f;     // X轴强度权重
    // Y轴方向摇动强度权重
    private float scaleY = 1f;     // Y轴强度权重
    // Z轴方向摇动强度权重
    private float scaleZ = 0.5f;   // Z轴强度权重

    // 上次传感器事件时间，用于过滤连续高频事件
    private long lastSensorTime = 0;

    /** 摇动事件回调实例 */
    public ShakeCallback callback;
    /** 当前摇动次数计数 */
    private int shakeCount = 0;
    /** 传感器是否已注册 */
    private boolean registered = false;
    /** 是否已经触发过回调 */
    private boolean triggered = false;
    /** 是否已暂停传感器监听 */
    private boolean paused = false;

    /** 为 false 时在独立的 HandlerThread 上接收传感器事件 */
    public boolean deliverOnCallingThread = true;

    /**
     * 构造方法
     * @param context 上下文，用于获取传感器服务
     * @param threshold 加速度触发阈值（以重力加速度为单位）
     * @param validCount 有效摇动次数，达到该次数触发回调
     */
    public ShakeSensor(Context context, float threshold, int validCount) {
        // threshold is in multiples of g, and validCount counts processed samples at or above it.
        // Samples do not have to be consecutive.
        this.context = context;
        this.threshold = threshold;
        this.validCount = validCount;
        AlphaLog.info("ShakeSensor",
                " - threshold: " + threshold + "， validCount: " + validCount);
    }

    /**
     * 传感器精度变化回调
     * @param sensor 发生精度变化的传感器
     * @param accuracy 新的精度值
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        AlphaLog.info("ShakeSensor",
                " - onAccuracyChanged,  accuracy = " + accuracy);
    }

    /**
     * 传感器数据变化回调，处理摇动检测逻辑
     * @param event 传感器事件，包含加速度数据
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 如果已触发回调或已暂停，则不处理传感器事件
        if (triggered || paused) {
            // While paused or after completion, events are dropped without counting or reporting
            // progress.
            return;
        }

        // 获取当前时间
        long currentTime = System.currentTimeMillis();
        // 过滤过于频繁的事件（距上次处理不足16ms时不处理）
        if (currentTime - lastSensorTime < 16) {
            // This throttles on wall-clock time, so processed samples are at least 16 ms apart. 60
            // counted samples therefore span at least 59 × 16 = 944 ms.
            return;
        }
        // 记录本次事件时间
        lastSensorTime = currentTime;

        // 应用权重因子，对各轴加速度进行调整
        float axisX = event.values[0] * scaleX;  // X轴加速度
        // Weights scale each axis before the magnitude. With the default Z weight of 0.5, a device
        // lying flat at rest reads (0, 0, 9.8) and gives 4.9 / 9.8 = 0.5 g.
        float axisY = event.values[1] * scaleY;  // Y轴加速度
        float axisZ = event.values[2] * scaleZ;  // Z轴加速度

        // 计算总加速度，使用勾股定理和标准重力值（9.8m/s²）进行归一化
        double acceleration = Math.sqrt(
                Math.pow(axisX, 2) + Math.pow(axisY, 2) + Math.pow(axisZ, 2)) / 9.8;

        // shakeCount only grows; it falls back to 0 only in reset().
        if (acceleration >= threshold) {
            // 当加速度超过阈值时，增加摇动计数
            shakeCount++;
        }

        // 触发摇动进度回调
        ShakeCallback shakeCallback = callback;
        // The callback is read once into a local, so stop() clearing the field cannot null it
        // between the check and the calls. Without a callback, samples are still counted but
        // completion never fires.
        if (shakeCallback != null && !triggered) {
            // 回调当前加速度和累计摇动次数
            shakeCallback.onShakeProgress(acceleration, shakeCount);

            // 当摇动次数达到有效阈值时触发完成回调
            if (shakeCount >= validCount) {
                // 标记为已触发，防止重复回调
                triggered = true;
                // 回调最后一次摇动的加速度值
                shakeCallback.onShakeComplete(acceleration);
            }
        }
    }

    /**
     * Pausing keeps the listener registered; events keep arriving and are ignored.
     */
    public void pause() {
        AlphaLog.debug("ShakeSensor", "pause");
        paused = true;
    }

    /**
     * 设置各轴摇动强度权重
     * @param x X轴权重
     * @param y Y轴权重
     * @param z Z轴权重
     */
    public void setScale(float x, float y, float z) {
        scaleX = x;
        scaleY = y;
        scaleZ = z;
    }

    /**
     * 启动摇动传感器监听
     * @return 是否成功启动
     */
    public boolean start() {
        // 获取传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getSystemService may return null, and the device may lack an accelerometer; either way
        // start() returns false.
        if (sensorManager != null) {
            // 获取加速度传感器
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null && sensorManager != null) {
            if (deliverOnCallingThread) {
                // 不指定 Handler 注册监听
                registered = sensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_GAME);
            } else {
                // 创建并启动传感器处理线程
                handlerThread = new HandlerThread("SensorEventsDeliveredHandlerThread");
                // The thread must be started before getLooper() can supply a looper for the
                // Handler.
                handlerThread.start();

                // 在后台线程上接收传感器事件
                registered = sensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_GAME,
                        new Handler(handlerThread.getLooper()));
                if (!registered) {
                    handlerThread.quit();
                }
            }
        } else {
            AlphaLog.error("ShakeSensor",
                    " - 传感器初始化失败!");
        }
        return registered;
    }

    public void resume() {
        AlphaLog.debug("ShakeSensor", "resume");
        paused = false;
    }

    /**
     * 停止传感器监听并释放资源
     */
    public void stop() {
        // 注销传感器监听
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // 重置所有状态
        registered = false;
        callback = null;
        // validCount keeps its constructor value, so a sensor started again with a new callback
        // needs the full count of samples again after reset().
        // 停止处理线程
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    /**
     * 重置摇动状态，允许再次触发回调
     */
    public void reset() {
        // paused is left as it is, so a paused sensor stays paused after reset().
        triggered = false;
        lastSensorTime = 0;
        shakeCount = 0;
    }
}
