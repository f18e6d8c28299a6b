/*
 * Creates share modes bound to an item, each backed by its own ShareManager. create builds a
 * ShareModeImpl, whose constructor makes the manager and then binds the item. Binding loads share
 * images, share params and the channel id into the manager, and emits an event carrying the
 * current tab, page id and item. The factory can also hand out a bare ShareManager with no item
 * attached.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.HashMap;

public class ShareModeFactory implements ShareMode.IShareModeFactory {

    static class ShareModeImpl extends ShareMode {
        final ShareManager shareManager;

        /**
         * The manager has to exist before bindItem runs, because bindItem writes into it.
         * A null item leaves the manager unconfigured.
         */
        public ShareModeImpl(Context context, Item item, String chlid) {
            shareManager = new ShareManager(context);
            bindItem(item,chlid);
        }

        @Override
        public ShareController getShareManager() {
            return shareManager;
        }

        @Override
        public void showShareList(Context context, int type) {
            shareManager.showShareList(context, type, "", 0);
        }

        @Override
        public void bindItem(Item item, String chlid) {
            if (item != null) {
                // Reads the image through the item's video_channel and its video, so a non-null
                // item needs both of them set.
                String[] image = ShareImageCollector.collectShareImages(item, item.getVideo_channel().getVideo().getImg());
                // The same image list is used for both groups of share targets.
                shareManager.setImageWeiXinQQUrls(image);
                shareManager.setImageWeiBoQZoneUrls(image);
                // The third-form video id and the channel id are stored alongside the item, with
                // the second argument left null.
                shareManager.setParams(VideoItemUtils.getVid3(item), null, item, chlid);
                String currentTab = AppManifest.getInstance()
                        .queryService(INavigateManager.class).getCurrentTab();
                // Runs on every bindItem, so preparing again with another item also refreshes
                // the current tab and page id.
                EventEmiter.getDefault().obtain("VideoShareSubscribManager.initCurrentInfo").args(currentTab,
                        VideoPageState.getCurrentPageId(), "video_bixin_right_view", item);
            }
        }

        @Override
        public void setExtraMap(HashMap<String, Object> map) {
            shareManager.setExtraMap(map);
        }
    }

    @Override
    public ShareMode create(Context context, Item item, String chlid) {
        return new ShareModeImpl(context, item,chlid);
    }

    @Override
    public ShareController createShareManager(Context context) {
        // Goes through the public newShareManager so that a subclass overriding it changes what
        // this method returns too.
        return newShareManager(context);
    }

    public ShareManager newShareManager(Context context) {
        return new ShareManager(context);
    }
}
