/*
 * Holds one task's configuration in two forms, a Jce struct and a Serializable, plus per-task
 * settings kept in the operation manager's SharedPreferences. The stream carries only raw bytes,
 * tag 0 for the Jce form and tag 1 for the Serializable one. getConfig decodes those bytes on
 * first use and caches the object, while writeTo encodes a set object back to bytes when needed.
 * Preference keys are built once from mBussinessId and mTaskId, so both must be set before any
 * getter or setter that touches preferences.
 */
package com.tencent.rmp.operation.res;

import MTT.OperateCommonInfo;
import MTT.OperateItem;

import android.content.SharedPreferences;

import com.taf.JceStruct;
import com.taf.JceUtil;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.io.Serializable;

public class OperationConfig extends JceStruct
{

    /**
     * Empty template passed to the stream so each tag is read back as a byte array.
     */
    static final byte[] bytes = new byte[0];

    SharedPreferences mPreference;
    SharedPreferences.Editor mEditor;
    private String KEY_PREF_;
    private String KEY_STATE;
    private String KEY_RES_AUTO_DOWNLOAD;
    private boolean mHasPrepareExtConfig = false;
    private String KEY_CONFIG_LAST_RECIEV_TIME;

    byte[] mJceBytes;
    byte[] mSerializableBytes;
    private JceStruct mJceStruct;
    private Serializable mSerializable;
    private JceStruct mBusinessPrivateInfo;
    /**
     * If a preference method runs before these are set, -1 and the empty string end up in every
     * key for this object's lifetime.
     */
    int mBussinessId = -1;
    String mTaskId = "";

    public OperationConfig()
    {
    }

    /**
     * Runs once per object under this object's lock. Each key is a manager prefix followed by
     * business id and task id; for example, business 3 and task t1 give the prefix plus 3_t1.
     * KEY_PREF_ adds a trailing underscore, so an ext key reads prefix plus 3_t1_ plus the
     * caller's key.
     */
    private synchronized void prepareExtConfig()
    {
        if (!mHasPrepareExtConfig)
        {
            mHasPrepareExtConfig = true;
            mPreference = OperationManager.getInstance().prefs;
            mEditor = OperationManager.getInstance().prefs.edit();
            KEY_PREF_ = OperationManager.extConfigPrefKey + mBussinessId + "_" + mTaskId + "_";
            KEY_STATE = OperationManager.taskStatePrefKey + mBussinessId + "_" + mTaskId;
            KEY_RES_AUTO_DOWNLOAD = OperationManager.autoDownloadPrefKey + mBussinessId + "_" + mTaskId;
            KEY_CONFIG_LAST_RECIEV_TIME= OperationManager.configReceiveTimePrefKey + mBussinessId + "_" + mTaskId;
        }
    }
    
    String getAutoDLKey()
    {
        prepareExtConfig();
        return KEY_RES_AUTO_DOWNLOAD;
    }
    
    public int getAutoDlFlag()
    {
        prepareExtConfig();
        return mPreference.getInt(KEY_RES_AUTO_DOWNLOAD, 0);
    }

    public <T extends JceStruct> T getBusinessPrivateInfo(Class<T> type)
    {
        // Once decoded, the cached object is returned whatever type is asked for.
        if (mBusinessPrivateInfo != null) return (T) mBusinessPrivateInfo;

        // This decodes and caches the main config as OperateItem, so a later getConfig call gets
        // that same object.
        OperateItem item = getConfig(OperateItem.class);
        if (item != null && item.businessPrivateInfo != null)
        {
            mBusinessPrivateInfo = JceUtil.decode(type, item.businessPrivateInfo);
            return (T) mBusinessPrivateInfo;
        }

        return null;
    }

    public <T extends JceStruct> T getConfig(Class<T> type)
    {
        // The first decoded object is kept, so the type argument only matters on the first call
        // that finds bytes; with neither bytes nor an object set, this returns null.
        if (mJceStruct != null) return (T) mJceStruct;
        if (mJceBytes != null)
        {
            mJceStruct = JceUtil.decode(type, mJceBytes);
        }
        return (T) mJceStruct;
    }

    public <T extends Serializable> T getConfig()
    {
        if (mSerializable != null) return (T) mSerializable;
        if (mSerializableBytes != null)
        {
            // Same lazy decode and cache as the Jce form, using the holder's deserializer.
            mSerializable = ResManagerHolder.deserialize(mSerializableBytes);
        }
        return (T) mSerializable;
    }

    /**
     * 获取扩展配置的属性
     */
    public boolean getExtConfigBoolean(String key, boolean defValue)
    {
        prepareExtConfig();
        return mPreference.getBoolean(KEY_PREF_ + key, defValue);
    }

    /**
     * 获取扩展配置的属性
     */
    public float getExtConfigFloat(String key, float defValue)
    {
        prepareExtConfig();
        return mPreference.getFloat(KEY_PREF_ + key, defValue);
    }

    /**
     * 获取扩展配置的属性
     */
    public int getExtConfigInt(String key, int defValue)
    {
        prepareExtConfig();
        return mPreference.getInt(KEY_PREF_ + key, defValue);
    }

    /**
     * 获取扩展配置的属性
     */
    public long getExtConfigLong(String key, long defValue)
    {
        prepareExtConfig();
        return mPreference.getLong(KEY_PREF_ + key, defValue);
    }

    /**
     * 获取扩展配置的属性
     */
    public String getExtConfigString(String key, String defValue)
    {
        prepareExtConfig();
        return mPreference.getString(KEY_PREF_ + key, defValue);
    }

    String getKeyPref()
    {
        prepareExtConfig();
        return KEY_PREF_;
    }
    
    public long getLastRecievTime()
    {
        prepareExtConfig();
        return mPreference.getLong(KEY_CONFIG_LAST_RECIEV_TIME, 0);
    }
    
    String getLastRecievTimeKey()
    {
        prepareExtConfig();
        return KEY_CONFIG_LAST_RECIEV_TIME;
    }

    /**
     * 获取配置当前的状态
     */
    public int getState()
    {
        prepareExtConfig();
        // A task that has never had a state saved reads as 1.
        return mPreference.getInt(KEY_STATE, 1);
    }

    String getStateKey()
    {
        prepareExtConfig();
        return KEY_STATE;
    }

    public boolean hasKey(String key)
    {
        prepareExtConfig();
        return mPreference.contains(KEY_PREF_ + key);
    }
    
    public boolean isConfigNeedCheck()
    {
        OperateItem mCommItem = getConfig(OperateItem.class);
        if (mCommItem == null || mCommItem.commonInfo == null)
        {
            // Needs the main config to decode as OperateItem with common info; otherwise callers
            // get an exception rather than false.
            throw new UnsupportedOperationException();
        }
        
        
        OperateCommonInfo mCommFlag = mCommItem.commonInfo;
        boolean needCheck = false ; 
        
        if(mCommFlag.check)
        {
            long lastReceivTime =getLastRecievTime();
            long checkSpan = System.currentTimeMillis() - lastReceivTime;
            // checkInterval is taken as seconds: 600 compares against 600000 ms. A never-saved
            // receive time of 0 makes the span the whole current epoch time, so a check is due.
            if (checkSpan > mCommFlag.checkInterval * 1000L)
            {
                needCheck = true ;
            } 
        }
        
       return needCheck ;
    }
    
    public void modifyLastRecievTime()
    {
        prepareExtConfig();
        // apply updates the shared preferences in memory at once and writes to disk in the
        // background, so later reads see the new time without this call waiting.
        mEditor.putLong(KEY_CONFIG_LAST_RECIEV_TIME, System.currentTimeMillis()).apply();
    }
    

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Decoding is left to the getConfig methods, so reading a task does no parsing of its
        // config.
        mJceBytes = (byte[]) _is.read(bytes, 0, false);
        mSerializableBytes = (byte[]) _is.read(bytes, 1, false);
    }

    /**
     * 设置自动下载标记
     */
    public void setAutoDlFlag(int value)
    {
        prepareExtConfig();
        mEditor.putInt(KEY_RES_AUTO_DOWNLOAD, value).apply();
    }
    
    void setConfig(JceStruct config)
    {
        // Dropping the bytes makes writeTo re-encode from this object instead of writing the old
        // bytes.
        mJceStruct = config;
        // 清空之前的bytes值。
        mJceBytes = null;
    }

    void setConfig(Serializable config)
    {
        mSerializable = config;
        // 清空之前的bytes值。
        mSerializableBytes = null;
    }

    /**
     * 设置扩展属性
     */
    public void setExtConfig(String key, float value)
    {
        prepareExtConfig();
        mEditor.putFloat(KEY_PREF_ + key, value).apply();
    }

    /**
     * 设置扩展属性
     */
    public void setExtConfig(String key, int value)
    {
        prepareExtConfig();
        mEditor.putInt(KEY_PREF_ + key, value).apply();
    }

    /**
     * 设置扩展属性
     */
    public void setExtConfig(String key, long value)
    {
        prepareExtConfig();
        mEditor.putLong(KEY_PREF_ + key, value).apply();
    }

    /**
     * 设置扩展属性
     */
    public void setExtConfig(String key, String value)
    {
        prepareExtConfig();
        mEditor.putString(KEY_PREF_ + key, value).apply();
    }

    /**
     * 设置扩展属性
     */
    public void setExtConfig(String key, boolean value)
    {
        prepareExtConfig();
        mEditor.putBoolean(KEY_PREF_ + key, value).apply();
    }

    /**
     * 设置运行状态
     */
    public void setState(int state)
    {
        prepareExtConfig();
        mEditor.putInt(KEY_STATE, state).apply();
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Encodes only when no bytes exist and keeps the result, so repeated writes reuse it until
        // setConfig clears it.
        if (mJceStruct != null && mJceBytes == null)
        {
            mJceBytes = JceUtil.encode(mJceStruct);
        }
        if (mJceBytes != null)
        {
            _os.write(mJceBytes, 0);
        }

        if (mSerializable != null && mSerializableBytes == null)
        {
            mSerializableBytes = ResManagerHolder.serialize(mSerializable);
        }

        if (mSerializableBytes != null)
        {
            _os.write(mSerializableBytes, 1);
        }
    }
}
