/*
 * Shows a centered popup describing a media account. show packs the item and a display type into
 * fragment arguments. onCreateDialog builds the transparent window with the layout.
 * onActivityCreated then finds the views, wires the close button and binds the item, in that
 * order, because binding writes into the views found first. Type 0 shows the text description,
 * types 1 to 3 show a count with a prefix, a unit icon and a label, and the Qie icon depends on
 * remote config and the account check.
 */
package com.tencent.reading.mediacenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mediacenter.manager.CountUnit;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.basecomponent.base.font.FontUtils;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;

public class MediaCenterDescTipsDialog extends BaseDialogFragment {
    /**
     * Both margins are read once from application resources when the class loads. The description
     * margin is used for type 0 and the stats margin for the count types.
     */
    private static int descTopMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.B3);
    private static int statsTopMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.C3);

    /**
     * The item and type travel as fragment arguments, so they are still there if the framework
     * re-creates the fragment.
     */
    public static MediaCenterDescTipsDialog newInstance(Bundle args) {
        final MediaCenterDescTipsDialog dialog = new MediaCenterDescTipsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private HeadIconView headIcon;
    private TextView channelName;
    private ImageView qieIcon;
    private TextView vipDescView;
    private TextView descView;
    private TextView countView;
    private IconFont iconView;
    private TextView countLabelView;
    private View closeView;

    private void setupCloseListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed keeps a close tap from throwing after the
                // activity has saved its state; the click is then passed on to the event
                // collector.
                dismissAllowingStateLoss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Looks views up in the dialog's content, so it only works after onCreateDialog has set the
     * layout; the count text also gets the custom typeface here.
     */
    private void findViews(Dialog dialog) {
        headIcon = (HeadIconView) dialog.findViewById(R.id.head_icon);
        channelName = (TextView) dialog.findViewById(R.id.channel_name);
        qieIcon = (ImageView) dialog.findViewById(R.id.qie_icon);
        vipDescView = (TextView) dialog.findViewById(R.id.vip_desc);

        descView = (TextView) dialog.findViewById(R.id.desc_view);

        countView = (TextView) dialog.findViewById(R.id.count_view);
        FontUtils.applyTypeface(countView);
        iconView = (IconFont) dialog.findViewById(R.id.icon_view);
        countLabelView = (TextView) dialog.findViewById(R.id.count_label_view);
        closeView = dialog.findViewById(R.id.close_view);
    }

    public static void show(Context host, RssCatListItem item, int desType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_rss_item", item);
        bundle.putInt("key_type", desType);
        // The host must be an Activity, or the cast throws; the dialog goes on the framework
        // fragment manager under a fixed tag.
        Activity activity = (Activity) host;
        MediaCenterDescTipsDialog dialog = MediaCenterDescTipsDialog.newInstance(bundle);
        dialog.showAllowingStateLoss(activity.getFragmentManager(), "MediaCenterDescTipsDialogFragment");

    }

    private void bindItem(Bundle bundle) {
        RssCatListItem item = bundle.getParcelable("key_rss_item");
        int desType = bundle.getInt("key_type");
        // Without an item, every view keeps its inflated defaults.
        if (item == null) {
            return;
        }

        String headerIconPath = StringUtils2.nullToEmpty(item.getIcon());
        // The head icon is requested only for a non-empty path, with the flex icon as placeholder
        // and the VIP level passed as the radius.
        if (headerIconPath != null && headerIconPath.length() > 0) {
            headIcon.setUrlInfo(ImageRequestBuilder.create(headerIconPath)
                    .setWidth(2131231033)
                    .setPlaceholderUrl(item.getFlex_icon())
                    .setRadius(item.getVipLevel()).build());
        }

        channelName.setText(StringUtils2.nullToEmpty(item.getChlname()));
        // Selecting the name lets a marquee ellipsize, if the layout sets one, scroll a long
        // channel name.
        channelName.setSelected(true);

        String vipDesc = item.getVip_desc();

        if (!StringUtils2.isEmpty(vipDesc)) {
            vipDescView.setVisibility(View.VISIBLE);
            vipDescView.setText(vipDesc);
        } else {
            vipDescView.setVisibility(View.GONE);
        }

        // The description's top margin is chosen per type below by changing this params object in
        // place.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) descView.getLayoutParams();

        if (desType == 0) {
            countView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            countLabelView.setVisibility(View.GONE);

            String desc = item.getDesc();
            if (!StringUtils2.isEmpty(desc)) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            } else {
                descView.setVisibility(View.GONE);
            }

            params.topMargin = descTopMargin;
        } else {
            // For count types the description view becomes the prefix before the number; type 1
            // overwrites the default prefix below.
            countView.setVisibility(View.VISIBLE);
            countLabelView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);

            descView.setText("共获");
            params.topMargin = statsTopMargin;

            if (desType == 1) {
                // A missing or unparsable fan count becomes 0. splitCount returns the display
                // number and a unit index, and the unit's icon code is shown next to the number,
                // or hidden when the code is empty.
                long count = StringUtils2.parseLongOrDefault(item.getSubCount(), 0L);
                Pair<String, Integer> pair = StringUtils2.splitCount(String.valueOf(count));
                countView.setText(pair.first);
                String unit = CountUnit.getLocalizedUnit(pair.second);
                setIconCode(unit);
                descView.setText("共有");
                countLabelView.setText("粉丝");
            } else if (desType == 2) {
                long count = StringUtils2.parseLongOrDefault(item.getReadCount(), 0L);
                Pair<String, Integer> pair = StringUtils2.splitCount(String.valueOf(count));
                countView.setText(pair.first);
                String unit = CountUnit.getLocalizedUnit(pair.second);
                setIconCode(unit);
                countLabelView.setText("浏览量");

            } else if (desType == 3) {
                // The like count is used as a number directly, with no string parsing.
                Pair<String, Integer> pair = StringUtils2.splitCount(String.valueOf(item.getLikeCount()));
                countView.setText(pair.first);
                String unit = CountUnit.getLocalizedUnit(pair.second);
                setIconCode(unit);
                countLabelView.setText("点赞量");

            } else {
                // Unknown types hide the count, label and prefix; the icon view is left as
                // inflated.
                countView.setVisibility(View.GONE);
                countLabelView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
            }

        }

        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // The Qie icon appears only when remote config exists, turns the icon on, and the account
        // passes the check; every other case hides it.
        if (remoteConfigV2 != null && remoteConfigV2.isShowQiEIcon()) {
            if (ChildTypeUtils.isQeAccountAllowed(item)) {
                qieIcon.setVisibility(View.VISIBLE);
            } else {
                qieIcon.setVisibility(View.GONE);
            }
        } else {
            qieIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments nothing is bound and the close button gets no listener.
        if (bundle == null) {
            return;
        }
        Dialog dialog = getDialog();
        findViews(dialog);
        setupCloseListener();
        bindItem(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // A ReportDialog with the transparent style is used; a touch outside cancels it.
        Dialog dialog = new ReportDialog(activity, R.style.transparent_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.media_center_desc_tips_dialog);
        // A clear window background lets the layout's own shape show; the window wraps its content
        // and stays centered.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * The same code is passed as both icon codes; an empty code hides the icon rather than showing
     * a blank one.
     */
    public void setIconCode(String code) {

        if (StringUtils2.isEmpty(code)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setIconCode(code, code);
            iconView.setVisibility(View.VISIBLE);
        }
    }
}
