package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.reading.rss.channels.adapters.binder.ChannelDividerBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssBigImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType107Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType108Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType109Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType12Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType138Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType139Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType13Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType140Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType143Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType145Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType147Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType148Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType149Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType150Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType151Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType152Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType16Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType25Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType26Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType30Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType36Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType37Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType38Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType40Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType41Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType42Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType43Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType44Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType45Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType46Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType47Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType48Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType49Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType54Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType55Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType56Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType57Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType58Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType59Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType61Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType62Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType63Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType64Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType65Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType66Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType67Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType68Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType69Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType70Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType71Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType72Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType83Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType84Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType89Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType90Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType91Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType92Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType93Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType94Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType96Binder;
import com.tencent.reading.rss.channels.adapters.binder.ViewType97Binder;
import com.tencent.reading.rss.channels.adapters.binder.image.ViewType76Binder;
import com.tencent.reading.rss.channels.adapters.binder.image.ViewType77Binder;
import com.tencent.reading.rss.channels.adapters.binder.image.ViewType78Binder;
import com.tencent.reading.rss.channels.adapters.binder.image.ViewType79Binder;
import com.tencent.reading.rss.channels.adapters.binder.image.ViewType80Binder;
import com.tencent.reading.rss.channels.adapters.binder.image.ViewType95Binder;
import com.tencent.reading.rss.channels.adapters.binder.media.LiveChannelBinder;
import com.tencent.reading.rss.channels.adapters.binder.signin.WelfareSignInBinder;
import com.tencent.reading.rss.channels.weibostyle.ViewType110Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType111Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType112Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType113Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType114Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType115Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType116Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType117Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType135Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType136Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType137Binder;
import com.tencent.reading.rss.channels.weibostyle.ViewType144Binder;
import com.tencent.reading.rss.trackhot.ViewMoreBinder;
import com.tencent.reading.utils.MobileUtil;

/**
 * 根据 viewType 创建具体的 ChannelItemBinder，未知类型使用 RssTextViewBinder
 *
 * @see #create(int, Context) 该方法最终会返回一个识别后的 ChannelItemBinder
 */
public class ViewTypeFactory implements AbsListView.RecyclerListener, BinderCreator<ChannelItemBinder> {

    /**
     * Builds a new binder on every call; nothing is cached or reused. Types without a case, such
     * as 1 to 6, 8 to 11, 14, 15, 17 and 18, reach the default branch and get a plain
     * RssTextViewBinder. An unknown type therefore does not produce null. Null comes back only
     * when a constructor throws in a non-debuggable build.
     */
    @Override
    public ChannelItemBinder create(int viewType, Context context) {
        // Stays null if the chosen constructor throws, and the decorators then receive null.
        ChannelItemBinder view = null;
        try {
            // Case numbers mostly match the number in the ViewTypeNBinder class name. The
            // exceptions are 0, 7, 19, 88, 141 and 142. The decorators see only the returned
            // instance, not the type number, so they choose by class.
            switch (viewType) {
                // Type 0 and the default branch build the same RssTextViewBinder, so 0 behaves
                // like any unlisted type.
                case 0:
                    view = new RssTextViewBinder(context);
                    break;
                // Type 7 gives RssBigImageBinder, the class that ListItemMetaBinder.hideExtraViews
                // checks before hiding bigVideoMask.
                case 7:
                    view = new RssBigImageBinder(context);
                    break;
                case 12:
                    view = new ViewType12Binder(context);
                    break;
                case 13:
                    view = new ViewType13Binder(context);
                    break;
                case 16:
                    view = new ViewType16Binder(context);
                    break;
                // BaseViewFactory also builds a ChannelDividerBinder for type 19, so both
                // factories handle dividers the same way.
                case 19:
                    view = new ChannelDividerBinder(context);
                    break;
                case 25:
                    view = new ViewType25Binder(context);
                    break;
                case 26:
                    view = new ViewType26Binder(context);
                    break;
                case 30:
                    view = new ViewType30Binder(context);
                    break;
                case 36:
                    view = new ViewType36Binder(context);
                    break;
                case 37:
                    view = new ViewType37Binder(context);
                    break;
                case 38:
                    view = new ViewType38Binder(context);
                    break;
                case 40:
                    view = new ViewType40Binder(context);
                    break;
                case 41:
                    view = new ViewType41Binder(context);
                    break;
                case 42:
                    view = new ViewType42Binder(context);
                    break;
                case 43:
                    view = new ViewType43Binder(context);
                    break;
                case 44:
                    view = new ViewType44Binder(context);
                    break;
                case 45:
                    view = new ViewType45Binder(context);
                    break;
                case 46:
                    view = new ViewType46Binder(context);
                    break;
                case 47:
                    view = new ViewType47Binder(context);
                    break;
                case 48:
                    view = new ViewType48Binder(context);
                    break;
                case 49:
                    view = new ViewType49Binder(context);
                    break;
                case 54:
                    view = new ViewType54Binder(context);
                    break;
                case 55:
                    view = new ViewType55Binder(context);
                    break;
                case 56:
                    view = new ViewType56Binder(context);
                    break;
                case 57:
                    view = new ViewType57Binder(context);
                    break;
                case 58:
                    view = new ViewType58Binder(context);
                    break;
                case 59:
                    view = new ViewType59Binder(context);
                    break;
                case 61:
                    view = new ViewType61Binder(context);
                    break;
                case 62:
                    view = new ViewType62Binder(context);
                    break;
                case 63:
                    view = new ViewType63Binder(context);
                    break;
                case 64:
                    view = new ViewType64Binder(context);
                    break;
                case 65:
                    view = new ViewType65Binder(context);
                    break;
                case 66:
                    view = new ViewType66Binder(context);
                    break;
                case 67:
                    view = new ViewType67Binder(context);
                    break;
                case 68:
                    view = new ViewType68Binder(context);
                    break;
                case 69:
                    view = new ViewType69Binder(context);
                    break;
                case 70:
                    view = new ViewType70Binder(context);
                    break;
                case 71:
                    view = new ViewType71Binder(context);
                    break;
                case 72:
                    view = new ViewType72Binder(context);
                    break;
                // Types 76 to 80 and type 95 use binders from the image package.
                case 76:
                    view = new ViewType76Binder(context);
                    break;
                case 77:
                    view = new ViewType77Binder(context);
                    break;
                case 78:
                    view = new ViewType78Binder(context);
                    break;
                case 79:
                    view = new ViewType79Binder(context);
                    break;
                case 80:
                    view = new ViewType80Binder(context);
                    break;
                case 83:
                    view = new ViewType83Binder(context);
                    break;
                case 84:
                    view = new ViewType84Binder(context);
                    break;
                // Type 88 maps to WelfareSignInBinder rather than to a ViewTypeNBinder class.
                case 88:
                    view = new WelfareSignInBinder(context);
                    break;
                case 89:
                    view = new ViewType89Binder(context);
                    break;
                case 90:
                    view = new ViewType90Binder(context);
                    break;
                case 91:
                    view = new ViewType91Binder(context);
                    break;
                case 92:
                    view = new ViewType92Binder(context);
                    break;
                case 93:
                    view = new ViewType93Binder(context);
                    break;
                case 94:
                    view = new ViewType94Binder(context);
                    break;
                case 95:
                    view = new ViewType95Binder(context);
                    break;
                case 96:
                    view = new ViewType96Binder(context);
                    break;
                case 97:
                    view = new ViewType97Binder(context);
                    break;
                case 107:
                    view = new ViewType107Binder(context);
                    break;
                case 108:
                    view = new ViewType108Binder(context);
                    break;
                case 109:
                    view = new ViewType109Binder(context);
                    break;
                // Types 110 to 117, 135 to 137 and 144 use binders from the weibostyle package.
                case 110:
                    view = new ViewType110Binder(context);
                    break;
                case 111:
                    view = new ViewType111Binder(context);
                    break;
                case 112:
                    view = new ViewType112Binder(context);
                    break;
                case 113:
                    view = new ViewType113Binder(context);
                    break;
                case 114:
                    view = new ViewType114Binder(context);
                    break;
                case 115:
                    view = new ViewType115Binder(context);
                    break;
                case 116:
                    view = new ViewType116Binder(context);
                    break;
                case 117:
                    view = new ViewType117Binder(context);
                    break;
                case 135:
                    view = new ViewType135Binder(context);
                    break;
                case 136:
                    view = new ViewType136Binder(context);
                    break;
                case 137:
                    view = new ViewType137Binder(context);
                    break;
                case 138:
                    view = new ViewType138Binder(context);
                    break;
                case 139:
                    view = new ViewType139Binder(context);
                    break;
                case 140:
                    view = new ViewType140Binder(context);
                    break;
                // Types 141 and 142 map to ViewMoreBinder and LiveChannelBinder, not to
                // ViewTypeNBinder classes.
                case 141:
                    view = new ViewMoreBinder(context);
                    break;
                case 142:
                    view = new LiveChannelBinder(context);
                    break;
                case 143:
                    view = new ViewType143Binder(context);
                    break;
                case 144:
                    view = new ViewType144Binder(context);
                    break;
                case 145:
                    view = new ViewType145Binder(context);
                    break;
                // There is no case for 146, so it falls to the default RssTextViewBinder.
                case 147:
                    view = new ViewType147Binder(context);
                    break;
                case 148:
                    view = new ViewType148Binder(context);
                    break;
                case 149:
                    view = new ViewType149Binder(context);
                    break;
                case 150:
                    view = new ViewType150Binder(context);
                    break;
                case 151:
                    view = new ViewType151Binder(context);
                    break;
                case 152:
                    view = new ViewType152Binder(context);
                    break;
                // Type 4 also lands here. GifBinder for type 4 comes only from SpecialViewFactory,
                // or from FallbackWrapDecorator, which checks for 4 before delegating.
                default:
                    view = new RssTextViewBinder(context);
                    break;
            }
        } catch (Exception e) {
            // A failing constructor is logged. Debuggable builds rethrow a RuntimeException that
            // carries only the message text, not the original exception as its cause. Other builds
            // fall through and return null.
            e.printStackTrace();
            if (MobileUtil.isDebuggable()) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return view;
    }

    /**
     * Nothing is released or reset when a view is moved to the scrap heap.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
    }
}
