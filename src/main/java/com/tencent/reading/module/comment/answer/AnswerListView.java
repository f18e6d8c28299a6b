/*
 * A DetailListView for the comment list under a Q&A answer. It adds a dispatch-draw listener, an
 * answer-specific empty layout and an adapter that reports item attachment to a
 * CascadeRecyclerView. The listener is stored in a field so it can be applied whether it arrives
 * before initView creates listView or afterward. release detaches the listener and clears the
 * field.
 */
package com.tencent.reading.module.comment.answer;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeRecyclerView;
import com.tencent.reading.module.webdetails.cascadecontent.DetailListAdapter;
import com.tencent.reading.module.webdetails.cascadecontent.DetailListView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.OnDispatchDrawListener;
import com.tencent.reading.ui.list.ListItemHelper;

/**
 * 问答回复的评论列表.主要是支持DispatchDraw操作
 */
public class AnswerListView extends DetailListView {
    /**
     * This field remembers the listener so initView can apply it to a listView that does not exist
     * yet.
     */
    private OnDispatchDrawListener dispatchDrawListener;

    public AnswerListView(Context context) {
        super(context);
    }

    public AnswerListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public AnswerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // This applies whatever listener was stored earlier, which is null if none was set.
        listView.setOnDispatchDrawListener(dispatchDrawListener);
        listView.setEmptyLayout(R.layout.answer_empty_layout);
        listView.setEmptyLayoutHotOrNewWording(getResources().getString(R.string.comment_new_reply));
    }

    /**
     * 为listview设置onDispatchDrawListener
     *
     * @param listener OnDispatchDrawListener
     */
    public void setOnListViewDispatchDrawListener(OnDispatchDrawListener listener) {
        // listView may not have been created yet; in that case the stored field is picked up later
        // by initView.
        if (listView != null) {
            listView.setOnDispatchDrawListener(listener);
        }
        dispatchDrawListener = listener;
    }

    @Override
    protected void initAdapter() {
        adapter = new DetailListAdapter() {

            @Override
            public void onViewAttached(RecyclerView.ViewHolder holder) {
                // Attach events are forwarded only when the list is a CascadeRecyclerView; any
                // other list type ignores them.
                if (AnswerListView.this.listView instanceof CascadeRecyclerView) {
                    ((CascadeRecyclerView) AnswerListView.this.listView).onChildAttached(false, holder.itemView);
                }
            }
        };
        // The helper must be built before adapter.setup, which receives it together with
        // dataSource.
        helper = new ListItemHelper(context, listView, dataSource, 0);
        adapter.setup(helper, dataSource);
        // The pool is taken from the adapter after setup and installed on listView before
        // setAdapter, so the list and adapter share one view pool.
        recycledViewPool = adapter.getRecycledViewPool();

        listView.setRecycledViewPool(recycledViewPool);
        listView.setAdapter(adapter);
    }

    @Override
    public ViewType getViewType() {
        // This identifies the view as the answer list type for the comment view pool.
        return ViewType.ANSWER_LIST_VIEW;
    }

    @Override
    public void release() {
        super.release();
        // The null check lets release run even if listView was never created.
        if (listView != null) {
            listView.setOnDispatchDrawListener(null);
        }
        dispatchDrawListener = null;
    }
}
