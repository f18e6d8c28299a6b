/*
 * Handles a pushed command string by parsing it into an UploadRequest and choosing an action from
 * its numeric command. Code 3 sends an upload through ReportUploader, 9 goes to RequestExecutor,
 * 12 replaces the tag set and 13 goes to RequestInspector; any other code does nothing. Null or
 * empty input returns before parsing.
 */
package com.tencent.mtt.log.internal.command;

import android.text.TextUtils;

import com.tencent.mtt.log.internal.RequestExecutor;
import com.tencent.mtt.log.internal.filter.TagFilter;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.store.RequestInspector;
import com.tencent.mtt.log.internal.upload.ReportUploader;
import com.tencent.mtt.log.internal.write.LogWriter;

import java.util.HashSet;

public class PushCommandHandler {

    public static void handleCommand(String commandStr) {
        LogFacade.info("LOGSDK_PushCommandHandler", "handlePushCommand, commandStr: " + commandStr);
        if (TextUtils.isEmpty(commandStr)) {
            LogFacade.error("LOGSDK_PushCommandHandler", "handlePushCommand, commandStr is empty, return");
            return;
        }

        try {
            UploadRequest request = CommandParser.parse(commandStr);
            switch (request.command) {
                case 3:
                    ReportUploader.INSTANCE.upload(request, null, null, true);
                    break;
                case 9:
                    RequestExecutor.execute(request);
                    break;
                case 12:
                    // The same parsed tag set goes to both TagFilter and LogWriter, so filtering
                    // and writing use the same tags.
                    HashSet<String> tags = CommandParser.parseTags(request);
                    TagFilter.update(tags);
                    LogWriter.INSTANCE.updateTags(tags);
                    break;
                case 13:
                    RequestInspector.INSTANCE.inspect(request);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing or from a handler is logged here and not rethrown, so
            // callers never see a failure.
            LogFacade.error("LOGSDK_PushCommandHandler", e);
        }
    }
}
