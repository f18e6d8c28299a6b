/*
 * Prepares share parameters for a video item and then either opens the share list or shares
 * directly to one target, through the ShareController it is given. The constructor registers
 * dialog show and dismiss hooks, used to adjust the dialog window on Flyme, and a dislike hook
 * that forwards the shared item to the ItemCallback. share checks the item, its share config and
 * the activity state, maps the share type to a report string, then fills the parameters via
 * prepareShareParams. shareById fills the same parameters and shares by id. With a null controller
 * every public method does nothing.
 */
package com.tencent.reading.video.immersive.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.content.ShareImageCollector;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.StatusBarUtils;
import com.tencent.reading.videotab.callback.VideoHolderCallback;
import com.tencent.thinker.framework.base.share.DialogListener;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.HashMap;

public class VideoShareHelper {
    private Context context;
    private ItemCallback dislikeListener;
    private String source;
    private ShareController shareDialog;

    public interface ItemCallback {
        void onDislike(Item item);
    }

    public VideoShareHelper(Context context, String source, ShareController shareDialog, ItemCallback dislikeListener) {
        this.context = context;
        this.source = source;
        this.shareDialog = shareDialog;
        this.dislikeListener = dislikeListener;
        initCallbackListener();
    }

    private void initCallbackListener() {
        if (this.shareDialog != null) {
            this.shareDialog.setShareDialogInvokeListener(new DialogListener() {
                @Override
                public void onDialogShown(Dialog dialog) {
                    VideoShareHelper.this.updateDialogWindow(dialog, true);
                }

                @Override
                public void onDialogDismissed(Dialog dialog) {
                    VideoShareHelper.this.updateDialogWindow(dialog, false);
                }
            });
            this.shareDialog.setVideoDislikeCallback(new VideoHolderCallback() {
                @Override
                public void bindView(View view) {
                    if (VideoShareHelper.this.dislikeListener != null) {
                        // The item stays null when the share data is missing or its newsItem is
                        // not an Item, and the callback is still called with that null.
                        Item item = null;
                        if (!(VideoShareHelper.this.shareDialog == null || VideoShareHelper.this.shareDialog.getShareData() == null || !(VideoShareHelper.this.shareDialog.getShareData().newsItem instanceof Item))) {
                            item = (Item) VideoShareHelper.this.shareDialog.getShareData().newsItem;
                        }
                        VideoShareHelper.this.dislikeListener.onDislike(item);
                    }
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoStop() {
                }
            });
        }
    }

    /**
     * Passed straight to the controller; ignored when there is none.
     */
    public void setExtraMap(HashMap<String, Object> hashMap) {
        if (this.shareDialog != null) {
            this.shareDialog.setExtraMap(hashMap);
        }
    }

    public void share(Item item, int channel, boolean shareWithoutDialog, int shareType) {
        String type;
        // Nothing happens unless the context is an Activity that is not finishing and sharing is
        // enabled for the item.
        if (this.shareDialog != null && item != null && ArticleConfigChecks.isShareEnabled(item) && (this.context instanceof Activity) && !((Activity) this.context).isFinishing()) {
            String str = "share";
            // The report type follows shareType only for direct shares: 1, 3, 4 and 5 map to the
            // strings below, and any other value, like every dialog share, uses plain share.
            // Example: a direct share with shareType 3 reports share_wx and calls
            // shareDirectWithoutDialog with 3.
            if (shareWithoutDialog) {
                if (shareType == 1) {
                    type = "share_qq_space";
                } else if (shareType == 3) {
                    type = "share_wx";
                } else if (shareType == 4) {
                    type = "share_wx_circle";
                } else if (shareType == 5) {
                    type = "share_qq";
                } else {
                    type = str;
                }
            } else {
                type = str;
            }
            prepareShareParams(item, type);
            if (shareWithoutDialog) {
                this.shareDialog.shareDirectWithoutDialog(String.valueOf(shareType));
            } else {
                this.shareDialog.showShareList(this.context, channel, VideoItemUtils.getVideoCommon(item), 0);
            }
        }
    }

    private void prepareShareParams(Item item, String type) {
        this.shareDialog.setBossParams("article", ElementInfoFactory.buttonInfo(type, item.getId()));
        this.shareDialog.setParams(VideoItemUtils.getVid(item), null, item, this.source);
        // Requires the item's video channel and its video to be present; the same image list goes
        // to both groups of targets.
        String[] images = ShareImageCollector.collectImageUrls(item, item.getVideo_channel().getVideo().getImg());
        this.shareDialog.setImageWeiXinQQUrls(images);
        this.shareDialog.setImageWeiBoQZoneUrls(images);
        this.shareDialog.setShareArea("video_dark_item");
    }

    public void shareById(Item item, String type, int shareId) {
        // Skips the item, config and activity checks that share applies, so the item must be
        // non-null and carry video data.
        if (this.shareDialog != null) {
            prepareShareParams(item, type);
            this.shareDialog.doShareById(shareId);
        }
    }

    public void dismiss() {
        if (this.shareDialog != null && this.shareDialog.isShowing()) {
            this.shareDialog.dismiss();
        }
    }

    // On Flyme the dialog window is made not focusable while shown and restored when dismissed.
    private void updateDialogWindow(Dialog dialog, boolean isShowing) {
        boolean isFlyMe = false;
        if (this.context != null) {
            try {
                // Any exception from the Flyme check counts as not Flyme.
                isFlyMe = StatusBarUtils.isFlyme(this.context);
            } catch (Exception e) {
            }
            if (isFlyMe && dialog != null && dialog.getWindow() != null) {
                if (isShowing) {
                    dialog.getWindow().setFlags(8, 8);
                } else {
                    // On dismiss, dark mode on the decor view is turned off before the
                    // not-focusable flag is cleared.
                    StatusBarUtils.setDarkMode(dialog.getWindow().getDecorView(), false);
                    dialog.getWindow().clearFlags(8);
                }
            }
        }
    }
}
