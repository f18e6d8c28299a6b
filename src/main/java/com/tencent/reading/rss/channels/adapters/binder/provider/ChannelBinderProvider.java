package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.reading.cmsdk.CmsdkType30Binder;
import com.tencent.reading.cmsdk.CmsdkType58Binder;
import com.tencent.reading.cmsdk.CmsdkType59Binder;
import com.tencent.reading.cmsdk.CmsdkTypedBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.DividerItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.MediaRecommendCardBinder;
import com.tencent.reading.rss.channels.adapters.binder.Type107Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type108Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type12Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type138Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type139Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type13Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type140Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type143Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type145Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type147Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type148Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type149Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type150Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type151Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type152Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type16Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type25Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type26Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type36Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type37Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type38Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type40Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type41Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type43Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type44Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type45Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type46Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type47Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type48Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type49Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type54Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type55Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type56Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type57Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type61Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type62Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type63Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type64Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type65Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type70Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type71Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type72Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type7Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type83Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type84Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type89Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type90Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type91Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type92Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type93Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type94Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type96Binder;
import com.tencent.reading.rss.channels.adapters.binder.Type97Binder;
import com.tencent.reading.rss.channels.adapters.binder.extra.Type76Binder;
import com.tencent.reading.rss.channels.adapters.binder.extra.Type77Binder;
import com.tencent.reading.rss.channels.adapters.binder.extra.Type78Binder;
import com.tencent.reading.rss.channels.adapters.binder.extra.Type79Binder;
import com.tencent.reading.rss.channels.adapters.binder.extra.Type80Binder;
import com.tencent.reading.rss.channels.adapters.binder.extra.Type95Binder;
import com.tencent.reading.rss.channels.adapters.binder.feature.Type88Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType3Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType110Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType111Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType112Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType113Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType114Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType115Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType116Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType117Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType135Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType136Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType137Binder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleType144Binder;
import com.tencent.reading.rss.trackhot.TrackHotBinder;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 根据类型创建对应的binder，未知类型使用文字模式
 */
public class ChannelBinderProvider implements AbsListView.RecyclerListener, BinderProvider<ChannelItemBinder> {

    /**
     * Makes a new binder on every call. Type 0 and any type not listed get the text-mode binder,
     * so this returns null only when a constructor throws.
     */
    @Override
    public ChannelItemBinder createBinder(int type, Context context) {
        ChannelItemBinder binder = null;
        // Every constructor runs inside this try, so a failing binder is caught here instead of
        // reaching the caller.
        try {
            switch (type) {
                case 0:
                    binder = new ChannelBinderInTextMode(context);
                    break;
                case 7:
                    binder = new Type7Binder(context);
                    break;
                case 12:
                    binder = new Type12Binder(context);
                    break;
                case 13:
                    binder = new Type13Binder(context);
                    break;
                case 16:
                    binder = new Type16Binder(context);
                    break;
                // This is the same divider TypedBinderProvider makes for 19, so both provider
                // families draw 19 alike.
                case 19:
                    binder = new DividerItemBinder(context);
                    break;
                case 25:
                    binder = new Type25Binder(context);
                    break;
                case 26:
                    binder = new Type26Binder(context);
                    break;
                case 30:
                    binder = new CmsdkType30Binder(context);
                    break;
                case 36:
                    binder = new Type36Binder(context);
                    break;
                case 37:
                    binder = new Type37Binder(context);
                    break;
                case 38:
                    binder = new Type38Binder(context);
                    break;
                case 40:
                    binder = new Type40Binder(context);
                    break;
                case 41:
                    binder = new Type41Binder(context);
                    break;
                // MediaChannelDecorateProvider leaves this binder unwrapped and hides its
                // un-interest view. That branch is reached only while this class is a
                // BaseChannelListItemBinder and not a BaseChannelFunctionBinder.
                case 42:
                    binder = new MediaRecommendCardBinder(context);
                    break;
                case 43:
                    binder = new Type43Binder(context);
                    break;
                case 44:
                    binder = new Type44Binder(context);
                    break;
                case 45:
                    binder = new Type45Binder(context);
                    break;
                case 46:
                    binder = new Type46Binder(context);
                    break;
                case 47:
                    binder = new Type47Binder(context);
                    break;
                case 48:
                    binder = new Type48Binder(context);
                    break;
                case 49:
                    binder = new Type49Binder(context);
                    break;
                case 54:
                    binder = new Type54Binder(context);
                    break;
                case 55:
                    binder = new Type55Binder(context);
                    break;
                case 56:
                    binder = new Type56Binder(context);
                    break;
                case 57:
                    binder = new Type57Binder(context);
                    break;
                case 58:
                    binder = new CmsdkType58Binder(context);
                    break;
                case 59:
                    binder = new CmsdkType59Binder(context);
                    break;
                case 61:
                    binder = new Type61Binder(context);
                    break;
                case 62:
                    binder = new Type62Binder(context);
                    break;
                case 63:
                    binder = new Type63Binder(context);
                    break;
                case 64:
                    binder = new Type64Binder(context);
                    break;
                case 65:
                    binder = new Type65Binder(context);
                    break;
                // Types 66 to 69 share one class. The type is passed to the constructor instead of
                // having a class per type.
                case 66:
                    binder = new CmsdkTypedBinder(context, 66);
                    break;
                case 67:
                    binder = new CmsdkTypedBinder(context, 67);
                    break;
                case 68:
                    binder = new CmsdkTypedBinder(context, 68);
                    break;
                case 69:
                    binder = new CmsdkTypedBinder(context, 69);
                    break;
                case 70:
                    binder = new Type70Binder(context);
                    break;
                case 71:
                    binder = new Type71Binder(context);
                    break;
                case 72:
                    binder = new Type72Binder(context);
                    break;
                case 76:
                    binder = new Type76Binder(context);
                    break;
                case 77:
                    binder = new Type77Binder(context);
                    break;
                case 78:
                    binder = new Type78Binder(context);
                    break;
                case 79:
                    binder = new Type79Binder(context);
                    break;
                case 80:
                    binder = new Type80Binder(context);
                    break;
                case 83:
                    binder = new Type83Binder(context);
                    break;
                case 84:
                    binder = new Type84Binder(context);
                    break;
                case 88:
                    binder = new Type88Binder(context);
                    break;
                case 89:
                    binder = new Type89Binder(context);
                    break;
                case 90:
                    binder = new Type90Binder(context);
                    break;
                case 91:
                    binder = new Type91Binder(context);
                    break;
                case 92:
                    binder = new Type92Binder(context);
                    break;
                case 93:
                    binder = new Type93Binder(context);
                    break;
                case 94:
                    binder = new Type94Binder(context);
                    break;
                case 95:
                    binder = new Type95Binder(context);
                    break;
                case 96:
                    binder = new Type96Binder(context);
                    break;
                case 97:
                    binder = new Type97Binder(context);
                    break;
                case 107:
                    binder = new Type107Binder(context);
                    break;
                case 108:
                    binder = new Type108Binder(context);
                    break;
                case 110:
                    binder = new WeiboStyleType110Binder(context);
                    break;
                case 111:
                    binder = new WeiboStyleType111Binder(context);
                    break;
                case 112:
                    binder = new WeiboStyleType112Binder(context);
                    break;
                case 113:
                    binder = new WeiboStyleType113Binder(context);
                    break;
                case 114:
                    binder = new WeiboStyleType114Binder(context);
                    break;
                case 115:
                    binder = new WeiboStyleType115Binder(context);
                    break;
                case 116:
                    binder = new WeiboStyleType116Binder(context);
                    break;
                case 117:
                    binder = new WeiboStyleType117Binder(context);
                    break;
                case 135:
                    binder = new WeiboStyleType135Binder(context);
                    break;
                case 136:
                    binder = new WeiboStyleType136Binder(context);
                    break;
                case 137:
                    binder = new WeiboStyleType137Binder(context);
                    break;
                case 138:
                    binder = new Type138Binder(context);
                    break;
                case 139:
                    binder = new Type139Binder(context);
                    break;
                case 140:
                    binder = new Type140Binder(context);
                    break;
                case 141:
                    binder = new TrackHotBinder(context);
                    break;
                // Type 142 uses the same gallery binder that TypeOneToThreeProvider makes for type
                // 3.
                case 142:
                    binder = new GalleryType3Binder(context);
                    break;
                case 143:
                    binder = new Type143Binder(context);
                    break;
                case 144:
                    binder = new WeiboStyleType144Binder(context);
                    break;
                case 145:
                    binder = new Type145Binder(context);
                    break;
                case 147:
                    binder = new Type147Binder(context);
                    break;
                case 148:
                    binder = new Type148Binder(context);
                    break;
                case 149:
                    binder = new Type149Binder(context);
                    break;
                case 150:
                    binder = new Type150Binder(context);
                    break;
                case 151:
                    binder = new Type151Binder(context);
                    break;
                case 152:
                    binder = new Type152Binder(context);
                    break;
                // Unknown types fall back to text mode instead of null, so any int gets a binder.
                default:
                    binder = new ChannelBinderInTextMode(context);
                    break;
            }
        } catch (Exception e) {
            // Any exception from a constructor is printed. Debuggable builds then rethrow it
            // unchecked with only its message; other builds return null.
            e.printStackTrace();
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException(e.getMessage());
            }
        }
        // Null only after a caught exception outside a debuggable build. Every decorator here
        // passes that null on unchanged.
        return binder;
    }


    /**
     * Nothing is released when the list moves a view to its scrap heap.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
    }
}
