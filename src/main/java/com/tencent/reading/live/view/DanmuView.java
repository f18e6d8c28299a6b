/*
 * Shows live comments in a ListView whose adapter starts with a fixed number of blank placeholder
 * rows, sized by LiveDanmuConfig.count. setLiveData must run first, because it creates the adapter
 * that addComment, scrollToLatest and getDanmuCount all use. New comments are appended on the main
 * thread and skipped if already in the list. Each scrollToLatest call scrolls to the last row and
 * then drops the front row, until as many rows as there were placeholders have been dropped. Each
 * comment with text reports one exposure per reply id, using ids from the bound Item.
 */
package com.tencent.reading.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.live.model.LiveDanmuConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.LinkSpan;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.ArrayList;
import java.util.HashSet;

public class DanmuView extends ListView {

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    public Context context;
    /**
     * When true, every intercept pass asks ancestors not to intercept, so this list keeps the
     * gesture; it starts as false.
     */
    public boolean allowRightSlideExit = false;
    public Item item;
    public DanmuAdapter adapter;
    private int margin = DeviceUtils2.dipToPx(35);
    private int dimen = (int) AppGlobals.getApplication().getResources().getDimension(2131165539);
    private int position;
    /**
     * Kept from setLiveData; only its count is read, to size the placeholder list.
     */
    private LiveDanmuConfig liveModel;

    private static int MSG_REMOVE = 1;



    public DanmuView(final Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DanmuView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Counts placeholder rows too, so a fresh adapter reports LiveDanmuConfig.count rather than
     * the number of real comments; it throws a NullPointerException if setLiveData has not run.
     */
    public int getDanmuCount() {
        return adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    //用来判断滑动是否要往右边滑
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs on every intercept pass, so a change to allowRightSlideExit takes effect from the
        // next touch event without re-registering anything.
        requestDisallowInterceptTouchEvent(this.allowRightSlideExit);
        return super.onInterceptTouchEvent(ev);
    }

    public void setIsAllowRightSlideExit(boolean isAllowRightSlideExit) {
        this.allowRightSlideExit = isAllowRightSlideExit;
    }

    /**
     * Removes dividers and padding so rows sit flush; the scroll listener only forwards
     * scroll-state changes to EventCollector.
     */
    protected void init() {
        setDividerHeight(0);
        setPadding(0, 0, 0, 0);
        this.setOnScrollListener(new DanmuScrollListener());
    }

    public void addComment(Comment comment) {

        position = 0;

        handler.removeMessages(MSG_REMOVE);
        // The append is posted to the main thread, so the count does not change until that
        // runnable runs, and a comment already in the list is ignored there.
        adapter.appendComment(comment);

    }

    /**
     * Replaces any earlier adapter, discarding its rows and its set of reported reply ids, so the
     * same comments can be reported again. Example: a count of 5 gives five blank rows before any
     * comment arrives.
     */
    public void setLiveData(LiveDanmuConfig dataModel, Item item) {
        this.liveModel = dataModel;
        adapter = new DanmuAdapter(liveModel.count);
        setAdapter(adapter);
        this.item = item;
    }

    /**
     * Example with count 2: the first call removes the first placeholder, the second call removes
     * the other, and any later call only scrolls.
     */
    public synchronized void scrollToLatest() {
        smoothScrollToPosition(adapter.getCount() -1);
        adapter.dropOldest();

    }


    /**
     * The first rows are placeholders whose reply ids are the prefix plus their index, so each
     * placeholder id differs from the others; real comments are appended after them.
     */
    private class DanmuAdapter extends BaseAdapter {

        public ArrayList<Comment> comments = new ArrayList<Comment>();
        private Bitmap placeholder = BitmapUtils2.getBitmap(2131231002);
        /**
         * Two thirds of the shorter screen side, with the division done first: a 1080 px side
         * gives 1080 / 3 * 2 = 720, and a 1000 px side gives 333 * 2 = 666.
         */
        private int maxWidth = (DeviceUtils2.getScreenShortSide() < DeviceUtils2.getScreenLongSide() ? DeviceUtils2.getScreenShortSide() : DeviceUtils2.getScreenLongSide()) / 3 * 2;
        private String emptyIdPrefix = "empty_danmu_id";
        private float textSizePx = AppGlobals.getApplication().getResources().getDimension(2131165541);
        private TextPaint paint = new TextPaint();
        // reply ids whose exposure has already been reported
        private HashSet<String> shownIds = new HashSet<String>();
        /**
         * Number of front rows dropOldest may still remove; it starts at the placeholder count and
         * never stays below 0.
         */
        private int remaining;

        public DanmuAdapter(int size) {
            paint.setTextSize(textSizePx);
            remaining = size;
            // Placeholders have no reply_content, so fillContent hides their text and buildView
            // never reports them.
            for (int i = 0; i < size; i++) {
                Comment comment = new Comment();
                comment.reply_id = emptyIdPrefix + i;
                comments.add(comment);
            }

        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            if (position >= 0 && position < comments.size()) {
                return comments.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = buildView((Comment) getItem(position), convertView, parent);
            EventCollector.getInstance().onListGetView(position, view, parent, getItemId(position));
            return view;
        }


        private View buildView(Comment item, View view, ViewGroup viewGroup) {
            DanmuViewHolder holder;
            // A fresh inflate looks up the children once and stores them in a DanmuViewHolder tag;
            // recycled views reuse that holder, so every view handed back here must have been
            // built by this branch.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(2131558576, viewGroup, false);
                holder = new DanmuViewHolder();
                holder.content = (TextView) view.findViewById(2131362483);
                holder.content.setTextColor(Color.WHITE);
                holder.container = view.findViewById(2131362489);
                holder.nameView = (TextView) view.findViewById(2131362368);
                view.setTag(holder);
            } else {
                holder = (DanmuViewHolder) view.getTag();
            }

            fillContent(holder, item, view);


            // Reports at most once per reply id for the life of this adapter, and skips
            // empty-content rows, including placeholders. With no bound Item, the item id, seq_no
            // and exp id are sent as empty strings.
            if (!TextUtils.isEmpty(item.reply_content) && !shownIds.contains(item.reply_id)) {
                shownIds.add(item.reply_id);
                String seq_no = DanmuView.this.item == null ? "" : DanmuView.this.item.getSeq_no();
                String expId = DanmuView.this.item == null ? "" : DanmuView.this.item.getVideoCommon();
                ElementExposureReporter.create()
                        .setArea("comment")
                        .setElementInfo(ElementInfoFactory.commentElement(
                                DanmuView.this.item != null ? DanmuView.this.item.getId() : "",
                                seq_no,
                                expId,
                                item.coral_uid,
                                item.commentid + "",
                                item.reply_id,
                                "0")
                        )
                        .addParam("", "")
                        .send();
            }

            return view;
        }

        private void fillContent(DanmuViewHolder holder, Comment item, View view) {
            // A recycled view may still show an earlier comment, so the empty case hides both text
            // views and clears the container background.
            if (TextUtils.isEmpty(item.reply_content)) {
                holder.container.setBackgroundColor(0);
                holder.nameView.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setMaxWidth(maxWidth);
                String content = item.reply_content;
                UserInfoManager.getInstance().getUserInfo().getGuestInfo();

                String name = item.getName();
                if (!TextUtils.isEmpty(name)) {
                    // Names are cut with a trailing ellipsis to fit six times the text size; at a
                    // 30 px text size that is 180 px.
                    CharSequence text = TextUtils.ellipsize(name, paint, 6 * textSizePx, TextUtils.TruncateAt.END);
                    String fullText = text + ": " + content;
                    final SpannableString spannableString = new SpannableString(fullText);
                    LinkSpan link = new LinkSpan(Color.parseColor("#fffff158"), "" + text, new LinkSpan.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(String link, View linkView) {
                        }
                    });
                    // The span covers only the possibly shortened name, from index 0 to its
                    // length, and not the ": " separator or the content; its click listener does
                    // nothing.
                    spannableString.setSpan(link, 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.content.setText(spannableString);
                } else {
                    holder.content.setText(content);
                }
            }
        }

        public void dropOldest() {
            synchronized (this) {
                // The post-decrement compares the old value: with remaining 1 the front row is
                // removed and remaining becomes 0; with 0 nothing is removed, remaining drops to
                // -1 and is set back to 0.
                if(remaining-- > 0) {
                    comments.remove(0);
                    notifyDataSetChanged();
                } else {
                    remaining = 0;
                }
            }
        }

        public void appendComment(final Comment comment) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread, where the list is drawn; a comment that contains()
                    // already finds is ignored, so posting the same comment twice leaves the count
                    // unchanged.
                    if(comments.contains(comment)) {
                        return;
                    }
                    comments.add(comment);
                    notifyDataSetChanged();
                }
            });

        }
    }

    private class DanmuScrollListener implements OnScrollListener{

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            EventCollector.getInstance().onListScrollStateChanged(view, scrollState);
        }

    }

    /**
     * Holds the three child views found once per inflated row; stored as that row view's tag.
     */
    public static class DanmuViewHolder {

        public TextView content;
        public View container;
        public TextView nameView;
    }

}
