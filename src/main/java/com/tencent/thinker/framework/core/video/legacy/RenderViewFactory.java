/*
 * Builds a new RenderViewGroup around a render view; the shorter overloads forward to the
 * five-argument form with useTextureRender false and tag null.
 */
package com.tencent.thinker.framework.core.video.legacy;

import android.content.Context;
import android.view.View;

import com.tencent.superplayer.a.g;
import com.tencent.superplayer.a.j;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;

@Deprecated
public class RenderViewFactory {
    public static RenderViewGroup createRenderView(Context context, boolean surface, boolean h265) {
        return createRenderView(context, surface, h265, false);
    }

    public static RenderViewGroup createRenderView(Context context, boolean surface, boolean h265, boolean useTextureRender) {
        return createRenderView(context, surface, h265, useTextureRender, null);
    }

    public static RenderViewGroup createRenderView(Context context, boolean surface, boolean h265, boolean useTextureRender, String tag) {
        RenderViewGroup renderView = new RenderViewGroup(context);
        // A null tag, which both shorter overloads pass, builds the view from the context alone; a
        // tag selects it instead, and setRenderView then gets true as a second argument.
        if (tag == null) {
            renderView.setRenderView((View) g.ʻ(context));
        } else {
            renderView.setRenderView((View) j.ʻ_3().ʻ(tag).ʻ_4(), true);
        }
        return renderView;
    }
}
