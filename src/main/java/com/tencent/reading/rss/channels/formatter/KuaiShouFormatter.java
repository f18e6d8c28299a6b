package com.tencent.reading.rss.channels.formatter;

import android.content.Context;

import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;

/**
 * 快手（小视频）频道的内容：按普通RSS频道加载和展示，底部状态由视频tab的控制器按底部类型切换。
 */
public class KuaiShouFormatter<T extends RecyclerRssContentView> extends RssChannelContent<T> {

    /**
     * 返回键收起的底部类型
     */
    public static final String FOOTER_BACK_PRESS = "back_press_footer";

    public KuaiShouFormatter(Context context, IPtsChannelContext ptsChannelContext) {
        super(context, ptsChannelContext);
    }

    /**
     * 设置底部是否显示；收起时（如返回键）不再允许加载更多
     */
    public void setFooterState(boolean isVisible, String footerType) {
        setFooterState(isVisible, isVisible, isVisible, false);
    }

    /**
     * 显示底部并允许加载更多；返回键的底部类型只收起
     */
    public void showFooterState(boolean isVisible, String footerType) {
        if (FOOTER_BACK_PRESS.equals(footerType)) {
            setFooterState(false, footerType);
            return;
        }
        setFooterState(isVisible, true, true, false);
    }
}
