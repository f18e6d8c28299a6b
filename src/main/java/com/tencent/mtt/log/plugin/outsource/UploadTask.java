/*
 * Uploads one outsource metering record on the task executor. It reads the stored short code and
 * sends it with fixed feature, module and code-type fields as upload extras under the log name
 * outsource_upload. A missing or empty code ends the task after a warning only.
 */
package com.tencent.mtt.log.plugin.outsource;

import android.text.TextUtils;

import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.log.api.UploadConfig;
import com.tencent.mtt.log.internal.logging.LogFacade;

import java.util.HashMap;
import java.util.Map;

final class UploadTask implements Runnable {

    @Override
    public void run() {

        String outSourceInfo = OutSourcePlugin.getShortCode();

        // Checked again here because an off command may have cleared the code after the task was
        // queued.
        if (TextUtils.isEmpty(outSourceInfo)) {
            LogFacade.warn(OutSourcePlugin.TAG,
                    "doUpload, outSourceInfo is null, return");
            return;
        }

        UploadConfig config = new UploadConfig();
        config.setLogLevel(10);

        Map<String, String> dataUpload = new HashMap<String, String>();
        String subValue = "outsource";
        String module = "statis";

        // 度量数据
        dataUpload.put("ft_name", subValue);
        dataUpload.put("module", module);
        dataUpload.put("code_type", "Unknown");
        dataUpload.put("outsource_shortcode", outSourceInfo);

        config.logName = "outsource_upload";
        config.extras = dataUpload;
        Logger.uploadLogs(config, null);

        LogFacade.debug(OutSourcePlugin.TAG,
                "doUpload, params: " + dataUpload.toString());
    }
}
