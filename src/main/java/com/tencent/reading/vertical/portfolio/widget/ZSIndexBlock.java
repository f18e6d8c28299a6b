/*
 * Displays one market index as a block of name, direction arrow, price and change text, inflated
 * from a layout into itself. Both constructors run the same setup and choose night or day colours
 * once from ThemeHelper. bind parses the index's zd to pick the arrow and the price colour,
 * prefixes a positive zdf with a plus sign, and writes each text through setAdjustedText, which
 * shrinks the font until the text fits a fixed width.
 */
package com.tencent.reading.vertical.portfolio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeAware;
import com.tencent.reading.utils.ThemeHelper;
import com.tencent.reading.vertical.portfolio.data.ui.PriceColorHelper;
import com.tencent.reading.vertical.portfolio.model.MarketZSItem;

/**
 * 纵向排列的指数 具体指包括上证指数,深证指数等
 *
 */
public class ZSIndexBlock extends LinearLayout implements ThemeAware{


	private LinearLayout arenaLayout;//指数容器
	private TextView nameView = null;
	private ImageView arrowView = null;
	private TextView priceView = null; //指数
	private TextView changesView = null; //涨跌

	protected ThemeHelper themeManager = null;
	private Context context;

	public ZSIndexBlock(Context context) {
		super(context);
		this.context = context;
		themeManager = ThemeHelper.getInstance();
		LayoutInflater.from(context).inflate(R.layout.portfolio_market_zs_block, this, true);

		arenaLayout = (LinearLayout)findViewById(R.id.index_block_index_arena);
		nameView = (TextView)findViewById(R.id.index_block_index_name);
		arrowView = (ImageView)findViewById(R.id.index_block_arena_arrow);
		priceView = (TextView)findViewById(R.id.index_block_index_price);
		changesView = (TextView)findViewById(R.id.index_block_index_changes);

		// Night mode darkens the background and recolours the name and change text; day mode sets
		// only a light background and leaves the text colours from the layout.
		if(themeManager.isNightMode()){
            arenaLayout.setBackgroundColor(Color.rgb(24, 26, 29));
			nameView.setTextColor(context.getResources().getColor(R.color.night_portfolio_market_info_zs_color));
			changesView.setTextColor(context.getResources().getColor(R.color.night_portfolio_market_info_zs_color));
        }else{
            arenaLayout.setBackgroundColor(Color.rgb(240, 240, 240));
        }
	}

	public ZSIndexBlock(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		themeManager = ThemeHelper.getInstance();
		LayoutInflater.from(context).inflate(R.layout.portfolio_market_zs_block, this, true);

		arenaLayout = (LinearLayout)findViewById(R.id.index_block_index_arena);
		nameView = (TextView)findViewById(R.id.index_block_index_name);
		arrowView = (ImageView)findViewById(R.id.index_block_arena_arrow);
		priceView = (TextView)findViewById(R.id.index_block_index_price);
		changesView = (TextView)findViewById(R.id.index_block_index_changes);

		if(themeManager.isNightMode()){
            arenaLayout.setBackgroundColor(Color.rgb(24, 26, 29));
            nameView.setTextColor(context.getResources().getColor(R.color.night_portfolio_market_info_zs_color));
            changesView.setTextColor(context.getResources().getColor(R.color.night_portfolio_market_info_zs_color));
        }else{
            arenaLayout.setBackgroundColor(Color.rgb(240, 240, 240));
        }
	}

	/**
	 * textSize : sp
	 */
	protected void setAdjustedText(TextView sv, String text, float textSize, boolean setColor, double value) {
		// Null view or text returns early and leaves the view unchanged. Otherwise the text and
		// size are set, the colour optionally follows value, and the size then drops one step at a
		// time until the measured width plus 10 is at most 200; text measuring 230 at size 20
		// keeps shrinking while its width plus 10 stays above 200.
		float adjustedSize = textSize;
		if(sv == null || text == null) {
			return ;
		}
		sv.setText(text);
		sv.setTextSize(textSize);
		if(setColor) {
			PriceColorHelper.applyPriceColor(sv, value);
		}
		TextPaint paint = sv.getPaint();
		paint.setTextSize(adjustedSize);
		float width = paint.measureText(text);
		width += 10; // For better display
		while(width > 200) {
			adjustedSize -= 1;
			paint.setTextSize(adjustedSize);
			width = paint.measureText(text);
			width += 10; // For better display
		}
		sv.setTextSize(adjustedSize);
	}


	public void updateArrow(int change){
		// Only the sign matters: positive shows the red up arrow, negative the green down arrow,
		// and zero the no-change arrow.
		if(arrowView != null){
			Drawable ards = null;
			if(change > 0){
				ards = getContext().getResources().getDrawable(R.drawable.arrow_red_up);
			}else if(change < 0){
				ards = getContext().getResources().getDrawable(R.drawable.arrow_green_down);
			}else{
				ards = getContext().getResources().getDrawable(R.drawable.arrow_nochange);
			}
			if(ards != null){
				arrowView.setImageDrawable(ards);
			}
		}
	}

	public void bind(MarketZSItem zsItem){
		int changeType = 0;
		// zd must be numeric text, because Double.parseDouble throws on null or non-numeric input;
		// the value is reduced to -1, 0 or 1.
		if(Double.parseDouble(zsItem.zd)>0){
			changeType = 1;
		}else if(Double.parseDouble(zsItem.zd)<0){
			changeType = -1;
		}

		updateArrow(changeType);

		String zdf = zsItem.zdf;
		// Negative values already carry a minus sign, so only positive ones gain a plus; for
		// example, zd 12.3 and zdf 1.25 display as 12.3    +1.25%.
		if(Double.parseDouble(zdf)>0) {
			zdf = "+" + zsItem.zdf;
		}

		// getDimension returns pixels, and dividing by scaledDensity converts them to the sp that
		// setAdjustedText expects: 30 px at a scaled density of 2 gives 15 sp. Only the price is
		// coloured, with changeType passed as the value.
		setAdjustedText(nameView, zsItem.name, getResources().getDimension(R.dimen.portfolio_market_item_index_block_index_name_text_size)/getResources().getDisplayMetrics().scaledDensity, false, 0);
		setAdjustedText(priceView, zsItem.zxj, getResources().getDimension(R.dimen.portfolio_market_item_index_block_index_price_text_size)/getResources().getDisplayMetrics().scaledDensity, true, changeType);
		setAdjustedText(changesView, zsItem.zd + "    "+zdf+"%", getResources().getDimension(R.dimen.portfolio_market_item_index_block_index_changes_text_size)/getResources().getDisplayMetrics().scaledDensity, false, 0);

		this.invalidate();
	}

	@Override
	public void applyTheme() {
		if(themeManager.isNightMode()){
			if(arenaLayout != null && nameView != null){

			}
		}else{

		}
	}

}
