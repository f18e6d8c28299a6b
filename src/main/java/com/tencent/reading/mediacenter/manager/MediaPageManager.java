/*
 * Holds the ordered controllers behind a media page's tabs and fans out lifecycle, touch, refresh
 * and cover calls to each in list order. A tab's type and title are found by position, and the
 * comment tab's adapter, list views and content views are found by testing each controller's
 * class. setItems must fill the list first; until then every loop runs over an empty list.
 */
package com.tencent.reading.mediacenter.manager;

import android.content.Context;
import android.view.MotionEvent;

import com.tencent.reading.mediacenter.manager.article.ArticleMediaManager;
import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.mediacenter.manager.base.PersonCenterController;
import com.tencent.reading.mediacenter.manager.comment.CommentListPresenter;
import com.tencent.reading.mediacenter.manager.video.shortVideo.ShortVideoViewFactory;
import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.mediacenter.manager.weibo.WeiboManager;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.user.adapter.RecordListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaPageManager {
    /**
     * setItems clears and refills this same list rather than replacing it, so anyone holding this
     * reference sees the new controllers.
     */
    public List<MediaCenterController> items = new ArrayList<>();
    protected Context context;
    /**
     * Used only to hand to CommentListPresenter items in applyCoverState.
     */
    private BasePersonCenterCoverView coverView;

    public MediaPageManager(Context context, BasePersonCenterCoverView coverView) {
        this.context = context;
        this.coverView = coverView;
    }

    /**
     * Returns the adapter of the first CommentListPresenter in the list, or null when there is
     * none.
     */
    public RecordListAdapter getCommentData() {
        for (MediaCenterController item : items) {
            if (item instanceof CommentListPresenter) {
                return ((CommentListPresenter) item).getAdapter();
            }
        }

        return null;
    }

    public String getItemType(int position) {
        if (items != null) {
            // position must be within 0..size-1, or get throws IndexOutOfBoundsException; a null
            // entry yields "".
            MediaCenterController item = items.get(position);
            if (item == null) {
                return "";
            } else if (item instanceof ArticleMediaManager) {
                return "article";
            } else if (item instanceof ShortVideoViewFactory) {
                return "video";
            } else if (item instanceof WeiboManager) {
                return "weibo";
            } else if (item instanceof CommentListPresenter) {
                return "comment";
            }
        }
        return "";
    }

    /**
     * One view per CommentListPresenter, in list order; the result is empty when there is no
     * comment tab.
     */
    public ArrayList<PullRefreshListView> getCommentListViews() {
        ArrayList<PullRefreshListView> views = new ArrayList<>();
        for (MediaCenterController item : items) {
            if (item instanceof CommentListPresenter) {
                views.add(((CommentListPresenter) item).getListView());
            }
        }
        return views;
    }
    public void pauseAll() {
        for (MediaCenterController presenter : items) {
            presenter.onPause();
        }
    }
    public void dispatchTouchEvent(MotionEvent event) {
        for (MediaCenterController controller : items) {
            controller.dispatchTouchEvent(event);
        }
    }

    /**
     * A null argument throws in addAll after the list has already been cleared, leaving no
     * controllers.
     */
    public void setItems(List<MediaCenterController> controllers) {
        items.clear();
        items.addAll(controllers);
    }
    public void applyCoverState (boolean useCoverView) {
        for (MediaCenterController presenter : items) {
            // Every controller is set up for the chosen cover mode; comment presenters also
            // receive the cover view.
            MediaCenterManager.initPersonCenter(presenter, context, useCoverView);
            if (presenter instanceof CommentListPresenter) {
                ((CommentListPresenter)presenter).setCoverView(coverView);
            }
        }
    }
    public ArrayList<RssContentView> getCommentContentViews() {
        ArrayList<RssContentView> views = new ArrayList<>();
        for (MediaCenterController item : items) {
            if (item instanceof CommentListPresenter) {
                views.add(((CommentListPresenter) item).getContentView2());
            }
        }
        return views;
    }

    public void resumeAll() {
        for (MediaCenterController presenter : items) {
            presenter.onResume();
        }
    }

    /**
     * For each controller in turn, its formatter gets onViewDestroyed, the controller gets
     * onDestroy, and only then does refreshData run with delay, 0, "" and "refresh_init".
     */
    public void refreshAll(boolean delay) {
        for (MediaCenterController controller : items) {
            if(controller.getFormatter()!=null){
                controller.getFormatter().onViewDestroyed();
            }
            controller.onDestroy();
            controller.refreshData(delay, 0, "", "refresh_init");
        }
    }

    /**
     * Titles in list order, one per controller, so index i lines up with getItemType(i).
     */
    public ArrayList<String> getItemNames() {
        ArrayList<String> names = new ArrayList<>();
        for (MediaCenterController item : items) {
            names.add(item.title);
        }
        return names;
    }

    /**
     * Only formatters that are PersonCenterController get onViewHidden; a null formatter fails
     * instanceof and is skipped.
     */
    public void clearCaches() {
        for (MediaCenterController controller : items) {
            if (controller.getFormatter() instanceof PersonCenterController) {
                ((PersonCenterController)controller.getFormatter()).onViewHidden();
            }
        }
    }
}
