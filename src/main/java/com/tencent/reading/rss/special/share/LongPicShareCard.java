/*
 * Builds the long-picture share preview for a special report: an expandable list with a header,
 * every group expanded, and a footer holding a logo, a QR code and a prompt line. setShareData
 * must run before createView, which reads the report and news item from it and returns null if
 * either is missing. After the first layout, a one-shot pre-draw listener trims the content. For a
 * focused report it limits the expanded groups once the rows pass 1.5 screen heights; otherwise it
 * clamps the list height to its last row. getView returns the list built by the latest createView,
 * or null before that.
 */
package com.tencent.reading.rss.special.share;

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
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.qrcode.QRCodeHelper;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.rss.special2.view.HotspotSpecialListHeaderView;
import com.tencent.reading.rss.special2.view.SpecialListHeaderView;
import com.tencent.reading.rss.special2.view.SpecialReportHeader;
import com.tencent.reading.ui.view.DoublyPullRefreshExpandableListView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.panel.SharePanelItem;

import java.util.concurrent.Callable;

public class LongPicShareCard implements SharePanelItem<ShareData> {
    private DoublyPullRefreshExpandableListView listView;
    private ShareData shareData;
    private final String tag;

    public LongPicShareCard(String tag) {
        this.tag = tag;
    }

    @Override // com.tencent.thinker.framework.base.share.panel.SharePanelItem
    public View createView(Context context, ViewGroup parent) {
        // Throws if shareData was never set.
        SpecialReport report = (SpecialReport) this.shareData.specialReport;
        final Item item = (Item) this.shareData.newsItem;
        if (report == null || item == null) {
            return null;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.share_dialog_top_special_report, parent, false);
        this.listView = (DoublyPullRefreshExpandableListView) root.findViewById(R.id.special_report_listview);
        this.listView.setFloat(false);
        this.listView.setExpandAll(true);
        this.listView.setSelector(R.drawable.none_selector);
        this.listView.setGroupIndicator(context.getResources().getDrawable(R.drawable.transparent_pic));
        final SpecialShareAdapter adapter = new SpecialShareAdapter(context, this.listView, report, "special_long_pic_sharing", item);
        // focusZhuanti equal to 1 picks the focused header and prompt; any other value picks the
        // hotspot variants.
        final boolean focused = report.focusZhuanti == 1;
        String wording = focused ? "长按识别二维码，追踪最新进展" : "长按识别二维码，查看全部热点";
        SpecialReportHeader header = focused ? new SpecialListHeaderView(context) : new HotspotSpecialListHeaderView(context);
        header.setData(report, item);
        this.listView.addHeaderView(header.getHeaderView());
        boolean isGrey = ShareUtils.isGreyShare(item);
        // The QR code encodes the share image URL with share type 1; an empty URL leaves the QR
        // view unset.
        String qrContent = ShareUtils.buildShareImageUrl(item, 1);
        View footerView = createFooterView(context, this.listView, qrContent, wording, isGrey);
        this.listView.addFooterView(footerView);
        this.listView.setAdapter(adapter);
        // Every group is expanded first so the first measure sees the full content, which the
        // listener then trims.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            this.listView.expandGroup(i);
        }
        // For example, a 1920-pixel screen gives a target of 2880 pixels.
        final int targetHeight = (int) (MobileUtil.getScreenHeight() * 1.5f);
        this.listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override // android.view.ViewTreeObserver.OnPreDrawListener
            public boolean onPreDraw() {
                // Removed first so the trimming runs only on the first pre-draw; later draws are
                // not checked, including the one after the data refresh below.
                LongPicShareCard.this.listView.getViewTreeObserver().removeOnPreDrawListener(this);
                int childCount = LongPicShareCard.this.listView.getChildCount();
                if (childCount > 0) {
                    // collapsedGroup stays equal to childCount when the target is never reached,
                    // which means no truncation.
                    int collapsedGroup = childCount;
                    if (focused) {
                        int height = 0;
                        int collapsedGroup2 = 0;
                        while (true) {
                            // Only the rows before the last visible child are summed.
                            if (collapsedGroup2 >= childCount - 1) {
                                break;
                            }
                            height += LongPicShareCard.this.listView.getChildAt(collapsedGroup2).getHeight();
                            if (height < targetHeight) {
                                collapsedGroup2++;
                            } else {
                                // Example: with 6 children each 1000 pixels tall and a target of
                                // 2880, the sum reaches 3000 at index 2. collapsedGroup becomes 3,
                                // and the adapter is limited to max(1, 1) = 1 expanded group.
                                collapsedGroup = collapsedGroup2 + 1;
                                break;
                            }
                        }
                        if (collapsedGroup != childCount) {
                            // The value is never below 1, so at least one group stays expanded.
                            adapter.setExpandedGroup(Math.max(1, collapsedGroup - 2));
                            adapter.refreshReport(report);
                            adapter.notifyDataSetChanged();
                            // Returning false cancels this frame, so the list is drawn again with
                            // the reduced data instead of the full one.
                            return false;
                        }
                    }
                    View lastChild = LongPicShareCard.this.listView.getChildAt(childCount - 1);
                    // Reached when the report is not focused or no truncation was needed. If the
                    // last child does not end exactly at the list's bottom edge, the list fits its
                    // maximum height to that child.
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

    @Override // com.tencent.thinker.framework.base.share.panel.SharePanelItem
    public View getView() {
        return this.listView;
    }

    @Override // com.tencent.thinker.framework.base.share.panel.SharePanelItem
    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * Builds the footer under the list; the logo uses the grey variant when isGrey is true.
     */
    private static View createFooterView(Context context, ViewGroup container, String qrCodeUrl, String wording, boolean isGrey) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_special_list_share_footer_view, container, false);
        ((ImageView) root.findViewById(R.id.kb_logo_view)).setImageResource(isGrey ? R.drawable.special_share_logo_grey : R.drawable.special_share_logo_normal);
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            final ImageView qrCodeView = (ImageView) root.findViewById(R.id.qr_code_view);
            // The QR bitmap is requested at 80 dp. The bitmap is set through
            // QBTask.callInMainThread because the callback may not arrive on the main thread.
            QRCodeHelper.createQrBitmap(qrCodeUrl, MobileUtil.dp2px(80), new QRCodeCallback() {
                @Override // com.tencent.reading.qrcode.facade.QRCodeCallback
                public void onError() {
                }

                @Override // com.tencent.reading.qrcode.facade.QRCodeCallback
                public void onResult(final Bitmap bitmap, boolean isSquare, String qrCode) {
                    // Only a square result is shown; an error or a non-square result leaves the QR
                    // view as inflated.
                    if (isSquare) {
                        QBTask.callInMainThread(new Callable<Object>() {
                            @Override // java.util.concurrent.Callable
                            public Object call() throws Exception {
                                qrCodeView.setImageBitmap(bitmap);
                                return null;
                            }
                        });
                    }
                }
            });
        }
        TextView wordingView = (TextView) root.findViewById(R.id.wording_view);
        wordingView.setText(wording);
        return root;
    }

    @Override // com.tencent.thinker.framework.base.share.panel.SharePanelItem
    public String getTitle() {
        // The title is the tag passed to the constructor.
        return this.tag;
    }

    @Override // com.tencent.thinker.framework.base.share.panel.SharePanelItem
    public int getLayoutId() {
        return R.mipmap.icon_picshare81;
    }

    @Override // com.tencent.thinker.framework.base.share.panel.SharePanelItem
    public boolean isVisible() {
        return true;
    }

    @Override // com.tencent.thinker.framework.base.share.panel.SharePanelItem
    public String getId() {
        return "长图分享";
    }
}
