/*
 * Binds the divider row of a channel list, which shows the channel name followed by a label, with
 * a text colour, icon glyph and icon background taken from the app skin service. If the skin lacks
 * a colour or a drawable, default resources are used instead. The skin is reapplied on every bind
 * and on every AppSkinChangeEvent. The event subscription is made once in bindViews and tied to
 * convertView's lifetime. Margin updates are ignored for this row.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ChannelDividerBinder extends BaseChannelListItemBinder {

    private TextView dividerText;
    private IconFontView dividerIcon;

    /**
     * Default label from string resources. refreshSkin replaces it with the skin's text when that
     * text is set.
     */
    protected String dividerLabel = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.channel_list_item_divider_text_p2);;

    public ChannelDividerBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        // No views or subscription are set up without a convertView.
        if (null != convertView) {
            dividerText = convertView.findViewById(MainBaseResources.Id2.channel_divider_text);
            dividerIcon = convertView.findViewById(MainBaseResources.Id2.channel_divider_icon);
            // The subscription is bound to convertView's lifetime. Events are delivered on the main
            // thread because refreshSkin() changes views.
            EventBus.getInstance().toObservable(AppSkinChangeEvent.class)
                    .compose(RxLifecycleAndroid.<AppSkinChangeEvent>bindView(convertView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AppSkinChangeEvent>() {
                        @Override
                        public void accept(AppSkinChangeEvent appSkinChangeEvent) throws Exception {
                            handleEvent(appSkinChangeEvent);
                        }

                        public void handleEvent(AppSkinChangeEvent event) {

                            refreshSkin();

                        }

                    });
        }
    }

    @Override
    protected void initViews() {
        // Sets viewType to 19 for this binder.
        viewType = 19;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.rss_channel_new_item_divider;
    }

    public void refreshSkin() {
        // Does nothing until bindViews() has found both views.
        if (dividerText != null && dividerIcon != null) {
            String textColor = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getListDividerFontColor();
            Drawable bg = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getListDividerIconDrawable();
            // The skin colour and the drawable are needed together. If either is missing, both the
            // text colour and the icon go back to the defaults, so part of a skin is never mixed
            // with default parts.
            if (TextUtils.isEmpty(textColor) || bg == null) {
                // fallback to default
                dividerText.setTextColor(context.getResources().getColor(MainBaseResources.ColorResources.channel_list_item_new_divider_text));
                // The default look is the refresh glyph with no background. The skinned branch
                // does the reverse, clearing the glyph and setting the drawable.
                dividerIcon.setText(MainBaseResources.StringResources.icon_refresh);
                dividerIcon.setBackgroundDrawable(null);
            } else {
                // textColor must be a string that Color.parseColor accepts, such as "#RRGGBB".
                // Otherwise parseColor throws IllegalArgumentException.
                dividerText.setTextColor(Color.parseColor(textColor));
                dividerIcon.setText("");
                dividerIcon.setBackgroundDrawable(bg);
            }
            String customText = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getListDividerText();
            // The label is chosen again on every refresh, so a skin that drops its custom text
            // goes back to the resource default instead of keeping the old text.
            if (!TextUtils.isEmpty(customText)) {
                dividerLabel = customText;
            } else {
                dividerLabel = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.channel_list_item_divider_text_p2);
            }
            // Text is the adapter channel's name, with brackets normalised by StringUtils2,
            // followed directly by the label, with no separator. The adapter's channel must be
            // present here.
            dividerText.setText(StringUtils2.normalizeBrackets(getAdapter().getChannel().getChannelName()) + dividerLabel);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Reapplied on each bind so a reused row shows the current skin and channel name.
        refreshSkin();
    }

    @Override
    protected void updateMarginVisibility(boolean showTopMargin, boolean showBottomMargin) {
    }

}
