/*
 * Backs a list of media channel items shown in search results. setItems copies the non-null
 * entries of a given list into the adapter's own list, and setSearchStats stores the report
 * parameters and the position used when a row is clicked. When the adapter holds exactly one item,
 * each row is a SearchSingleRssCatItemView filled from that item. Otherwise each row is inflated
 * from a small layout that shows a rounded icon, a possibly shortened channel name and a vip
 * badge, with a click handler that sends search and user-center reports. The row view references
 * are kept in fields and overwritten on every getView call, so they point only at the most
 * recently built row.
 */
package com.tencent.reading.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.util.SearchReportUtil;
import com.tencent.reading.search.view.SearchSingleRssCatItemView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.componment.image.ImageDecodeOption;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRssCatAdapter extends BaseAdapter {
    private View clickArea;
    private String channelId;
    Context context;
    private AsyncImageBroderView iconView;
    private LayoutInflater inflater;
    List<RssCatListItem> items;
    /**
     * An adapter-wide position reported on every click, not the index of the clicked row.
     */
    public int position;
    /**
     * May be null; clicks then skip the search report but still send the other reports.
     */
    public SearchStatsParams statsParams;
    private TextView titleView;
    private View vipView;
    private ImageDecodeOption decodeOption;

    public SearchRssCatAdapter(Context context) {
        this.context = context;
        // The literal is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        initDecodeOption();
    }

    // Characters outside the 0x00-0xff range count as two.
    private int getDisplayLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        // Example: "ab" followed by two CJK characters becomes "ab****", a length of 6.
        return str.replaceAll("[^\\x00-\\xff]", "**").length();
    }

    private void initDecodeOption() {
        this.decodeOption = new ImageDecodeOption();
        // One shared option object, so every icon loaded by this adapter gets the same rounded
        // corners with a radius of 14.
        this.decodeOption.rounded = true;
        this.decodeOption.cornerRadius = 14;
    }

    private void loadIcon(String str, AsyncImageView asyncImageView) {
        asyncImageView.setDecodeOption(this.decodeOption);
        asyncImageView.setUrl(ImageRequest.from(str, null, null, R.color.thumb_color_usericon).build());
    }

    @Override
    public int getCount() {
        List<RssCatListItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        List<RssCatListItem> list = this.items;
        // Returns null for a missing list or an index at or past its end, for example i = 3 with 3
        // items.
        if (list == null || list.size() <= i) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, and that is also the id passed to EventCollector in getView.
        return 0L;
    }

    @Override
    public int getItemViewType(int i) {
        // The type depends on the item count, not the position: with exactly one item every row is
        // type 1 (single view), otherwise type 2 (small row).
        return getCount() == 1 ? 1 : 2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View inflate;
        int itemViewType = getItemViewType(i);
        if (itemViewType != 1) {
            if (itemViewType == 2) {
                // A new row is inflated on each call; the recycled view argument is not reused in
                // this branch.
                inflate = this.inflater.inflate(R.layout.search_rss_cat_item_small, viewGroup, false);
                this.clickArea = inflate.findViewById(R.id.search_rss_cat_click_area);
                this.iconView = (AsyncImageBroderView) inflate.findViewById(R.id.item_icon);
                this.titleView = (TextView) inflate.findViewById(R.id.item_title);
                this.vipView = inflate.findViewById(R.id.search_rss_cat_vip);
                if (!ListUtils.isEmpty(this.items) && i < this.items.size()) {
                    final RssCatListItem rssCatListItem = this.items.get(i);
                    if (rssCatListItem != null) {
                        // When the chlid equals this fixed value, the om chlid is taken as the
                        // channel id instead.
                        if ("88888".equals(rssCatListItem.getChlid())) {
                            this.channelId = rssCatListItem.getOm_chlid();
                        } else {
                            this.channelId = rssCatListItem.getChlid();
                        }
                        loadIcon(rssCatListItem.getIcon(), this.iconView);
                        if (!TextUtils.isEmpty(rssCatListItem.getChlname())) {
                            String trim = rssCatListItem.getChlname().trim();
                            // A name is shortened only when its default-charset byte count equals
                            // its char count (single-byte text only) and its display length
                            // exceeds 7. For example, "Tech News Daily" becomes "Tech Ne...",
                            // while a name with any multibyte character is kept whole.
                            String str = (trim.getBytes().length != trim.length() || getDisplayLength(trim) <= 7) ? trim : trim.substring(0, 7) + "...";
                            this.titleView.setText(str);
                        }
                        // A vip value above zero shows the badge; zero or a negative value hides
                        // it.
                        if (rssCatListItem.vip > 0) {
                            this.vipView.setVisibility(View.VISIBLE);
                        } else {
                            this.vipView.setVisibility(View.GONE);
                        }
                        this.clickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view2) {
                                if (SearchRssCatAdapter.this.statsParams != null) {
                                    // The stored adapter position, not row i, is written into the
                                    // stats before reporting the item's real media id.
                                    SearchRssCatAdapter.this.statsParams.setPosition(SearchRssCatAdapter.this.position);
                                    SearchReportUtil.report(SearchRssCatAdapter.this.statsParams, rssCatListItem.getRealMediaId(), "qiehao_single_media");
                                }
                                SearchReporter.reportSearchResultQieItemInsideClick(SearchRssCatAdapter.this.context);
                                IUserCenterService iUserCenterService = AppManifest.getInstance().queryService(IUserCenterService.class);
                                iUserCenterService.getInstance(SearchRssCatAdapter.this.context, rssCatListItem, "search_result", -1).report("aggregate", ElementInfoFactory.mediaElement(rssCatListItem.getRealMediaId(), "", ""), "match_type", "suggest");
                                EventCollector.getInstance().onViewClicked(view2);
                            }
                        });
                    }
                }
            } else {
                inflate = view;
            }
        } else if (ListUtils.isEmpty(this.items)) {
            inflate = view;
        } else {
            final RssCatListItem rssCatListItem2 = this.items.get(i);
            if (rssCatListItem2 == null) {
                inflate = view;
            } else {
                // A new composite view is built for the single item and filled with it and the
                // current stats params.
                inflate = new SearchSingleRssCatItemView(this.context);
                ((SearchSingleRssCatItemView) inflate).setType(2);
                ((SearchSingleRssCatItemView) inflate).setData(rssCatListItem2, this.statsParams, false, false, 0);
            }
        }
        // Every returned view, including a passed-through recycled view, is reported to
        // EventCollector with id 0.
        EventCollector.getInstance().onListGetView(i, inflate, viewGroup, getItemId(i));
        return inflate;
    }

    public int setItems(List<RssCatListItem> list) {
        if (this.items != null) {
            // An existing list is cleared in place rather than replaced.
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            for (RssCatListItem rssCatListItem : list) {
                // Null entries are dropped, so the returned count can be smaller than the input:
                // [a, null, b] gives 2. Observers are not notified here.
                if (rssCatListItem != null) {
                    this.items.add(rssCatListItem);
                }
            }
        }
        return this.items.size();
    }

    public void setSearchStats(SearchStatsParams searchStatsParams, int position) {
        // Click handlers read both fields when a click happens, so rows built earlier still report
        // the latest values.
        this.statsParams = searchStatsParams;
        this.position = position;
    }
}
