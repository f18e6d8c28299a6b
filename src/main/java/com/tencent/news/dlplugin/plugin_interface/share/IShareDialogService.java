/*
 * Builds a share dialog through an Object context. intent(dialogId) returns that context, and
 * every other top-level method takes it first. The setters fill in the article type, share list,
 * url, title, content, thumbnail bytes or url, package name, source, output size, extras and a
 * ProcessCallback, and commit takes the context with a client Activity. popType is marked
 * deprecated. ProcessCallback reports the chosen share type after a click, and passes a bitmap, a
 * target size and a Canvas for doodling.
 */
package com.tencent.news.dlplugin.plugin_interface.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IPluginContext;

public interface IShareDialogService extends IRuntimeService, IPluginContext {
    Object intent(int dialogId);

    void articleType(Object dialogContext, String articleType);

    void commit(Object dialogContext, Activity clientActivity);

    @Deprecated
    void popType(Object dialogContext, int popType);

    void child(Object dialogContext, String shareListString);

    void url(Object dialogContext, String url);

    void title(Object dialogContext, String title);

    void content(Object dialogContext, String desc);

    void thumbnail(Object dialogContext, byte[] thumbnailBytes);

    void thumbnail(Object dialogContext, String thumbnailUrl);

    void packageName(Object dialogContext, String packageName);

    void from(Object dialogContext, String from);

    void processCallback(Object dialogContext, ProcessCallback callbackContext);

    void destination(Object dialogContext, int dstWidth, int dstHeight);

    void extra(Object dialogContext, Bundle bundle);

    interface ProcessCallback extends IRuntimeResponse {
        void afterShareClick(int shareType);

        void afterDoodleBitmap(Bitmap inputBitmap, int objWidth, int objHeight, Canvas canvas);
    }
}
