/*
 * A LinearLayout that fills itself from the image recommendation layout resource and hands out the
 * grid view inside it, so callers can attach an adapter or read its items.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class ImageRecommendGridView extends LinearLayout  {
	private Context context = null;

	private TextView titleView = null;
	private GridView gridView = null;

	public ImageRecommendGridView(Context context)
	{
		super(context);
		initView(context);

	}

	public ImageRecommendGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ImageRecommendGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflating with attachToRoot true adds the layout's views into this container, which is
		// why the findViewById lookups below can find the title and the grid.
		LayoutInflater.from(context).inflate(R.layout.image_recommend_gridview, this, true);
		titleView = (TextView) findViewById(R.id.recom_title);
		gridView = (GridView) findViewById(R.id.recom_gridview);
	}
	
	public GridView getGridView()
	{
		return gridView;
	}

}
