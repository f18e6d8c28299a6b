/*
 * Connects the comment list's data and display inside the media-center controller. It creates a
 * CommentDataSupplier for loading and a CommentChannelFormatter for the list. Pages arrive through
 * processData and are applied on the handler: footer state, list rows, the empty or loaded state,
 * and a session check. Errors go through onError, which resets the footer and ends the refresh on
 * the UI thread. Every accessor casts the formatter to CommentChannelFormatter.
 */
package com.tencent.reading.mediacenter.manager.comment;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginHolder;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.DataSupplier.DataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ExtendedDataCallback;
import com.tencent.reading.rss.channels.context.IAccountContext;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.formatter.CommentChannelFormatter;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.user.adapter.RecordListAdapter;
import com.tencent.reading.user.model.UserDetailInfo;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;

public final class CommentListPresenter extends MediaCenterController {
    public CommentListPresenter(IAccountContext ctx) {
        super(ctx);
    }

    @Override
    public DataSupplier createSupplier() {
        return createControllerListener();
    }

    @Override
    protected ExtendedDataCallback getDataSupplier() {
        // Returns null; this presenter receives results through processData and onError instead.
        return null;
    }




    /**
     * The supplier is created on the presenter's listContext, cast to IAccountContext.
     */
    public CommentDataSupplier createControllerListener() {
        return new CommentDataSupplier((IAccountContext) listContext);
    }

    /**
     * The formatter takes the account context's channel context and is given the report parameters
     * before it is returned.
     */
    public CommentChannelFormatter createFormatter3() {
        CommentChannelFormatter formatter = new CommentChannelFormatter(getContext(), ((IAccountContext) listContext).getChannelContext());
        formatter.updateParams(buildReportParams());
        return formatter;
    }

    @Override
    public ChannelFormatter2 createFormatter() {
        return createFormatter3();
    }

    public PullRefreshListView getListView() {
        return ((CommentChannelFormatter) getFormatter()).getListView();
    }

    /**
     * Runs on handler, so it may be called from the data thread. The formatter may be gone by
     * then, and the runnable returns before touching the list in that case.
     */
    public void refreshUserInfo(final UserDetailInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils2.isDebuggable()) {
                    // This debug log is written only in debuggable builds and includes the channel
                    // name.
                    LogUploader.logDebug("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55", "\u5237\u65b0\u6570\u636e\u5f00\u59cb\u5904\u7406 " + getChannelName());
                }
                if (getFormatter() == null) {
                    return;
                }
                ((CommentChannelFormatter) getFormatter()).getListView().setFootViewAddMore(true, info.bnext == 1, false);
                ((CommentChannelFormatter) getFormatter()).onListLoaded(info.getRecordList());
                // Takes the empty branch only on a first page with a null or empty record list and
                // bnext not 1. For example, firstPage with zero records and bnext 0 calls
                // onCityLocated, while the same page with bnext 1 calls onCacheLoaded.
                if (info.firstPage && (info.getRecordList() == null || info.getRecordList().size() == 0) && info.bnext != 1) {
                    ((CommentChannelFormatter) getFormatter()).onCityLocated();
                } else {
                    ((CommentChannelFormatter) getFormatter()).onCacheLoaded();
                }
                // The session check runs after the list is updated. An invalid session closes the
                // host only if it is a BaseActivity or a BaseBizActivity; any other host stays
                // open.
                if (!isSessionValid(info)) {
                    if (getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).quitActivity();
                    } else if (getContext() instanceof BaseBizActivity) {
                        ((BaseBizActivity) getContext()).quitActivity();
                    }
                }
            }
        });
    }

    @Override
    public void processData(Object data) {
        refreshUserInfo((UserDetailInfo) data);
    }

    /**
     * The base handling runs first, then the footer is set to add-more with no next page and the
     * refresh is ended on the UI thread, unless the formatter is gone.
     */
    @Override
    public void onError(Throwable t) {
        super.onError(t);
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getFormatter() == null) {
                    return;
                }
                ((CommentChannelFormatter) getFormatter()).getListView().setFootViewAddMore(true, false, false);
                ((CommentChannelFormatter) getFormatter()).onRefreshEnd();
            }
        });
    }

    public RecordListAdapter getAdapter() {
        return ((CommentChannelFormatter) getFormatter()).getUserInfo();
    }

    public void setCoverView(BasePersonCenterCoverView coverView) {
        ((CommentChannelFormatter) getFormatter()).setCoverView(coverView);
    }


    public RssContentView getContentView2() {
        return ((CommentChannelFormatter) getFormatter()).getCurrentContent();
    }


    /**
     * Has side effects: a ret of -1 or -2 marks the account expired and opens the login screen
     * before returning false, so each call on such a page starts login again. Any other ret, for
     * example 0, returns true.
     */
    public boolean isSessionValid(UserDetailInfo info) {
        if (info.getRet() == -1 || info.getRet() == -2) {
            AppManifest.getInstance().queryService(ILoginProxyService.class).setAccountExpire(true);
            AppManifest.getInstance().queryService(ILoginHolder.class).startNormalLoginActivity(getContext(), true);
            return false;
        } else {
            return true;
        }
    }



}
