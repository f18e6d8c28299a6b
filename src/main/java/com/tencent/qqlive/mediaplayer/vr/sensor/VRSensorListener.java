/*
 * Follows the device's rotation-vector sensor and passes its rotation, as a 4x4 matrix, to the
 * renderer. start registers for rotation-vector events on a shared handler. Each reliable event
 * becomes a matrix adjusted for the current display rotation and is copied into mTmpMatrix under
 * mMatrixLock. A runnable handed to IRefreshCallback then passes that copy to
 * VRRenderBase.updateSensorMat under the same lock. The azimuth of the first seven events is also
 * summed, and the runnable stores the mean once in VRRenderBase.mInitY.
 */
package com.tencent.qqlive.mediaplayer.vr.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.vr.render.VRRenderBase;
import com.tencent.qqlive.mediaplayer.vr.tools.Vector3d;
import com.tencent.qqlive.mediaplayer.vr.vrlib.common.MDMainHandler;
import com.tencent.qqlive.mediaplayer.vr.vrlib.common.VRUtil;

public class VRSensorListener implements SensorEventListener {
    private static final String FILE_NAME = "VRSensorListener.java";
    private static final String TAG = "MediaPlayerMgr";
    private SensorManager mSensorManager;
    private Sensor mGyroscope, mAccelerator;
    private int mDeviceRotation = 0;
    /**
     * The interval is in milliseconds, so the default of 40 frames per second gives 25.
     */
    private int mFrameInterval;
    private long mLatestGyroEventClockTimeNs;
    private long mLastTriggerTime = 0;

    private float mLastAzimuth = 0, mLastPitch = 0, mLastRoll = 0;
    private boolean mFirstTime = true;
    private boolean isStarted = false;
    private final Vector3d gyroBias = new Vector3d();
    private final Vector3d latestGyro = new Vector3d();
    private final Vector3d latestAcc = new Vector3d();
    private float[] mAngle = new float[3];
    
    private IRefreshCallback mRefreshCallback;
    
    private long lastTimestamp = -1;
    private Vector3d mLatestAcc = new Vector3d();
    private GypBiasEstimator mBiasEstimator;
    private final Vector3d mGyroBias = new Vector3d();
    private final Vector3d mLatestGyro = new Vector3d();
    
    private float[] mResultMatrix = new float[16];
    private float[] mTmpMatrix = new float[16];
    private float[] mRotateMatrix = new float[16];
    private float[] mEkfToHeadTracker = new float[16];
    private float[] mSensorMatrix = new float[16];

    private final static boolean USE_FILTER = true;

    private static final int DEFAULT_FRAME_RATE = 40; // sample rate: 40/second
    private static final int MAX_FRAME_RATE = 100;
    private final static float NS2S = 1.0f / 1000000000.0f; // 从纳秒到秒的时间单位换算

    private final float sampleCount = 7;
    /**
     * Guards mTmpMatrix between the sensor callback that writes it and the runnable that reads it,
     * and also guards the one-time setting of mInitY.
     */
    private final Object mMatrixLock = new Object();
    /**
     * 相对位置陀螺仪保存取得的前7个陀螺仪初值，获得当前朝向
     */
    private float mInitAzi = 0;
    /**
     * Counts the azimuth samples: it rises to 7 while sampling, then the runnable moves it to 8,
     * which ends both sampling and averaging.
     */
    private float mSampleAzitime = 0;

    public VRSensorListener(Context context, IRefreshCallback refreshcallback) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mGyroscope = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mAccelerator = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mRefreshCallback = refreshcallback;
        mFrameInterval = 1000 / DEFAULT_FRAME_RATE; 
        this.mLastTriggerTime = 0;
        mBiasEstimator = new GypBiasEstimator();
    }

    /**
     * Any rate of 0 or less, or above 100, falls back to 40; for example, 60 gives 1000 / 60 = 16
     * ms through integer division.
     */
    public void setFrameRate(int frameRate) {
        frameRate = frameRate > 0 && frameRate <= MAX_FRAME_RATE ? frameRate : DEFAULT_FRAME_RATE;
        mFrameInterval = 1000 / frameRate;
    }
    /**
     * A second call returns true without registering again; when no rotation-vector sensor exists,
     * it returns false and registers nothing.
     */
    public boolean start() { 
        if(isStarted == true){
            return isStarted;
        }
        Sensor s = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (s == null) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                             "sensor do not support " + "TYPE_ROTATION_VECTOR");
            return false;
        }
        // Events are delivered through the looper of MDMainHandler's shared handler, and isStarted
        // is set only when registration succeeds.
        isStarted = mSensorManager.registerListener(this, s,
                                                    SensorManager.SENSOR_DELAY_GAME, MDMainHandler.sharedHandler());
        return isStarted;
    }

    public void stop() {
        // stop does nothing unless start succeeded; otherwise it unregisters this listener from
        // all sensors.
        if (isStarted == false)
            return;
        isStarted = false;
        mSensorManager.unregisterListener(this);
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtil.printTag(FILE_NAME, 0, 50, TAG,
                        "onAccuracyChanged, " + accuracy);
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Unreliable readings are dropped without updating the matrix or the azimuth samples.
        if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            return;
        }
        final int sensorType = event.sensor.getType();
        if (sensorType != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }

        WindowManager windowManager = (WindowManager) TencentVideo.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The display rotation is read on every event, so the matrix follows screen rotations that
        // happen while the listener is running.
        mDeviceRotation = windowManager.getDefaultDisplay() .getRotation();
        // If the conversion throws IllegalArgumentException and there are more than three values,
        // it is retried with x, y and z only. With three or fewer values the exception is
        // swallowed and mSensorMatrix keeps its previous contents.
        try {
            VRUtil.sensorRotationVector2Matrix(event.values, mDeviceRotation, mSensorMatrix);
        } catch (IllegalArgumentException ex) {
            if (event.values.length > 3) {
                float[] vector = new float[3];
                vector[0] = event.values[0];
                vector[1] = event.values[1];
                vector[2] = event.values[2];
                VRUtil.sensorRotationVector2Matrix(vector, mDeviceRotation, mSensorMatrix);
                LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                                "retry vector2mat after changing the event values' length" + event);
            }
        }
        //启动时获得前七次的朝向偏移量 计算均值
        if(sampleCount > mSampleAzitime){
            // getOrientation returns radians as azimuth, pitch and roll; only the azimuth, after
            // conversion to degrees, is added to the running sum.
            float[] resultsAngles = new float[3];
            SensorManager.getOrientation(mSensorMatrix, resultsAngles);
            resultsAngles[0] = (float) Math.toDegrees(resultsAngles[0]);
            resultsAngles[1] = (float) Math.toDegrees(resultsAngles[1]);
            resultsAngles[2] = (float) Math.toDegrees(resultsAngles[2]);

            mInitAzi += resultsAngles[0];
            mSampleAzitime += 1;
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "mSampleAzitime, Azi:"+ mInitAzi);
        }

        // The copy is made under the lock because mSensorMatrix is overwritten by the next event,
        // while the runnable reads only mTmpMatrix.
        synchronized (mMatrixLock) {
            System.arraycopy(mSensorMatrix, 0, mTmpMatrix, 0, 16);
        }
        // Without a callback the matrix is still computed, but it never reaches the renderer.
        if (mRefreshCallback != null) {
            mRefreshCallback.updateSensorRun(updateSensorRunnableS);
        }
    }

    /**
     * One runnable instance is reused for every event; each run sends the newest copied matrix,
     * not the matrix from the event that queued it.
     */
    private Runnable updateSensorRunnableS = new Runnable() {

        @Override
        public void run() {
            synchronized (mMatrixLock) {
                VRRenderBase.updateSensorMat(mTmpMatrix);
                // This runs once: when the count is exactly 7, it moves to 8 and sets the mean, so
                // sampled azimuths that sum to 210 give an mInitY of 30.
                if(mSampleAzitime == sampleCount ){
                    mSampleAzitime +=1; //计算过了 后边不在计算了
                    VRRenderBase.mInitY = mInitAzi / sampleCount;
                }
            }
        }
    };
    
}
