/*
 * Drives one Viola entry row in the same RecyclerView list, using the same child view ids as
 * MineTabEntryHolder. On construction it binds views, creates a MineViolaEntryPresenter with
 * itself as the view and asks it to refresh, and the presenter then fills the row through
 * setTitle, setPhoneNumber, setCode and setCombinedInfo. A click resolves the row's adapter
 * position to its MineTabItem and passes that item's viola URL, MD5, id and version, together with
 * the holder's Context, to onShortcutClick. When the id is "my_course", a click report is sent
 * first.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.MineTabEntryListContract;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.presenter.MineViolaEntryPresenter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.List;

/**
 * 我的tab中 Viola 入口的条目 View
 */
public class ViolaEntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MineTabEntryListContract.MineTabEntryListView {
    /**
     * 当前显示的title
     */
    public TextView entryName;
    /**
     * 推荐信息
     */
    public TextView recommendInfo;
    /**
     * 推荐信息展示View
     */
    public LinearLayout recommRoot;
    /**
     * 小红点
     */
    public View redDot;
    /**
     * 文字旁的小红点
     */
    public View textRedDot;
    /**
     * 图片旁的小红点
     */
    public View imageRedDot;
    /**
     * 图片View
     */
    public AsyncImageView recommendImage;
    private final String violaEntryTag = "mine_tab_viola_entry_v";
    /**
     * [Presenter]
     */
    private MineTabEntryListContract.MineTabEntryListPresenter presenter;
    /**
     * 点击时根据位置获取条目
     */
    private MineTabAdapter adapter;
    /**
     * 所在的列表，用于获取点击位置
     */
    private RecyclerView recyclerView;
    private View recommendImageWrapper;
    private String title;

    /**
     * Context of the holder's view, forwarded to the presenter on click.
     */
    private final Context context;
    private String combinedInfo;
    private String subText;
    private String imageUrl;


    public ViolaEntryHolder(View view, MineTabAdapter adapter, MineTabContract.MineTabPresenter parentPresenter) {
        super(view);
        this.context = view.getContext();
        this.adapter = adapter;
        // The host list comes from the parent presenter's pull-zoom wrapper; onClick uses it to
        // map the clicked view to an adapter position.
        recyclerView = (RecyclerView) parentPresenter.getPullZoomView().getWrapperView();
        // Views are bound before the presenter is created, since the presenter receives this
        // holder as its view.
        bindViews(view);
        bindPresenter(new MineViolaEntryPresenter(this, adapter, parentPresenter));
        getPresenter().refresh(); // 刷新
        bindClickListener(view);
    }

    private void bindViews(View view) {
        entryName = view.findViewById(R.id.mine_tab_better_normal_entry_name);
        recommRoot = view.findViewById(R.id.recomm_root);
        recommendInfo = view.findViewById(R.id.mine_tab_better_normal_entry_recommend_info);
        recommendImageWrapper = view.findViewById(R.id.mine_tab_better_normal_entry_recommend_image_wrapper);
        recommendImage = view.findViewById(R.id.mine_tab_better_normal_entry_recommend_image);
        redDot = view.findViewById(R.id.mine_tab_better_red_dot);
        textRedDot = view.findViewById(R.id.mine_tab_better_normal_text_red_dot);
        imageRedDot = view.findViewById(R.id.mine_tab_better_normal_image_red_dot);
    }

    private void bindClickListener(View view) {
        view.setOnClickListener(ViolaEntryHolder.this);
    }

    public MineTabEntryListContract.MineTabEntryListPresenter getPresenter() {
        return presenter;
    }

    public void bindPresenter(MineTabEntryListContract.MineTabEntryListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((MineTabEntryListContract.MineTabEntryListPresenter) presenter);
    }

    public void setTitle(String title) {
        this.title = title;
        entryName.setText(title);
    }

    /**
     * subText always takes link, but combinedInfo changes only when both parts are non-empty, so
     * getPhoneNumber can still return an older combination.
     */
    public void setCombinedInfo(String info, String link) {
        subText = link;
        if (!StringFormatUtils.isEmpty(info) && !StringFormatUtils.isEmpty(link)) {
            combinedInfo = info + link;
        }
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        // Empty text hides only the text view; recommRoot keeps whatever visibility it had, for
        // example visible from an earlier setCode.
        if (StringFormatUtils.isEmpty(phoneNumber)) {
            recommendInfo.setVisibility(View.GONE);
            return;
        }

        recommendInfo.setText(phoneNumber);

        recommRoot.setVisibility(View.VISIBLE);
        recommendInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCode(String code) {
        // Stored before the empty check, so an empty code also makes clearInput a no-op.
        imageUrl = code;
        if (StringFormatUtils.isEmpty(code)) {
            recommendImage.setVisibility(View.GONE);
            recommendImageWrapper.setVisibility(View.GONE);
        } else {
            BitmapDrawable drawable = new BitmapDrawable();
            recommendImage.setUrl(ImageRequestBuilder.create(code, drawable, null, -1).build());

            recommRoot.setVisibility(View.VISIBLE);
            recommendImage.setVisibility(View.VISIBLE);
            recommendImageWrapper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearInput() {
        // Reloads the last non-empty image URL and re-shows the image, leaving recommRoot's
        // visibility unchanged.
        if (StringFormatUtils.isEmpty(imageUrl)) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable();
        recommendImage.setUrl(ImageRequestBuilder.create(imageUrl, drawable, null, -1).build());
        recommendImage.setVisibility(View.VISIBLE);
        recommendImageWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPhoneNumber() {
        return combinedInfo;
    }

    @Override
    public String getCode() {
        return subText;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any lookup.
        if (MobileUtil.isRapidRepeat()) {
            return;
        }
        if (recyclerView != null && adapter != null) {
            int index = recyclerView.getChildAdapterPosition(v);

            List<MineTabItem> list = adapter.getItems();

            // A null list or a negative position ends the click with no report or presenter call.
            if (list == null || index < 0) {
                return;
            } else {
                MineTabItem item = list.get(index);
                if (item == null) {
                    return;
                }

                // Only the "my_course" item sends a click report; every other item goes straight
                // to the presenter.
                if ("my_course".equals(item.cloudId)) {
                    ElementActionReport.create()
                            .setArea("my_course")
                            .setElementInfo(ElementInfoFactory.specialLinkInfo("", ""))
                            .setActionInfo(ElementParamFactory.create100202())
                            .sendDefault();
                }

                // Reads the presenter field directly, so a presenter set later through
                // setPresenter receives the click.
                presenter.onShortcutClick(context, item.cloudViolaUrl, item.cloudViolaMd5, item.cloudId,
                        item.cloudVersion);
            }
        }
    }
}
