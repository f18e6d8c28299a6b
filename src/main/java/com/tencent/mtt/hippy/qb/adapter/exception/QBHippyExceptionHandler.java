/*
 * Turns Hippy JS exceptions into reports tagged with the bundle module and its version. The module
 * is found by looking for a bundle path in the exception's message plus stack. A syntax error, or
 * a page that failed to register, in any module other than "common" also clears that module's
 * update config on the main thread. Native exceptions go to the default handler.
 */
package com.tencent.mtt.hippy.qb.adapter.exception;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.hippy.adapter.exception.DefaultExceptionHandler;
import com.tencent.mtt.hippy.common.HippyJsException;
import com.tencent.mtt.hippy.qb.update.HippyFileUtils;
import com.tencent.mtt.hippy.qb.update.HippyJsRuntimeHelper;
import com.tencent.mtt.hippy.qb.update.HippyReportManager;
import com.tencent.mtt.hippy.qb.update.HippyUpdateConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QBHippyExceptionHandler extends DefaultExceptionHandler
{

    /**
     * Only runs for a non-empty message that contains one of the two markers, and never for the
     * "common" module.
     */
    private void checkUncaughtSyntaxError(String errMsg, final String module) {
        if (!TextUtils.isEmpty(errMsg)
                && (errMsg.contains("Uncaught SyntaxError") || errMsg.contains("FeedsHomePage is not regist")) && !TextUtils.equals("common", module)) {

            Integer curBundleVersion = HippyJsRuntimeHelper.getInstance().getVersion(module);
            final List<File> localFileList = new ArrayList<>();
            if (curBundleVersion != null) {
                final File localBundleDir = HippyFileUtils.getModuleDir(module, curBundleVersion);
                final File localZipFile = HippyFileUtils.getCompactModuleZipFile(module, curBundleVersion);
                localFileList.add(localBundleDir);
                localFileList.add(localZipFile);
            }
            // The handler is bound to the main looper, so the clear always runs on the main
            // thread, whatever thread reported the error. The message it sends carries no data.
            Handler mUiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    HippyUpdateConfig.getInstance().clear(module);

                }
            };
            mUiHandler.obtainMessage().sendToTarget();
        }
    }


    @Override
    public void handleBackgroundTracing(String stackTrace) {
        try {
            new HippyJsBackgroundRunException(stackTrace);
        } catch(Throwable e) {
            // ignore
        }
    }

    @Override
    public void handleJsException(HippyJsException exception) {
        try {
            // The message and the stack are joined, so a bundle path in either one can name the
            // module.
            String jsModuleName = pathToModule(exception.getMessage() + exception.getStack());

            // Runs before reporting, so the clear is queued even if a later step throws.
            checkUncaughtSyntaxError(exception.getMessage() + exception.getStack(), jsModuleName);

            Integer jsVersionCode = HippyJsRuntimeHelper.getInstance().getVersion(jsModuleName);
            // A null version gives the string "null"; for "common" only, "3.8" is used instead.
            String jsVersion = String.valueOf(jsVersionCode);
            if (jsVersionCode == null && "common".equals(jsModuleName)) {
                jsVersion = "3.8";
            }

            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("module", jsModuleName);
            eventMap.put("version", jsVersion);
            StatManager.getInstance().reportMapEvent("HIPPY_EXCEPTION_EVENT", eventMap);

            HippyJsException hippyJsException = new HippyJsException(exception.getMessage() + exception.getStack(), "");
            hippyJsException.setStackTrace(new StackTraceElement[]{new StackTraceElement(jsModuleName, "version:" + jsVersion, exception.getMessage(), 1)});

            // The version gets ".0" added, so 12 becomes "12.0" and a null version becomes
            // "null.0".
            HippyReportManager.getInstance().reportJSexception(jsModuleName, exception.getMessage() + exception.getStack(), jsVersionCode + ".0");


        } catch (Exception e) {

        }
    }

    @Override
    public void handleNativeException(Exception exception, boolean isJsException) {
        super.handleNativeException(exception, isJsException);
    }


    /**
     * Dev-update paths take precedence over installed bundle paths. A path with a prefix but no
     * "index.android.jsbundle" after it is attributed to "common".
     */
    String pathToModule(String path) throws Exception {
        // A dev-update path wins over an installed-bundle path. Example:
        // ".../hippy/bundles/feeds/index.android.jsbundle" yields "feeds/", and that returns
        // "feeds" if the bundles directory has a subfolder named "feeds". The first listed folder
        // whose name appears in the text wins. An unreadable directory also gives "common".
        String prefix = "hippy/dev_update/";
        if (!path.contains("hippy/dev_update/"))
            prefix = "hippy/bundles/";
        if (path.contains(prefix) && path.indexOf("index.android.jsbundle", path.indexOf(prefix) + prefix.length()) >= 0) {
            String moduleNameAndPrefix = (String) path.subSequence(path.indexOf(prefix) + prefix.length(), path.indexOf("index.android.jsbundle", path.indexOf(prefix) + prefix.length()));
            File[] bundlesDir = HippyFileUtils.getBundlesDir().listFiles();
            if (bundlesDir != null) {
                for (File subFile : bundlesDir) {
                    if (moduleNameAndPrefix.contains(subFile.getName())) {
                        return subFile.getName();
                    }
                }
            }
        }
        return "common";
    }


    /**
     * Holds a background stack trace as its message.
     */
    public static class HippyJsBackgroundRunException extends Exception {

        public HippyJsBackgroundRunException(String stackTrace) {
            super(stackTrace);
        }
    }
}
