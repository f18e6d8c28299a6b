/*
 * Binds a "view more" list row to its NewsSearchResultHasMore data. The owner must call findViews
 * after the row's layout is inflated, because setData writes into the two child views that
 * findViews caches. setData ignores null or other item types. It sets the text colour from the
 * theme helper's night-mode flag, loads the arrow drawable, and replaces the label only when the
 * title is not blank after trimming.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.NewsSearchResultHasMore;
import com.tencent.reading.utils.ThemeHelper;

public class NewsSearchResultHasMoreView extends RelativeLayout {

	private TextView text = null;
	private ImageView icon = null;
	
	public NewsSearchResultHasMoreView(Context context){
		super(context);
	}
	
	public NewsSearchResultHasMoreView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public NewsSearchResultHasMoreView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	//UI初始化
	public void findViews(Context context){
		// These lookups return null until the row's child layout exists, so calling setData before
		// this fails.
		this.text = (TextView) findViewById(R.id.news_search_result_hasmore_text);
		this.icon = (ImageView) findViewById(R.id.news_search_result_hasmore_icon);
	}
	
	//UI数据渲染
	public void setData(final SearchResultItem data, final ThemeHelper mThemeHelper){
		// Rows of other SearchResultItem kinds fall through here untouched, so a recycled view
		// keeps whatever text and colour it last had.
		if(null != data && data instanceof NewsSearchResultHasMore){
			NewsSearchResultHasMore more = (NewsSearchResultHasMore) data;
			
			//更新UI主题色
			if(mThemeHelper.isNightMode()){
				//TextView颜色渲染
				this.text.setTextColor(Color.parseColor("#f0f4f8"));
				//ImageView图片渲染
				this.icon.setImageDrawable(getResources().getDrawable(R.drawable.sepbar_icon_arrow));
			}else{
				//TextView颜色渲染
				this.text.setTextColor(Color.parseColor("#141414"));
				//ImageView图片渲染
				this.icon.setImageDrawable(getResources().getDrawable(R.drawable.sepbar_icon_arrow));
			}
			
			//文本渲染数据
			if(more.getTitle().trim().length() > 0){
				//文本数据渲染
				this.text.setText(more.getTitle());
			}
		}
	}
	
}
