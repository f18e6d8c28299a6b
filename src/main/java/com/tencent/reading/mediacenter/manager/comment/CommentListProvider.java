/*
 * Connects a comment list channel to the media-center manager. It builds a CommentDataSupplier and
 * a CommentChannelFormatter from the shared ChannelRequestSource. Loaded data arrives as a
 * UserDetailInfo through onDataLoaded and handleCommentResult, which post the work to the
 * manager's handler to update the footer, the list and the empty state. Errors go through onError
 * onto the UI thread. The accessors at the end cast getFormatter() to CommentChannelFormatter and
 * do not check for null, so they need the formatter to exist already.
 */
package com.tencent.reading.mediacenter.manager.comment;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mediacenter.manager.base.BaseMediaManager;
import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.BaseDataSupplier2;
import com.tencent.reading.rss.channels.DataSupplier.PagedDataSupplier;
import com.tencent.reading.rss.channels.formatter.CommentChannelFormatter;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.source.ChannelRequestSource;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.user.message2.RecordListAdapter;
import com.tencent.reading.user.model.UserDetailInfo;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;

public final class CommentListProvider extends BaseMediaManager {
    public CommentListProvider(ChannelRequestSource channelRequestSource) {
        super(channelRequestSource);
    }

    @Override
    protected PagedDataSupplier getDataSupplier2() {
        // No paged supplier is given here; the supplier this class builds comes from
        // createDataSupplier.
        return null;
    }

    @Override
    public void onDataLoaded(Object obj) {
        // The loaded object is cast to UserDetailInfo, so any other type throws
        // ClassCastException.
        handleCommentResult((UserDetailInfo) obj);
    }

    @Override
    public BaseDataSupplier2 createDataSupplier() {
        return createCommentDataSupplier();
    }

    public CommentDataSupplier createCommentDataSupplier() {
        // The source is cast back to ChannelRequestSource, the type the constructor receives.
        return new CommentDataSupplier((ChannelRequestSource) getChannelSource());
    }

    public CommentChannelFormatter createFormatter2() {
        return new CommentChannelFormatter(getContext(), ((ChannelRequestSource) getChannelSource()).getSource());
    }

    @Override
    public RssChannelController createFormatter() {
        return createFormatter2();
    }

    public void handleCommentResult(final UserDetailInfo userDetailInfo) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.debug("频道请求记录", "刷新数据开始处理 " + CommentListProvider.this.getChannelId());
                }
                // If the formatter is null, the result is dropped without touching the list or
                // checking the return code.
                if (CommentListProvider.this.getFormatter() != null) {
                    ((CommentChannelFormatter) CommentListProvider.this.getFormatter()).getListView().setFootViewAddMore(true, userDetailInfo.bnext == 1, false);
                    ((CommentChannelFormatter) CommentListProvider.this.getFormatter()).onListLoaded(userDetailInfo.getRecordList());
                    // The empty state (onReserved5) is shown only on a first page whose record
                    // list is null or empty and whose bnext is not 1. For example, firstPage true
                    // with 0 records and bnext 0 shows it, but the same page with bnext 1 calls
                    // onDataChanged.
                    if (!userDetailInfo.firstPage || ((userDetailInfo.getRecordList() != null && userDetailInfo.getRecordList().size() != 0) || userDetailInfo.bnext == 1)) {
                        ((CommentChannelFormatter) CommentListProvider.this.getFormatter()).onDataChanged();
                    } else {
                        ((CommentChannelFormatter) CommentListProvider.this.getFormatter()).onReserved5();
                    }
                    // The return code is checked only after the list has been updated. An expired
                    // login closes the host only when it is a BaseActivity or a BaseBizActivity.
                    if (!CommentListProvider.this.isResultValid(userDetailInfo)) {
                        if (CommentListProvider.this.getContext() instanceof BaseActivity) {
                            ((BaseActivity) CommentListProvider.this.getContext()).quitActivity();
                        } else if (CommentListProvider.this.getContext() instanceof BaseBizActivity) {
                            ((BaseBizActivity) CommentListProvider.this.getContext()).quitActivity();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        // The second footer flag is false, so the footer stops offering to load more after a
        // failure.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CommentListProvider.this.getFormatter() == null) {
                    return;
                }
                ((CommentChannelFormatter) CommentListProvider.this.getFormatter()).getListView().setFootViewAddMore(true, false, false);
                ((CommentChannelFormatter) CommentListProvider.this.getFormatter()).onPageShow();
            }
        });
    }

    // Return codes -1 and -2 mean the login has expired, so the user is sent to log in again.
    private boolean isResultValid(UserDetailInfo userDetailInfo) {
        // For example, a return code of 0 or -3 counts as valid, and only -1 and -2 take the
        // expiry path.
        if (userDetailInfo.getRet() != -1 && userDetailInfo.getRet() != -2) {
            return true;
        }
        // The expired flag is set before the login screen is started.
        AccountPrefs.setAccountExpired(true);
        AppManifest.getInstance().queryService(ILoginHolder.class).startNormalLoginActivity(getContext(), true);
        return false;
    }

    public void setCoverView(BasePersonCenterCoverView basePersonCenterCoverView) {
        ((CommentChannelFormatter) getFormatter()).setCoverView(basePersonCenterCoverView);
    }

    /**
     * Unlike the callbacks above, this does not check the formatter for null.
     */
    public PullRefreshListView getListView() {
        return ((CommentChannelFormatter) getFormatter()).getListView();
    }

    public RecordListAdapter getRecordAdapter() {
        return ((CommentChannelFormatter) getFormatter()).getRecordAdapter();
    }

    public RssContentView getContentView2() {
        return ((CommentChannelFormatter) getFormatter()).getContentView();
    }
}
