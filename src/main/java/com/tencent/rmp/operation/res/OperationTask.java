/*
 * A task read from a Jce stream: business id, resources, config, task id, flag, time window and
 * priority under tags 0 to 8. After reading, readFrom passes the business id and task id down to
 * the resources and the config, and the config builds its preference keys from them.
 */
package com.tencent.rmp.operation.res;

import android.text.TextUtils;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 任务。包括具体配置和资源
 */
public class OperationTask extends JceStruct
{
    static OperationRes cache_OperationRes = new OperationRes();
    static OperationConfig cache_OperationConfig = new OperationConfig();

    int mBussiness = -1;
    public OperationRes mRes;
    public OperationConfig mConfig;

    String mTaskId = "";
    int mFlag;
    long mEffectTime;
    /**
     * Default upper bound, meaning no expiry unless the stream sets one.
     */
    long mInvalidTime = Long.MAX_VALUE;

    int mPriority;

    public OperationTask()
    {
    }

    public long getEffectTime()
    {
        return mEffectTime;
    }

    public long getInvalidTime()
    {
        return mInvalidTime;
    }

    public int getPriority()
    {
        return mPriority;
    }

    public String getTaskId()
    {
        return mTaskId;
    }

    public boolean isTimeValid()
    {
        long now = System.currentTimeMillis();
        // Both ends are inclusive: with an effect time of 1000 and an invalid time of 2000, the
        // task is valid at 1000 and at 2000 but not at 2001.
        return now >= mEffectTime && now <= mInvalidTime;
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.mBussiness = _is.read(mBussiness, 0, false);
        this.mRes = (OperationRes) _is.read(cache_OperationRes, 1, false);

        this.mConfig = (OperationConfig) _is.read(cache_OperationConfig, 2, false);

        // After reading, mConfig is never null, so callers may use it without a check.
        if (this.mConfig == null)
        {
            this.mConfig = new OperationConfig();
        }

        this.mTaskId = _is.read(mTaskId, 3, false);
        this.mFlag = _is.read(mFlag, 5, false);
        this.mEffectTime = _is.read(mEffectTime, 6, false);
        this.mInvalidTime = _is.read(mInvalidTime, 7, false);
        this.mPriority = _is.read(mPriority, 8, false);

        // 把bussiness和mTaskId传给资源和ExtConfig
        if (mRes != null)
        {
            mRes.setId(mBussiness, mTaskId);
        }

        // Set here, before anything else can reach the config's preference methods, because its
        // keys are built only once.
        mConfig.mBussinessId = mBussiness;
        mConfig.mTaskId = mTaskId;

    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // -1 marks an unset business and is left off the stream; the flag, times and priority are
        // always written.
        if (mBussiness != -1)
        {
            _os.write(this.mBussiness, 0);
        }

        if (mRes != null)
        {
            _os.write(this.mRes, 1);
        }
        
        if(mConfig!=null)
        {
            _os.write(this.mConfig, 2);
        }
        
        if (!TextUtils.isEmpty(mTaskId))
        {
            _os.write(this.mTaskId, 3);
        }

        _os.write(this.mFlag, 5);
        _os.write(this.mEffectTime, 6);
        _os.write(this.mInvalidTime, 7);
        _os.write(this.mPriority, 8);
    }

}
