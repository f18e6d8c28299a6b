/*
 * Binds the divider row of a channel list, which shows the channel name followed by a label. The
 * text colour and icon come from the skin service when it supplies both a colour and an icon, and
 * from built-in resources otherwise. bindViews looks up the two views and subscribes to
 * skin-change events on the main thread. Both that subscription and bindItem call
 * refreshDividerStyle, so the row restyles on every bind and on every skin change while its view
 * is attached.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DividerItemBinder extends BaseChannelListItemBinder {

    private TextView dividerText;
    private IconFontView dividerIcon;
    /**
     * Starts as the default label resource; refreshDividerStyle overwrites it with the skin's text
     * when that text is non-empty.
     */
    protected String dividerLabel = AppGlobals.getApplication().getResources().getString(R.string.divider_guess);

    public DividerItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_list_item_type_divider;
    }

    @Override
    protected void initViews() {
        this.viewType = 19;
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);
        refreshDividerStyle();
    }

    /**
     * 状态处理
     * @param pressed
     * @param selected
     */
    @Override
    protected void updateMarginVisibility(boolean pressed, boolean selected) {
    }


    @Override
    protected void bindViews() {
        if (convertView != null) {
            dividerText = (TextView) convertView.findViewById(R.id.divider_text);
            dividerIcon = (IconFontView) convertView.findViewById(R.id.divider_icon);
            // RxLifecycle ties the subscription to convertView, so it ends when the view detaches.
            // observeOn moves handling to the main thread because refreshDividerStyle changes
            // views.
            EventBus.getInstance().toObservable(AppSkinChangeEvent.class)
                    .compose(RxLifecycleAndroid.bindView(convertView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {

                @Override
                public void accept(Object o) throws Exception {
                    onSkinChanged((AppSkinChangeEvent) o);
                }

                public void onSkinChanged(AppSkinChangeEvent event) {
                    refreshDividerStyle();
                }
            });
        }
    }

    /**
     * 换肤时刷新分割线样式
     */
    public void refreshDividerStyle() {
        // Both views stay null until bindViews has run with a convertView, so an earlier call does
        // nothing.
        if (dividerText != null && dividerIcon != null) {
            //自定义分割线字体颜色
            String tipsFontColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getListDividerFontColor();
            //自定义分割线图标
            Drawable tipsIcon = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getListDividerIconDrawable();
            // Custom styling needs both values; a colour with no icon, or an icon with no colour,
            // falls back to the default colour and icon-font glyph. A malformed colour string
            // makes Color.parseColor throw.
            if (!TextUtils.isEmpty(tipsFontColor) && tipsIcon != null) {
                dividerText.setTextColor(Color.parseColor(tipsFontColor));
                // The glyph text is cleared so it is not drawn over the skin drawable.
                dividerIcon.setText("");
                dividerIcon.setBackgroundDrawable(tipsIcon);
            } else {
                dividerText.setTextColor(context.getResources().getColor(R.color.divider_txt_color_n));
                dividerIcon.setText(R.string.iconfont_fenge);
                dividerIcon.setBackgroundDrawable(null);
            }
            //自定义分割线文案
            String tipsText = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getListDividerText();
            dividerLabel = TextUtils.isEmpty(tipsText) ? AppGlobals.getApplication().getResources().getString(R.string.divider_guess) : tipsText;
            // The bracket-normalised channel name is followed directly by the label, with no
            // separator between them.
            dividerText.setText(StringUtils2.normalizeBrackets(getAdapter().getChannel().getChannelName()) + dividerLabel);
        }
    }
}
