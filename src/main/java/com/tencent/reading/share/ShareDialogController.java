/*
 * Declares the operations for driving a share popup dialog: set the activity, reporting
 * parameters, click source and listeners, then show the share list or share straight to a target
 * without the dialog. It also inherits the WeiXinSender methods, so every implementation must
 * provide those too. The dialog itself is exposed through getDialog, and dismiss closes it.
 */
package com.tencent.reading.share;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import com.tencent.reading.kkvideo.view.VideoItemHolder;
import com.tencent.reading.ui.view.PopUpDialog;
import com.tencent.thinker.framework.base.share.DialogListener;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.WeiXinSender;
import com.tencent.thinker.framework.base.share.panel.SharePanelItem;

import java.util.Map;

public interface ShareDialogController extends WeiXinSender {
    void dismiss();

    String doShareById(int shareId);

    PopUpDialog getDialog();

    ShareData getShareData();

    void setBossParams(String key, Parcelable parcelable, Map<String, String> params);

    /**
     * Varargs counterpart of the map-based overload above, taking the parameters as loose strings.
     */
    void setBossParams(String key, Parcelable parcelable, String... params);

    void setCtx(Activity activity);

    void setScreenshotShareSupport(SharePanelItem<ShareData> screenshotSupport);

    void setShareBossData(Map<String, Object> bossData);

    void setShareDataClickFrom(String clickFrom);

    void setShareDialogInvokeListener(DialogListener dialogListener);

    void shareDirectWithoutDialog(String shareTo);

    void showShareList(Context context, int type);

    /**
     * These overloads differ only in the extra context they pass: a source string with an int, or
     * a video item holder.
     */
    void showShareList(Context context, int type, String source, int extra);

    void showShareList(Context context, int type, String source, VideoItemHolder videoItemHolder);
}
