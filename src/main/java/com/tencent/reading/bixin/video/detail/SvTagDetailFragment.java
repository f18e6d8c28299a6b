/*
 * Specialises the detail pager for a tag aggregation page: the tag parcelable from the arguments
 * keys the channel and is attached to every report. Resume and pause drive reportVisibility. On
 * show it starts a page-duration timer; on hide it stops the timer, reports the measured stay with
 * the tag id, and calls reportEnd. bossPageVisit reports the current item together with the tag
 * id.
 */
package com.tencent.reading.bixin.video.detail;

import android.os.Bundle;

import androidx.core.util.Consumer;

import com.tencent.reading.bixin.detail.DetailPresenter;
import com.tencent.reading.bixin.tag.BixinTagItem;
import com.tencent.reading.boss.PageDurationTracker;
import com.tencent.reading.boss.PageStayReport;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.report.builder.BossReporter;
import com.tencent.reading.utils.StringUtils2;

public class SvTagDetailFragment extends BaseSvDetailFragment<DetailPresenter> {

    private BixinTagItem tagItem;

    public static SvTagDetailFragment newInstance(Bundle bundle) {
        SvTagDetailFragment fragment = new SvTagDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // tagItem stays null when the "bixin_tag" argument is missing. Every use below then
            // falls back to the bare prefix or an empty tag id.
            tagItem = arguments.getParcelable("bixin_tag");
        }
    }

    @Override
    protected String createChannelKey() {
        // Appends the tag id to the channel prefix, so each tag gets its own duration timer key.
        // Because getChannelKey caches the first non-empty result, the key is fixed once computed.
        return tagItem != null ? "kb_news_bixin_tag_aggree_detail_channel" + tagItem.getTagid() : "kb_news_bixin_tag_aggree_detail_channel";
    }

    @Override
    public void setPresenter(DetailPresenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        reportVisibility(false);
    }

    @Override
    public boolean canPullDownRefresh() {
        // Pull-down refresh is switched off here, although the base class reports it enabled.
        return false;
    }

    @Override
    protected void reportVisibility(boolean show) {
        super.reportVisibility(show);

        if (show) {
            // Start and stop use the same getChannelKey value, which is what pairs them into one
            // measured stay.
            PageDurationTracker.getInstance().start(getChannelKey(), true);
        } else {
            PageDurationTracker.getInstance().stop(this.getChannelKey(), new Consumer<Float>() {
                @Override
                public void accept(Float aFloat) {
                    // The report sends the fixed channel prefix, not the per-tag key, with the tag
                    // id carried separately.
                    PageStayReport.with(getActivity()).setChannel("kb_news_bixin_tag_aggree_detail_channel").setDuration(String.valueOf(aFloat)).setTagId(tagItem != null ? tagItem.getTagid() : "").build()
                            .report();
                }
            }, true);
            reportEnd();
        }
    }

    @Override
    public void bossPageVisit(boolean isShow, boolean fromUserScroll) {
        // Items without an id are not reported at all.
        if (currentItem != null && !StringUtils2.isEmpty((CharSequence) currentItem.getId())) {
            ElementInfoWrapper elementInfoWrapper = ElementInfoFactory.itemElementInfo(currentItem, tagItem != null ? tagItem.getTagid() : "", "0");
            BossReporter uBuilder = BossReporter.create()
                    .setShow(isShow)
                    .setPage("1", currentItem.getId())
                    .addExtra("owner_info", elementInfoWrapper.element_info)
                    .setExtraInfo(currentItem.boss_extra_info);

            // Only a show caused by user scrolling carries a reference element. The first such
            // report stores the wrapper on the item, so later reports for that item reuse it.
            if (isShow && fromUserScroll) {
                if (currentItem.boss_ref_element == null) {
                    currentItem.boss_ref_element = elementInfoWrapper;
                }
                uBuilder.setRefElement((ElementInfoWrapper) currentItem.boss_ref_element);
                uBuilder.setRefArea(currentItem.boss_ref_area);
            }

            uBuilder.report();
        }
    }
}
