/*
 * Builds the long-image share view: an expandable list with a special header, every group expanded
 * through LongPicAdapter, and a footer holding the brand image, a QR code of the item's share link
 * and a tip line. bindData must run before createView, which reads the report and item from the
 * bound ShareData, and getView returns the list only after createView has built it. A one-shot
 * pre-draw pass then trims the content. For focus reports it lowers the adapter's expandLimit and
 * reloads when the rows run past 1.5 screen lengths, and otherwise it caps the list height at the
 * bottom of its last visible child.
 */
package com.tencent.reading.rss.special.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.task.QBTask;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.qrcode.QRCodeHelper;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.rss.special2.view.HotspotSpecialListHeaderView;
import com.tencent.reading.rss.special2.view.SpecialHeaderView;
import com.tencent.reading.rss.special2.view.SpecialListHeaderView;
import com.tencent.reading.ui.view.DoublyPullRefreshExpandableListView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.item.ItemViewHolder;

import java.util.concurrent.Callable;

public class LongPicShareCard implements ItemViewHolder {
    public DoublyPullRefreshExpandableListView listView;
    public ShareData shareData;
    private final String shareKey;

    /**
     * The QR bitmap is generated asynchronously at 80 dp and is set only on success, posted to the
     * main thread; with an empty url the QR image stays as inflated.
     */
    private static View createFooterView(Context context, ViewGroup parent, String url, String description, boolean isGreyStyle) {
        View root = LayoutInflater.from(context).inflate(2131559409, parent, false);
        ((ImageView) root.findViewById(2131363156)).setImageResource(isGreyStyle ? 2131232066 : 2131232067);
        if (!TextUtils.isEmpty(url)) {
            final ImageView imageView = (ImageView) root.findViewById(2131363976);
            QRCodeHelper.createQrBitmap(url, DeviceUtils2.dipToPx(80), new QRCodeCallback() {
                @Override
                public void onResult(final Bitmap bitmap, boolean success, String message) {
                    if (success) {
                        QBTask.callInMainThread(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                imageView.setImageBitmap(bitmap);
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
        ((TextView) root.findViewById(2131365240)).setText(description);
        return root;
    }

    public LongPicShareCard(String shareKey) {
        this.shareKey = shareKey;
    }

    @Override
    public int getViewType() {
        return 2131755619;
    }

    @Override
    public View getView() {
        return this.listView;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        SpecialReport specialReport = (SpecialReport) this.shareData.specialReport;
        Item item = (Item) this.shareData.newsItem;
        // A missing report or item yields no view at all.
        if (specialReport == null || item == null) {
            return null;
        }
        View root = LayoutInflater.from(context).inflate(2131559195, parent, false);
        this.listView = (DoublyPullRefreshExpandableListView) root.findViewById(2131364582);
        this.listView.setFloat(false);
        this.listView.setExpandAll(true);
        this.listView.setSelector(2131231655);
        this.listView.setGroupIndicator(context.getResources().getDrawable(2131232183));
        final LongPicAdapter longPicAdapter = new LongPicAdapter(context, this.listView, specialReport, "special_long_pic_sharing", item);
        // A focusZhuanti of 1 picks the plain list header and the first tip. Any other value picks
        // the hotspot header and the other tip, and also disables the height limit below.
        boolean isFocus = specialReport.focusZhuanti == 1;
        SpecialHeaderView specialHeaderView = isFocus ? new SpecialListHeaderView(context) : new HotspotSpecialListHeaderView(context);
        String tipText = isFocus ? "长按识别二维码，追踪最新进展" : "长按识别二维码，查看全部热点";
        specialHeaderView.setData(specialReport, item);
        this.listView.addHeaderView(specialHeaderView.getHeaderView());
        boolean isGreyStyle = ShareUtils.isGreyStyle(item);
        // Share type 1 marks the long image in the QR link, where ShareCardBase uses 3.
        this.listView.addFooterView(createFooterView(context, this.listView, ShareUtils.buildShareUrl(item, 1), tipText, isGreyStyle));
        this.listView.setAdapter(longPicAdapter);
        // Every group is expanded up front so that all children are laid out for the capture.
        for (int i = 0; i < longPicAdapter.getGroupCount(); i++) {
            this.listView.expandGroup(i);
        }
        // For example, a long side of 1920 px gives a limit of 2880 px.
        final int maxHeight = (int) (DeviceUtils2.getScreenLongSide() * 1.5f);
        final boolean limitHeight = isFocus;
        this.listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first, so this pass runs at most once even though it may
                // reload the adapter.
                LongPicShareCard.this.listView.getViewTreeObserver().removeOnPreDrawListener(this);
                int childCount = LongPicShareCard.this.listView.getChildCount();
                if (childCount > 0) {
                    if (limitHeight) {
                        int totalHeight = 0;
                        int cutIndex = childCount;
                        int index = 0;
                        // The heights of all children except the last are summed, and cutIndex
                        // becomes the number of rows up to and including the one that reaches the
                        // limit. With a 2880 px limit and six rows of 1000 px, the sum hits 3000
                        // at index 2, so cutIndex is 3.
                        while (true) {
                            if (index >= childCount - 1) {
                                break;
                            }
                            View childAt = LongPicShareCard.this.listView.getChildAt(index);
                            totalHeight += childAt.getHeight();
                            if (totalHeight >= maxHeight) {
                                cutIndex = index + 1;
                                break;
                            }
                            index++;
                        }
                        // Too tall: reload with only the children that fit
                        if (cutIndex != childCount) {
                            // The example above gives max(1, 3 - 2) = 1, and the limit never drops
                            // below one child per group. Returning false skips drawing this frame
                            // while the reloaded data lays out.
                            longPicAdapter.expandLimit = Math.max(1, cutIndex - 2);
                            longPicAdapter.loadReport(specialReport);
                            longPicAdapter.notifyDataSetChanged();
                            return false;
                        }
                    }
                    View lastChild = LongPicShareCard.this.listView.getChildAt(childCount - 1);
                    // When the last child does not end exactly at the list's bottom, the list
                    // stops expanding to all content and is capped at that child's bottom, again
                    // skipping this frame.
                    if (lastChild != null && lastChild.getBottom() != LongPicShareCard.this.listView.getHeight()) {
                        LongPicShareCard.this.listView.setExpandAll(false);
                        LongPicShareCard.this.listView.setMaxHeight(lastChild.getBottom());
                        LongPicShareCard.this.listView.postInvalidate();
                        return false;
                    }
                }
                return true;
            }
        });
        return root;
    }

    @Override
    public void bindData(Object data) {
        this.shareData = (ShareData) data;
    }

    @Override
    public boolean isDataValid() {
        return true;
    }

    @Override
    public String getTitle() {
        return this.shareKey;
    }

    @Override
    public String getDescription() {
        return "长图分享";
    }
}
