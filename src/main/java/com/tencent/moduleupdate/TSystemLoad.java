/*
 * Loads native libraries, preferring a copy in the update directory kept by CheckFile and falling
 * back to System.loadLibrary by name. InitTSystemLoad must succeed first: until then, or after a
 * failed re-init, the lookups return "" and CheckModuleIsUpdate returns -1. SetUpdateable switches
 * update checks and loading from the update directory separately.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;
import java.util.List;

/**
 * 模块加载器：通过CheckFile管理升级下来的模块；加载时优先用升级目录中的so，没有时按文件名从应用自带的库加载
 */
public class TSystemLoad {
    private static final String FILENAME = "TSystemLoad.java";

    private final CheckFile mCheckFile = new CheckFile();
    private boolean mCheckUpdate;
    private boolean mSoLoad;
    /**
     * Set only by InitTSystemLoad and rewritten on every call, so a failed second call turns
     * lookups off again.
     */
    private boolean mInit;

    public synchronized void SetUpdateable(boolean checkUpdate, boolean soLoad) {
        mCheckUpdate = checkUpdate;
        mSoLoad = soLoad;
    }

    /**
     * 初始化升级模块；0和280（本地还没有配置文件）都算成功
     */
    public synchronized boolean InitTSystemLoad(String localPath, String requestURL, int requestPort, String requestHost,
                                                String srvPath, Context context) {
        if (TextUtils.isEmpty(localPath) || context == null) {
            return false;
        }
        // CheckFile gets a path that ends in a separator, e.g. "/data/mod" becomes "/data/mod/".
        if (!localPath.endsWith(File.separator)) {
            localPath = localPath + File.separator;
        }
        int ret = mCheckFile.InitUpdateModule(localPath, requestURL, requestPort, requestHost, srvPath, context);
        mInit = ret == 0 || ret == 280;
        return mInit;
    }

    public CheckFile getCheckFile() {
        return mCheckFile;
    }

    /**
     * 按文件名加载应用自带的so，例如libp2pproxy.so加载p2pproxy
     */
    public boolean NativeLoadLibrary(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String name = fileName;
        // Both affixes are stripped independently: "libfoo.so" gives "foo", "foo.so" gives "foo",
        // "libfoo" gives "foo".
        if (name.startsWith("lib")) {
            name = name.substring(3);
        }
        if (name.endsWith(".so")) {
            name = name.substring(0, name.length() - 3);
        }
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            LogUtil.printTag(FILENAME, 0, 10, "ModuleUpdate", "loadLibrary " + name + " failed: " + e);
            return false;
        }
    }

    /**
     * 升级目录中有这个文件时从那里加载，否则按文件名加载
     */
    public boolean LoadLibrary(String module, String fileName) {
        // Without init or with so loading off, the update directory is skipped; a path that is
        // empty, is not a regular file or fails to load also falls through to the by-name load.
        if (mInit && mSoLoad) {
            String path = mCheckFile.GetLocalFilePath(module, fileName);
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                try {
                    System.load(path);
                    return true;
                } catch (Throwable e) {
                    LogUtil.printTag(FILENAME, 0, 10, "ModuleUpdate", "load " + path + " failed: " + e);
                }
            }
        }
        return NativeLoadLibrary(fileName);
    }

    public String GetLocalModuleVersion(String moduleName) {
        return mInit ? mCheckFile.GetLocalModuleVersion(moduleName) : "";
    }

    public String GetLocalFilePath(String moduleName, String fileName) {
        return mInit ? mCheckFile.GetLocalFilePath(moduleName, fileName) : "";
    }

    public String GetLocalModulePath(Context context, String moduleName, List<String> fileNameList) {
        return mInit ? mCheckFile.GetLocalModulePath(moduleName, fileNameList) : "";
    }

    /**
     * 升级检查打开时，把模块交给CheckFile去后台查询
     */
    public int CheckModuleIsUpdate(String moduleName, String version, String[] fileNameArray) {
        // -1 means the check was not run at all; otherwise the CheckFile result is returned
        // unchanged.
        if (!mInit || !mCheckUpdate) {
            return -1;
        }
        return mCheckFile.CheckModuleIsUpdate(moduleName, version, fileNameArray);
    }
}
