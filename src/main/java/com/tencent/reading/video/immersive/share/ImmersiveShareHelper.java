/*
 * Wraps a ShareController to share immersive video items, either by showing the share panel or by
 * sharing straight to one target. The constructor hooks dialog callbacks that adjust the dialog
 * window for full-screen mode and pass dislike clicks to DislikeListener. Each show or share call
 * first loads the item's ids, images, button reporting element and share area into the controller,
 * then shows or shares, so the controller always holds the last item set. showShareWithArea
 * differs from showShare only in letting the caller set the reporting key and extra params.
 */
package com.tencent.reading.video.immersive.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.CompatUtils;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.videotab.listener.DislikeCallback;
import com.tencent.thinker.framework.base.share.ShareDialogInvokeListener;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.HashMap;

/**
 * 沉浸式视频分享辅助工具类
 * 统一管理分享弹窗逻辑逻辑
 */
public class ImmersiveShareHelper {

    public interface DislikeListener {
        void onDislike(Item item);
    }

    public ShareController shareDialog;
    public DislikeListener dislikeListener;
    /**
     * Must be a non-finishing Activity for the show methods to do anything; a null context also
     * makes updateDialogWindow a no-op.
     */
    private Context context;
    private String channelId;

    public ImmersiveShareHelper(Context context, String channelId, ShareController shareDialog, DislikeListener dislikeListener) {
        this.context = context;
        this.channelId = channelId;
        this.shareDialog = shareDialog;
        this.dislikeListener = dislikeListener;
        // Skipped when shareDialog is null, so no callbacks exist and every public method returns
        // early.
        bindDialogCallbacks();
    }

    private void applyShareParams(Item item, String buttonContent) {
        shareDialog.setBossParams("article",
                ElementInfoFactory.buttonElement(buttonContent, item.getId()));
        shareDialog.setParams(VideoItemUtils.getVid3(item), null, item, channelId);
        // Needs item.getVideo_channel().getVideo() to be non-null; the same image list goes to
        // WeChat/QQ and Weibo/QZone.
        String[] imgUrls = ShareImageCollector.collectShareImages(item, item.getVideo_channel().getVideo().getImg());
        shareDialog.setImageWeiXinQQUrls(imgUrls);
        shareDialog.setImageWeiBoQZoneUrls(imgUrls);
        shareDialog.setShareArea("video_dark_item");
    }

    /**
     * Same steps as applyShareParams, except the reporting key and extra params are given by the
     * caller instead of the fixed "article" key.
     */
    private void applyShareParamsWithBossKey(Item item, String buttonContent,
                                             String bossKey, String... params) {
        shareDialog.setBossParams(bossKey,
                ElementInfoFactory.buttonElement(buttonContent, item.getId()),
                params);
        shareDialog.setParams(VideoItemUtils.getVid3(item), null, item, channelId);
        String[] imgUrls = ShareImageCollector.collectShareImages(item, item.getVideo_channel().getVideo().getImg());
        shareDialog.setImageWeiXinQQUrls(imgUrls);
        shareDialog.setImageWeiBoQZoneUrls(imgUrls);
        shareDialog.setShareArea("video_dark_item");
    }

    private void bindDialogCallbacks() {
        if (shareDialog == null) {
            return;
        }
        shareDialog.setShareDialogInvokeListener(new ShareDialogInvokeListener() {
            @Override
            public void onBeforeShow(Dialog dialog) {
                updateDialogWindow(dialog, true);
            }

            @Override
            public void onAfterShow(Dialog dialog) {
                updateDialogWindow(dialog, false);
            }
        });
        shareDialog.setVideoDislikeCallback(new DislikeCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDislikeClick(View v) {
                // The listener is read at click time, so a later replacement of the public field
                // takes effect.
                if (dislikeListener != null) {
                    Item item = null;
                    // The item is taken from the controller's current share data, i.e. the last
                    // one set by setParams; the listener gets null when that data is missing or
                    // not an Item.
                    if (shareDialog != null && shareDialog.getShareData() != null
                            && shareDialog.getShareData().newsItem instanceof Item) {
                        item = (Item) shareDialog.getShareData().newsItem;
                    }
                    dislikeListener.onDislike(item);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    public void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    public void updateDialogWindow(Dialog dialog, boolean isShow) {
        if (context == null) {
            return;
        }
        boolean needFullScreen = false;
        try {
            // A failure in the check is swallowed and treated as not full screen, so the window is
            // left unchanged.
            needFullScreen = DeviceUtils.isFullScreen();
        } catch (Exception e) {
        }

        if (needFullScreen && dialog != null && dialog.getWindow() != null) {
            if (isShow) {
                // In full screen the dialog window is made non-focusable before it is shown, so it
                // does not break the immersive mode; once shown, immersive mode is turned off on its
                // decor view and the flag is cleared.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } else {
                CompatUtils.setImmersiveMode(dialog.getWindow().getDecorView(), false);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    public void showShare(Item item, int position, boolean isShareDirectly, int shareType) {
        // Each guard returns silently with nothing shown: no controller, no item, sharing disabled
        // for the item, or no live Activity.
        if (shareDialog == null || item == null || !ArticleConfigHelper.isShareEnabled(item)) {
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        String boss_content = "share";
        // The button content only changes for direct shares: 1, 3, 4 and 5 map to their targets,
        // while any other type, such as 2, and every panel share keep "share".
        if (isShareDirectly) {
            if (shareType == 1) {
                // 分享到qq空间
                boss_content = "share_qq_space";
            } else if (shareType == 3) {
                // 分享到微信
                boss_content = "share_wx";
            } else if (shareType == 4) {
                // 分享到微信朋友圈
                boss_content = "share_wx_circle";
            } else if (shareType == 5) {
                // 分享到qq
                boss_content = "share_qq";
            }
        }
        applyShareParams(item, boss_content);
        if (isShareDirectly) {
            //直接分享
            shareDialog.shareDirectWithoutDialog(String.valueOf(shareType));
        } else {
            //分享面板
            shareDialog.showShareList(context, position,
                    VideoItemUtils.getAlgVersion(item), 0);
        }
    }

    public void showShareWithArea(Item item, int position, boolean isShareDirectly,
                                  int shareType, String bossKey, String... params) {
        if (shareDialog == null || item == null || !ArticleConfigHelper.isShareEnabled(item)) {
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        String boss_content = "share";
        if (isShareDirectly) {
            if (shareType == 1) {
                // 分享到qq空间
                boss_content = "share_qq_space";
            } else if (shareType == 3) {
                // 分享到微信
                boss_content = "share_wx";
            } else if (shareType == 4) {
                // 分享到微信朋友圈
                boss_content = "share_wx_circle";
            } else if (shareType == 5) {
                // 分享到qq
                boss_content = "share_qq";
            }
        }
        applyShareParamsWithBossKey(item, boss_content, bossKey, params);
        if (isShareDirectly) {
            //直接分享
            shareDialog.shareDirectWithoutDialog(String.valueOf(shareType));
        } else {
            //分享面板
            shareDialog.showShareList(context, position,
                    VideoItemUtils.getAlgVersion(item), 0);
        }
    }

    /**
     * Checks only shareDialog; item is used in applyShareParams, so it must be non-null and its
     * video must carry images.
     */
    public void shareById(Item item, String buttonContent, int shareId) {
        if (shareDialog == null) {
            return;
        }
        applyShareParams(item, buttonContent);
        shareDialog.doShareById(shareId);
    }

    public void setExtraMap(HashMap<String, Object> extraMap) {
        if (shareDialog != null) {
            shareDialog.setExtraMap(extraMap);
        }
    }

}
