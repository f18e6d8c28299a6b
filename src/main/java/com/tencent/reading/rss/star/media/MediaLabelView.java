/*
 * Binds one section row of a grouped list into the label views inherited from ZhuantiLabelView.
 * setData first sets header visibility from the row's position, then loads the section logo at a
 * fixed icon size, then styles the section text. The first row (index 0) drops the header side
 * views and places logo and text with no top margin, while later rows get top margins. The bind
 * methods apply pixel sizes cached by init, so init must have filled them before setData runs.
 */
package com.tencent.reading.rss.star.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.rss.channels.view.ZhuantiLabelView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;

public class MediaLabelView extends ZhuantiLabelView {

	/**
	 * Pixel sizes resolved once from dimension resources; they stay 0 until init has run.
	 */
	private int iconSize;
	private int sectionTopMargin;
	private int logoHeight;
	private int sectionTextSize;
	private int logoRightMargin;
	
	public MediaLabelView(Context context) {
		super(context);
	}

	public MediaLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MediaLabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		iconSize=context.getResources().getDimensionPixelSize(R.dimen.dp9);
		sectionTopMargin=context.getResources().getDimensionPixelSize(R.dimen.dp15);
		logoHeight=context.getResources().getDimensionPixelSize(R.dimen.dp23);
		sectionTextSize=context.getResources().getDimensionPixelSize(R.dimen.dp14);
		logoRightMargin=context.getResources().getDimensionPixelSize(R.dimen.dp7);
	}

	@Override
	public void setData(IdsAndItems data,int index) {
		setHeaderVisibility(data,index);
		bindLogo(data,index);
		bindSection(data,index);
	}


	private void setHeaderVisibility(IdsAndItems data,int index) {
		if (index==0){
			headerLeftView.setVisibility(View.GONE);
			headerRightView.setVisibility(View.GONE);
		}else {
			headerLeftView.setVisibility(View.VISIBLE);
			headerRightView.setVisibility(View.VISIBLE);
		}
		// The divider is hidden for every index, unlike the header side views.
		dividerView.setVisibility(View.GONE);
	}

	private void bindLogo(IdsAndItems data, int index) {
		if (data==null) return;
		if (!TextUtils.isEmpty(data.sectionLogo)) {
			Drawable drawable = getResources().getDrawable(R.drawable.default_secion_logo);
			logoView.setUrl(ImageRequestBuilder
					.of(data.sectionLogo, drawable, null,-1)
					.build());
			logoView.setVisibility(View.VISIBLE);
			logoView.setLogoSize(iconSize);
			logoPlaceholderView.setVisibility(View.GONE);
			if (logoView.getLayoutParams() != null) {
				logoView.getLayoutParams().width = iconSize;
				logoView.getLayoutParams().height = iconSize;
			}
			if (logoView.getLayoutParams() instanceof LinearLayout.LayoutParams){
				// Later rows push the logo down by the section top margin minus half the text
				// size, while bindSection gives the text the full margin; with sizes of 30 px and
				// 28 px that gives 30 - 14 = 16 px.
				if (index!=0){
					((LinearLayout.LayoutParams)logoView.getLayoutParams()).topMargin=sectionTopMargin-sectionTextSize/2;
				}else {
					((LinearLayout.LayoutParams)logoView.getLayoutParams()).topMargin=0;
				}
				((LinearLayout.LayoutParams)logoView.getLayoutParams()).rightMargin=logoRightMargin;
			}
		}else {
			// Only the logo is hidden here; the placeholder view keeps whatever visibility it had.
			logoView.setVisibility(View.GONE);
		}
	}



	private void bindSection(IdsAndItems data, int index) {
		if (data==null) return;
		if (!TextUtils.isEmpty(data.section)) {
			sectionView.setText(data.section);
			sectionView.setVisibility(View.VISIBLE);
			sectionView.setTypeface(Typeface.DEFAULT);
			// Pixel units because sectionTextSize is already in pixels; a scaled unit would
			// convert it a second time.
			sectionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,sectionTextSize);
			// A null or malformed title_color makes parseColor throw; the catch keeps the text's
			// previous colour.
			try {
				sectionView.setTextColor(Color
						.parseColor(data.title_color));
			} catch (Exception e) {

				e.printStackTrace();
			}
			if (sectionView.getLayoutParams() instanceof LinearLayout.LayoutParams){
				wrapTitleHeight(index);
				// Later rows pin the text to the top with the full top margin; the first row
				// centres it vertically with no margin.
				if (index!=0) {
					((LinearLayout.LayoutParams) sectionView.getLayoutParams()).gravity = Gravity.TOP;
					((LinearLayout.LayoutParams) sectionView.getLayoutParams()).topMargin = sectionTopMargin;
				}else {
					((LinearLayout.LayoutParams) sectionView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
					((LinearLayout.LayoutParams) sectionView.getLayoutParams()).topMargin = 0;
				}
			}
		} else {
			sectionView.setVisibility(View.GONE);
		}
	}
	private void wrapTitleHeight(int index) {
		if (titleView.getLayoutParams()!=null) {
			titleView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
	}
}
