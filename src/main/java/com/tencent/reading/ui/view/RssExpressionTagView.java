/*
 * Inflates a layout holding a face image and a text into this RelativeLayout, and keeps references
 * to both along with the shared ThemeManager instance.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.theme.ThemeManager;

/**
 * rss表情标签view
 */
public class RssExpressionTagView extends RelativeLayout {

    private TextView faceText;

    private AsyncImageView faceImage;

    private ThemeManager themeManager;
    /**
     * These static sizes are computed once, when the class is loaded, from the Application
     * instance's resources at that moment. Application.getInstance() must therefore already be
     * usable then, and later configuration changes do not update these values.
     */
    private static final int smallPadding = DisplayUtils.dp(2);

    private static int textPaddingLeft = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.rss_list_item_expr_text_padding_left);
    private static int exprLeftMargin = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.rss_expr_left_margin);

    private Context context;

    public RssExpressionTagView(Context context, AttributeSet attr, int ny) {
        super(context, attr, ny);
        init(context);
    }

    public RssExpressionTagView(Context context, AttributeSet attr) {
        super(context,attr);
        init(context);
    }

    public RssExpressionTagView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflateLayout(context);
    }


    /**
     * 将xml中用代码的形式添加到布局中
     *
     * @param context
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rss_expression_tag_view, this, true);
        faceImage = (AsyncImageView) this.findViewById(R.id.rss_face);
        faceText = (TextView) this.findViewById(R.id.rss_face_text);
        themeManager = ThemeManager.getInstance();
        // Moves the image to the end of the child list so it is drawn after the text, and
        // therefore over it.
        faceImage.bringToFront();
    }

}
