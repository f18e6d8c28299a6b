/*
 * Shows a fixed tip for an empty search result, inflated from house_search_result_empty_view. The
 * constructors store the context and call init, which inflates the layout and caches its image and
 * text views. applyTheme then sets the background, the image and a grey text colour from fixed
 * resources.
 */
package com.tencent.reading.house.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

/**
 * 查找结果为空时候的提示控件
 * 
 */
public class SearchResultEmptyTipView extends FrameLayout {
	private Context context;
	private ImageView imageView;
	private TextView textView;
	protected ThemeHelper themeUtils = null;

	public SearchResultEmptyTipView(Context context) {
		super(context);
		// The context must be set before init, which inflates with it.
		this.context = context;
		init();
	}

	public SearchResultEmptyTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SearchResultEmptyTipView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		themeUtils = ThemeHelper.getInstance();
		inflate(context, R.layout.house_search_result_empty_view, this);
		imageView = (ImageView) findViewById(R.id.img);
		textView = (TextView) findViewById(R.id.txt);
	}

	public void applyTheme() {
			// Fixed resources are applied here; themeUtils is obtained in init but not used in
			// this method.
			setBackgroundResource(R.drawable.house_empty_view_list_bg);
			imageView.setBackgroundResource(R.drawable.car_face_cry);
			textView.setTextColor(Color.parseColor("#A8A8A8"));
	}
}
