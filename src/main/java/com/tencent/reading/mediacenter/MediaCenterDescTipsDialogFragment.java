/*
 * Shows a centred dialog about one media account that closes on an outside tap. It displays the
 * account's avatar, name and authorization text, plus either its description or one count
 * statistic. show() puts the item and a display type into the fragment arguments, and
 * onCreateDialog builds the window from a layout. onActivityCreated then binds the views, wires
 * the close button and fills the views from those arguments, in that order because the later steps
 * use the view fields. The display type decides which of the summary, count, unit-icon and label
 * views are visible and what they read.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.CountUnits;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.basecomponent.base.BaseDialogFragment;
import com.tencent.thinker.basecomponent.base.font.TypefaceHelper;
import com.tencent.thinker.framework.base.model.ItemTypes;

public class MediaCenterDescTipsDialogFragment extends BaseDialogFragment {

    /**
     * Numeric part of a count statistic; bindViews gives it the helper typeface.
     */
    private TextView count;
    private TextView summary;
    /**
     * Label after the count that names what was counted; hidden for the description type.
     */
    private TextView unit;
    private HeadIconView mediaIcon;
    private ImageView qiEIcon;
    private TextView mediaName;
    private TextView authorizeDesc;
    /**
     * Glyph for the count's magnitude unit; it is set through setCountUnit and hidden when no unit
     * applies.
     */
    private IconFont countUnit;
    private View submitButton;

    /**
     * Both margins are read once from application resources when the class loads, so the
     * application must exist by then. The summary gets the small one for the description type and
     * the large one above a count.
     */
    private static int smallTopMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp10);
    private static int largeTopMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp22);

    public static MediaCenterDescTipsDialogFragment newInstance(Bundle arg) {
        MediaCenterDescTipsDialogFragment instance = new MediaCenterDescTipsDialogFragment();
        instance.setArguments(arg);
        return instance;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. The type selects the
     * body (0 description, 1 subscribers, 2 reads, 3 likes, any other value no statistic) and is
     * read back in fillData under the same keys.
     */
    public static void show(Context context, RssCatListItem item, int type) {
        Bundle arg = new Bundle();
        arg.putParcelable("key_rss_item", item);
        arg.putInt("key_type", type);
        MediaCenterDescTipsDialogFragment dlg = newInstance(arg);
        dlg.showAllowingStateLoss(((Activity) context).getFragmentManager(), "MediaCenterDescTipsDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A transparent background lets the layout draw its own card, and wrap-content size with
        // centre gravity keeps the window floating around that content.
        Dialog dialog = new Dialog(getActivity(), MainBaseResources.Styles.Theme_FullWidth_NoTitleBar_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(MainBaseResources.Layout2.dialog_media_center_desc_tips);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arg = getArguments();
        // Without arguments nothing is bound, so the dialog keeps the layout as inflated and the
        // close button gets no listener; an outside tap still cancels it.
        if (arg == null) {
            return;
        }
        Dialog dialog = getDialog();
        bindViews(dialog);
        setupClickListener();
        fillData(arg);
    }

    private void fillData(Bundle arg) {
        RssCatListItem catListItem = arg.getParcelable("key_rss_item");
        int type = arg.getInt("key_type");
        // A missing item leaves every view at its layout default.
        if (catListItem == null) {
            return;
        }
        String icon = StringFormatUtils.nullToEmpty(catListItem.getIcon());
        // The avatar is requested only for a non-empty icon URL, with the flex icon passed as the
        // placeholder URL; otherwise the icon view keeps what the layout gives it.
        if (icon != null && icon.length() > 0) {
            mediaIcon.setUrlInfo(ImageRequestBuilder.create(icon)
                    .setWidth(MainBaseResources.DrawableRes.default_icon_head_round)
                    .setPlaceholderUrl(catListItem.getFlex_icon())
                    .setRadius(catListItem.getVipLevel()).build());
        }
        mediaName.setText(StringFormatUtils.nullToEmpty(catListItem.getChlname()));
        mediaName.setSelected(true);

        // The authorization line takes no space when the item has no VIP description.
        String vipDesc = catListItem.getVip_desc();
        if (!StringFormatUtils.isEmpty(vipDesc)) {
            authorizeDesc.setVisibility(View.VISIBLE);
            authorizeDesc.setText(vipDesc);
        } else {
            authorizeDesc.setVisibility(View.GONE);
        }
        // These params are changed in place below, so the summary moves down for the count types
        // and up for the description type.
        ConstraintLayout.LayoutParams summaryLayoutParams = (ConstraintLayout.LayoutParams) summary.getLayoutParams();

        // 0: description, 1: subscriber count, 2: read count, 3: like count
        if (type == 0) {
            count.setVisibility(View.GONE);
            countUnit.setVisibility(View.GONE);
            unit.setVisibility(View.GONE);
            // The description type hides every count view and shows the summary only when a
            // description exists.
            String desc = catListItem.getDesc();
            if (!StringFormatUtils.isEmpty(desc)) {
                summary.setVisibility(View.VISIBLE);
                summary.setText(desc);
            } else {
                summary.setVisibility(View.GONE);
            }
            summaryLayoutParams.topMargin = smallTopMargin;
        } else {
            count.setVisibility(View.VISIBLE);
            unit.setVisibility(View.VISIBLE);
            summary.setVisibility(View.VISIBLE);
            // Default prefix for the count types; the subscriber branch replaces it, while the
            // read and like branches keep it.
            summary.setText("共获");
            summaryLayoutParams.topMargin = largeTopMargin;
            if (type == 1) {
                // The subscriber count arrives as text and is parsed with 0 as the fallback. It is
                // then turned back into a string so splitNumberUnit can split it into the shown
                // number and a unit code, which CountUnits maps to an icon string.
                long subCount = StringFormatUtils.parseLongOrKeep(catListItem.getSubCount(), 0);
                String countText = String.valueOf(subCount);
                Pair<String, Integer> countAndUnit = StringFormatUtils.splitNumberUnit(countText);
                count.setText(countAndUnit.first);
                setCountUnit(CountUnits.getUnitIcon(countAndUnit.second));
                summary.setText("共有");
                unit.setText("粉丝");
            } else if (type == 2) {
                long readCount = StringFormatUtils.parseLongOrKeep(catListItem.getReadCount(), 0);
                String countText = String.valueOf(readCount);
                Pair<String, Integer> countAndUnit = StringFormatUtils.splitNumberUnit(countText);
                count.setText(countAndUnit.first);
                setCountUnit(CountUnits.getUnitIcon(countAndUnit.second));
                unit.setText("浏览量");
            } else if (type == 3) {
                // The like count goes straight through String.valueOf, without the parse step the
                // other two counts use.
                String countText = String.valueOf(catListItem.getLikeCount());
                Pair<String, Integer> countAndUnit = StringFormatUtils.splitNumberUnit(countText);
                count.setText(countAndUnit.first);
                setCountUnit(CountUnits.getUnitIcon(countAndUnit.second));
                unit.setText("点赞量");
            } else {
                count.setVisibility(View.GONE);
                unit.setVisibility(View.GONE);
                summary.setVisibility(View.GONE);
            }
        }

        // The badge shows only when the remote config exists, enables it, and ItemTypes accepts
        // this item; every other case hides it.
        INewsRemoteConfigHelper configService = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class);
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) configService.getConfig();
        if (remoteConfigV2 != null && remoteConfigV2.isShowQiEIcon() && ItemTypes.isQeAccountAllowed(catListItem)) {
            qiEIcon.setVisibility(View.VISIBLE);
        } else {
            qiEIcon.setVisibility(View.GONE);
        }
    }

    /**
     * An empty code hides the unit icon, so a count without a unit shows only the number.
     * Otherwise the same string is passed as both arguments of setIconCode before the icon is made
     * visible.
     */
    public void setCountUnit(String content) {
        if (StringFormatUtils.isEmpty(content)) {
            countUnit.setVisibility(View.GONE);
        } else {
            countUnit.setIconCode(content, content);
            countUnit.setVisibility(View.VISIBLE);
        }
    }

    private void setupClickListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the button dismiss the dialog even after the activity
                // has saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    private void bindViews(Dialog dialog) {
        // Each view is looked up in the dialog's own content, so this must run after
        // onCreateDialog has set the layout.
        mediaIcon = dialog.findViewById(MainBaseResources.Id2.media_center_desc_tips_media_icon);
        mediaName = dialog.findViewById(MainBaseResources.Id2.media_center_desc_tips_media_name);
        qiEIcon = dialog.findViewById(MainBaseResources.Id2.media_center_desc_tips_icon_qiehao);
        authorizeDesc = dialog.findViewById(MainBaseResources.Id2.media_center_desc_tips_authorize_desc);
        summary = dialog.findViewById(MainBaseResources.Id2.media_center_desc_tips_summary);
        count = dialog.findViewById(MainBaseResources.Id2.media_center_desc_tips_count);
        // The count digits get the helper's typeface once here, not on every fill.
        TypefaceHelper.applyTypeface(count);
        countUnit = dialog.findViewById(MainBaseResources.Id2.media_center_desc_tips_count_unit);
        unit = dialog.findViewById(MainBaseResources.Id2.media_center_desc_tips_unit);
        submitButton = dialog.findViewById(MainBaseResources.Id2.media_center_desc_tips_submit);
    }
}
