/*
 * Keeps an ordered list of media managers and forwards lifecycle, theme, touch and refresh calls
 * to each one in list order. Managers that implement CommentListProvider also receive the cover
 * view and supply list views, content views and the record adapter. Because every loop walks the
 * same list, getItemNames and getItemType agree on positions. setItems replaces the contents, and
 * applyThemeMode then runs MediaCenterHelper.initManager on each manager.
 */
package com.tencent.reading.mediacenter.manager;

import android.content.Context;
import android.view.MotionEvent;

import com.tencent.reading.mediacenter.manager.article.ArticleManager;
import com.tencent.reading.mediacenter.manager.base.BaseMediaManager;
import com.tencent.reading.mediacenter.manager.base.MediaCenterHelper;
import com.tencent.reading.mediacenter.manager.base.MediaContentManager;
import com.tencent.reading.mediacenter.manager.comment.CommentListProvider;
import com.tencent.reading.mediacenter.manager.video.MediaVideoManager;
import com.tencent.reading.mediacenter.manager.view.BasePersonCenterCoverView;
import com.tencent.reading.mediacenter.manager.weibo.MediaWeiboDataFactory;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.user.message2.RecordListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaItemManager {

    /**
     * The list object itself never changes; setItems only refills it, so a list returned by
     * getItems keeps reflecting the current managers.
     */
    protected List<BaseMediaManager> items = new ArrayList<BaseMediaManager>();

    protected Context context;

    private BasePersonCenterCoverView coverView;

    public MediaItemManager(Context context, BasePersonCenterCoverView coverView) {
        this.context = context;
        this.coverView = coverView;
    }

    /**
     * The entries are copied into the existing list, so later changes to tempItems do not affect
     * it; a null tempItems throws once the old entries are already cleared.
     */
    public void setItems(List<BaseMediaManager> tempItems) {
        items.clear();
        items.addAll(tempItems);
    }

    public void applyThemeMode(boolean isBlackTheme) {
        for (BaseMediaManager baseMediaManager : items) {
            MediaCenterHelper.initManager(baseMediaManager, context, isBlackTheme);
            // Only comment providers get the cover view; other managers are only initialised.
            if (baseMediaManager instanceof CommentListProvider) {
                ((CommentListProvider) baseMediaManager).setCoverView(coverView);
            }
        }
    }

    public void updateItemsState(boolean isRefresh) {
        for (BaseMediaManager baseMediaManager : items) { 
            //释放content
            if (baseMediaManager.getContent() != null) {
                baseMediaManager.getContent().onDestroy();
            }
            baseMediaManager.onDestroy();
            baseMediaManager.updateState(isRefresh);
        }
    }

    public void resumeItems() {
        for (BaseMediaManager baseMediaManager : items) {
            baseMediaManager.onResume();
        }
    }

    public void pauseItems() {
        for (BaseMediaManager baseMediaManager : items) {
            baseMediaManager.onPause();
        }
    }

    /**
     * Only comment providers add a view, so positions here need not match positions in items.
     */
    public ArrayList<PullRefreshListView> getListViews() {
        ArrayList<PullRefreshListView> views = new ArrayList<PullRefreshListView>();
        for (BaseMediaManager baseMediaManager : items) {
            if (baseMediaManager instanceof CommentListProvider) {
                views.add(((CommentListProvider) baseMediaManager).getListView());
            }
        }
        return views;
    }

    /**
     * Stops at the first comment provider; returns null when no manager is a provider.
     */
    public RecordListAdapter getCommentUser() {
        RecordListAdapter r = null;
        for (BaseMediaManager baseMediaManager : items) {
            if (baseMediaManager instanceof CommentListProvider) {
                r = ((CommentListProvider) baseMediaManager).getRecordAdapter();
                break;
            }
        }
        return r;
    }

    public ArrayList<RssContentView> getContentViews() {
        ArrayList<RssContentView> views = new ArrayList<RssContentView>();
        for (BaseMediaManager baseMediaManager : items) {
            if (baseMediaManager instanceof CommentListProvider) {
                views.add(((CommentListProvider) baseMediaManager).getContentView2());
            }
        }
        return views;
    }

    public ArrayList<String> getItemNames() {
        ArrayList<String> itemNames = new ArrayList<String>();
        for (BaseMediaManager baseMediaManager : items) {
            itemNames.add(baseMediaManager.title);
        }
        return itemNames;
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        for (BaseMediaManager baseMediaManager : items) {
            baseMediaManager.dispatchTouchEvent(ev);
        }
    }

    /**
     * Checks run in this order and the first match wins, so a manager that is both an
     * ArticleManager and a CommentListProvider gives "article". An index outside the list throws;
     * a null entry or an unmatched type gives "". For example, a MediaVideoManager at index 1
     * makes getItemType(1) return "video".
     */
    public String getItemType(int index) {
        String type = "";
        if (items != null) {
            BaseMediaManager baseMediaManager = items.get(index);
            if (baseMediaManager == null) {
                return type;
            }
            if (baseMediaManager instanceof ArticleManager) {
                type = "article";
            } else if (baseMediaManager instanceof MediaVideoManager) {
                type = "video";
            } else if (baseMediaManager instanceof MediaWeiboDataFactory) {
                type = "weibo";
            } else if (baseMediaManager instanceof CommentListProvider) {
                type = "comment";
            }
        }
        return type;
    }

    public void releaseContent() {
        for (BaseMediaManager baseMediaManager : items) {
            // Only content that is a MediaContentManager is hidden; the content is not destroyed
            // here, unlike in updateItemsState.
            if (baseMediaManager.getContent() instanceof MediaContentManager) {
                ((MediaContentManager) baseMediaManager.getContent()).onHide();
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made by callers change this manager's items.
     */
    public List<BaseMediaManager> getItems() {
        return items;
    }

}
