/*
 * Describes one downloadable resource as a Jce struct with tagged fields 0 to 5, tied to a
 * business and task through setId so its files resolve inside that task's resource directory.
 * PreProcessRes turns a downloaded file into its prepared form by flag bits, unzipping a zip or
 * saving one gif frame, and isReady checks that the file and, when any flag is set, the prepared
 * file both exist. Auto-download and per-file retry counts live in the owning task's config, not
 * here.
 */
package com.tencent.rmp.operation.res;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.taf.JceStruct;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.common.utils.ZipUtils;
import com.tencent.mtt.gifimage.GifDrawable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class Res extends JceStruct {
    public String mUrl = "";		    // 资源url
    public int mType = -1;			    // 类型
    public int mImportance;			    // 重要性
    public String mFileName = "";	    // 文件名
    public int mFlag;				    // flag
    public String mPreProcessFileName = "";	// 预处理后生成的文件名

    public static interface PreProcessCallback {
        void onPreProcessed(int result);
    }
    // 预处理资源，结果通过回调返回
    public void PreProcessRes( final PreProcessCallback callback) {
        // Reports 0 for success or nothing to do, and -2 for failure. Zip work runs in this call.
        // The gif result comes through the frame callback instead. A non-IO throwable during unzip
        // reports -2 as well.
        switch (mType) {
            // Bit 1 of mFlag asks for extraction into the pre-process path; without it a zip needs
            // no work and reports 0.
            case 2:	// zip
                if( ( mFlag & 1) != 0) {	// 需要解压
                    FileInputStream input = null;
                    ByteBuffer buf = null;
                    boolean reported = false;
                    try {
                        input = new FileInputStream( Res.this.getResFile());
                        // The whole file is read into a buffer from FileUtilsF; only the first
                        // position() bytes go to unzip, and the buffer is handed back in finally.
                        buf = FileUtilsF.toByteArray(input);

                        File resPreProcessFile = Res.this.getResPreProcessFile();
                        try {
                            if( resPreProcessFile != null && resPreProcessFile.exists()) {
                                // Emptying an existing extraction directory first keeps files from
                                // an older archive out of the result; a failure here is ignored
                                // and unzip still runs.
                                FileUtilsF.cleanDirectory( resPreProcessFile);
                            }
                        } catch (Throwable e) { }
                        if( !ZipUtils.unzip(new ByteArrayInputStream(buf.array(), 0, buf.position()), resPreProcessFile, null)) {
                            // reported is set before the callback runs, so if the callback itself
                            // throws, the Throwable handler does not report a second -2.
                            reported = true;
                            if( callback != null) {
                                callback.onPreProcessed( -2);
                            }
                        } else {
                            reported = true;
                            if( callback != null) {
                                callback.onPreProcessed( 0);
                            }
                        }
                    } catch (IOException e) {
                        if( callback != null) {
                            callback.onPreProcessed( -2);
                        }
                    } catch (Throwable e) {
                        // 其他异常同样回调失败
                        if( callback != null && !reported) {
                            callback.onPreProcessed( -2);
                        }
                    } finally {
                        if( buf != null) {
                            FileUtilsF.getInstance().releaseByteBuffer( buf);
                        }
                        try {
                            if (input != null) {
                                input.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                } else {
                    if( callback != null) {
                        callback.onPreProcessed(0);
                    }
                }
                break;
            case 3:	// gif
                // Bit 2 of mFlag asks for the first delivered gif frame to be saved as an image;
                // without it the case falls into default and reports 0 at once.
                if( ( mFlag & 2) != 0) {	// 解码gif到文件
                    final GifDrawable gifDrawable = new GifDrawable( getResFile().getAbsolutePath());
                    gifDrawable.setFrameCallback( new GifDrawable.FrameCallback() {
                        @Override
                        public void onFrame(Bitmap frame) {
                            int result = -2;
                            if (frame != null && !frame.isRecycled()) {
                                if( FileUtilsF.SUCCESS == FileUtilsF.saveImage(getResPreProcessFile(), frame)) {
                                    result = 0;
                                }
                            }
                            // Clearing the callback after the first frame means only one frame is
                            // saved and the result is reported once.
                            gifDrawable.clearCallback();
                            if( callback != null) {
                                callback.onPreProcessed( result);
                            }
                        }
                    });
                    break;
                }
            default:
                if( callback != null) {
                    callback.onPreProcessed( 0);
                }
                break;
        }
    }

    int mBussinessId = -1;
    String mTaskId = "";

    @Override
    public boolean equals(Object o) {
        if (o instanceof Res) {
            return TextUtils.equals(mUrl, ((Res) o).mUrl) && mType == ((Res) o).mType;
        }
        return false;
    }

    public boolean isReady() {
        boolean ready = false;
        // Only types 0 to 4 can be ready; any other type, including the default -1, reports false.
        switch (mType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                ready = getResFile().exists();
                break;
        }
        if (ready) {
            // For example a zip with flag 1 whose archive is on disk but not yet extracted is not
            // ready.
            if( mFlag != 0) {	// 有预处理时还要求预处理文件存在
                ready = getResPreProcessFile().exists();
            }
        }
        return ready;
    }

    public File getResFile() {
        return resolveInResDir(mFileName);
    }

    public File getResPreProcessFile() {
        return resolveInResDir(mPreProcessFileName);
    }

    /**
     * setId must run first, or the lookup uses business -1 and an empty task id.
     */
    private File resolveInResDir(String name) {
        File dir = ResManagerHolder.getInstance().getResDir(mBussinessId, mTaskId);
        File file = new File(dir, name);
        // A name that climbs out of the directory, such as ../x.zip, is retried as its last
        // component x.zip; if that still falls outside, the directory itself is returned. A null
        // directory leaves the name as a path relative to the working directory.
        if (dir == null || isWithin(dir, file)) {
            return file;
        }
        file = new File(dir, file.getName());
        return isWithin(dir, file) ? file : dir;
    }

    private static boolean isWithin(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops a sibling such as /res/ab counting as inside /res/a; a
            // path that cannot be made canonical counts as outside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void setId(int bussinessId, String taskId) {
        mBussinessId = bussinessId;
        mTaskId = taskId;
    }

    String getTaskKey() {
        // For example business 3, task t1 and url u give 3_t1_u.
        return mBussinessId + "_" + mTaskId + "_" + mUrl;
    }

    void enableAutoLoad() {
        OperationTask task = ResManagerHolder.getInstance().getTask(mBussinessId, mTaskId);
        if (task != null && task.mConfig != null) {
            // Flag 0 means auto-download: enable writes 0, disable writes 1, and both do nothing
            // without a task or config.
            task.mConfig.setAutoDlFlag(0);
        }
    }

    void disableAutoLoad() {
        OperationTask task = ResManagerHolder.getInstance().getTask(mBussinessId, mTaskId);
        if (task != null && task.mConfig != null) {
            task.mConfig.setAutoDlFlag(1);
        }
    }

    public boolean isAutoLoad() {
        int autoLoadFlag = 0;
        OperationTask task = ResManagerHolder.getInstance().getTask(mBussinessId, mTaskId);
        if (task != null && task.mConfig != null) {
            autoLoadFlag = task.mConfig.getAutoDlFlag();
        }
        // With no task or config the flag stays 0, so the resource counts as auto-loading.
        return autoLoadFlag == 0;
    }

    public int getRetryTimes() {
        int retryTimes = 0;
        OperationTask task = ResManagerHolder.getInstance().getTask(mBussinessId, mTaskId);
        if (task != null && task.mConfig != null) {
            // Counts are kept in the task's extended config under the file name, so resources of
            // one task sharing a file name share one count.
            String key = mFileName;
            if (task.mConfig.hasKey(key)) {
                retryTimes = task.mConfig.getExtConfigInt(key, 0);
            }
        }
        return retryTimes;
    }

    public void increaseRetryTimes() {
        OperationTask task = ResManagerHolder.getInstance().getTask(mBussinessId, mTaskId);
        if (task != null && task.mConfig != null) {
            OperationConfig config = task.mConfig;
            String key = mFileName;
            int retryTimes = 0;
            if (config.hasKey(key)) {
                retryTimes = config.getExtConfigInt(key, 0);
            }
            // The count stops at Integer.MAX_VALUE instead of wrapping negative.
            if (retryTimes < Integer.MAX_VALUE) {
                retryTimes += 1;
                config.setExtConfig( key, retryTimes);
            }
        }
    }

    @Override
    public void readFrom(com.taf.JceInputStream tafInputStream) {
        // Every tag is optional and the current field value is the default, so an absent tag
        // leaves the field unchanged.
        this.mUrl = tafInputStream.read(this.mUrl, 0, false);
        this.mType = tafInputStream.read(this.mType, 1, false);
        this.mImportance = tafInputStream.read(this.mImportance, 2, false);
        this.mFileName = tafInputStream.read(this.mFileName, 3, false);
        this.mFlag = tafInputStream.read(this.mFlag, 4, false);
        this.mPreProcessFileName = tafInputStream.read(this.mPreProcessFileName, 5, false);
    }

    @Override
    public void writeTo(com.taf.JceOutputStream tafOutputStream) {
        // Empty strings and zero importance are omitted, which readFrom restores as the same
        // defaults; type and flag are always written.
        if (!TextUtils.isEmpty(this.mUrl)) {
            tafOutputStream.write(this.mUrl, 0);
        }
        tafOutputStream.write(this.mType, 1);
        if( mImportance != 0) {
            tafOutputStream.write(this.mImportance, 2);
        }
        if( !TextUtils.isEmpty( mFileName)) {
            tafOutputStream.write(this.mFileName, 3);
        }
        tafOutputStream.write(this.mFlag, 4);
        if( !TextUtils.isEmpty( mPreProcessFileName)) {
            tafOutputStream.write(this.mPreProcessFileName, 5);
        }
    }
}
