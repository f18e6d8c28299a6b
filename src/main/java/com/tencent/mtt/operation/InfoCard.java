/*
 * A vertical card with a tinted title bar above a content area. The title bar holds the title text
 * on the left and a rotatable arrow on the right. The content area starts empty: setInfoTxt adds
 * one text view on first use, and setInfoView appends any view. collapse hides the content and
 * turns the arrow to 180 degrees, and the click handlers in SubInfoList toggle the same two
 * properties, keeping the two in step.
 */
package com.tencent.mtt.operation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.utils.MttResources;

public class InfoCard extends LinearLayout
{
	TextView titleView;
	TextView infoText;
	LinearLayout contentLayout;
	public TextView arrowView;
	public InfoCard(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		setPadding(MttResources.dip2px(4),MttResources.dip2px(4),MttResources.dip2px(4),MttResources.dip2px(4));
		
		LinearLayout ll = new LinearLayout(context);
		// An ARGB colour with low alpha, giving a light translucent black strip behind the title
		// row.
		ll.setBackgroundColor(0x30000000);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setOrientation(HORIZONTAL);
		addView(ll,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(MttResources.dip2px(14));
		titleView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		param.leftMargin = MttResources.dip2px(5);
		// A weight of 1 lets the title take all the width the arrow leaves, which pushes the arrow
		// to the right edge.
		param.weight = 1.0f;
		titleView.setLayoutParams(param);
		ll.addView(titleView);
		
		arrowView = new TextView(context);
		// The arrow starts rotated 180 degrees, matching the collapsed state that collapse() also
		// sets.
		arrowView.setRotation(180);
		arrowView.setTextColor(Color.BLACK);
		arrowView.setTextSize(MttResources.dip2px(14));
		arrowView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		param = new LayoutParams(LayoutParams.WRAP_CONTENT,MttResources.dip2px(30));
		arrowView.setPadding(MttResources.dip2px(20), 0, MttResources.dip2px(20), 0);
		arrowView.setLayoutParams(param);
		ll.addView(arrowView);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(VERTICAL);
		LayoutParams param2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(contentLayout,param2);
		
			
	}
	
	public void setInfoTxt(String txt)
	{
		// The text view is created on the first call only. Later calls just replace its text, so
		// repeated binds of a recycled card don't stack text views.
		if(infoText == null)
		{
			infoText = new TextView(getContext());
			infoText.setTextColor(Color.BLACK);
			infoText.setTextSize(MttResources.dip2px(12));
			infoText.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			param.leftMargin = MttResources.dip2px(5);
			infoText.setLayoutParams(param);
			contentLayout.addView(infoText);
		}
		// Null or empty text becomes an empty string. Other text is trimmed, which drops leading
		// and trailing whitespace such as a final CRLF.
		infoText.setText(TextUtils.isEmpty(txt)?"":txt.trim());
	}
	
	public void setInfoView(View view)
	{
		// Appends without removing earlier children, so each call adds another view below the
		// previous ones.
		contentLayout.addView(view);
	}
	
	public void setTitle(String title,int level)
	{
		titleView.setText(title);
	}
	
	public void collapse()
	{
		if(contentLayout != null)
			contentLayout.setVisibility(GONE);
		if(arrowView != null)
			arrowView.setRotation(180);
	}
}
