/*
 * Turns the engine's QBHtmlTextView component into an Android TextView and fills it from the text
 * prop, parsing that string as HTML into styled spans.
 */
package com.tencent.mtt.hippy.qb.views.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

/**
 * Text given as HTML, shown with its styling and links.
 */
@HippyController(name = "QBHtmlTextView")
public class HippyQBHtmlTextViewController extends HippyViewController<TextView> {

    @Override
    protected View createViewImpl(Context context) {
        TextView view = new TextView(context);
        // Without a link movement method, URL spans from Html.fromHtml are drawn but do not
        // respond to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @HippyControllerProps(name = "text", defaultType = HippyControllerProps.STRING)
    public void setText(TextView view, String html) {
        // A null prop clears the view to empty text and never reaches the HTML parser.
        view.setText(html == null ? "" : Html.fromHtml(html));
    }
}
