/*
 * Keeps a marker file, firstboot.data, in the push base directory: createFirstBootFile makes it if
 * it is absent, and hasFirstBootFile reports whether it exists.
 */
package com.tencent.mtt.browser.push.pushchannel;

import com.tencent.mtt.browser.push.ui.PushFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FirstBootMarker {
	/**
	 * Fully qualified class names of services, a provider and a receiver from several push SDKs,
	 * visible within this package.
	 */
	static List<String> PUSH_SERVICE_CLASSES = Arrays.asList(
		    "cn.jpush.android.service.DaemonService",
	        "com.igexin.sdk.PushService",
	        "com.igexin.download.DownloadProvider",
	        "com.baidu.android.pushservice.CommandService",
	        "com.baidu.android.pushservice.RegistrationReceiver",
	        "com.tencent.android.tpush.rpc.XGRemoteService",
	        "com.xiaomi.mipush.sdk.PushMessageHandler"
	        );

	public static void createFirstBootFile()
	{
		File file = new File(PushFileHelper.getBaseDir(), "firstboot.data");
        if(!file.exists())
        {

            try {
                // A failed create is ignored, so hasFirstBootFile keeps returning false.
                file.createNewFile();
            } catch (IOException e) {

            }
        }
	}

	public static boolean hasFirstBootFile()
	{
        File file = new File(PushFileHelper.getBaseDir(), "firstboot.data");
        return file.exists();
	}
}
