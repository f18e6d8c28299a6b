/*
 * Marks and checks a first boot with an empty file named firstboot.data in the push directory;
 * only whether the file exists matters.
 */
package com.tencent.mtt.browser.push.pushchannel;

import com.tencent.mtt.browser.push.ui.PushFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FirstBootFlags {
    /**
     * Fully qualified class names of service, provider and receiver components from several push
     * SDKs.
     */
    static List<String> PUSH_COMPONENTS = Arrays.asList(
            "cn.jpush.android.service.DaemonService",
            "com.igexin.sdk.PushService",
            "com.igexin.download.DownloadProvider",
            "com.baidu.android.pushservice.CommandService",
            "com.baidu.android.pushservice.RegistrationReceiver",
            "com.xiaomi.mipush.sdk.PushMessageHandler");

    public static void createFirstBootFlag() {
        File dirFile = PushFileHelper.getPushDir();
        File modeFile = new File(dirFile, "firstboot.data");
        // An existing file is left alone, so calling this again is harmless. An IOException leaves
        // no flag, and hasFirstBootFlag then returns false.
        if (!modeFile.exists()) {
            try {
                modeFile.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    public static boolean hasFirstBootFlag() {
        File dirFile = PushFileHelper.getPushDir();
        File modeFile = new File(dirFile, "firstboot.data");
        return modeFile.exists();
    }
}
