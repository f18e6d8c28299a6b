/*
 * Shows the detail area for one OperationItem, chosen by its index. Index 0 adds a single
 * selectable text block holding the description. Index 1 adds switch rows for certain item names
 * and then an expandable list of the item's groups. Once the contentAdded flag is set, both paths
 * stop adding content again. The expandable list gets click handlers that expand or collapse
 * groups and children themselves and turn the InfoCard arrow to match.
 */
package com.tencent.mtt.operation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.utils.MttResources;
import com.tencent.mtt.operation.facade.OperationGroup;
import com.tencent.mtt.operation.facade.OperationItem;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.text.SimpleDateFormat;
import java.util.List;

public class SubInfoList extends LinearLayout
{
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
	
	OperationItem module;
	/**
	 * setContent sets this whenever it adds text; addItems sets it only when it shows a non-empty
	 * group list.
	 */
	boolean contentAdded;
	
	TextView contentView;
	public SubInfoList(Context context)
	{
		super(context);
		setOrientation(VERTICAL);		
	}
	
	public String getShareInfo()
	{
		// Returns an empty string when no module has been bound yet.
		if(module != null)
			return module.getText();
		return "";
	}
	
	void setContent(String content)
	{
		if(contentAdded)
			return;
		// A null or empty description adds nothing and leaves contentAdded false, so a later call
		// can still add text.
		if(TextUtils.isEmpty(content))
			return;
		contentView = new TextView(getContext());
		contentView.setTextIsSelectable(true);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		contentView.setPadding(MttResources.dip2px(2),0,MttResources.dip2px(2),0);
		addView(contentView,param);
		contentView.setText(content);		
		contentAdded = true;
	}
	
	/**
	 * info must be non-null, because its index is read straight away. Any index other than 0 or 1
	 * stores the item but adds no views.
	 */
	public void setModuleInfo(OperationItem info)
	{
		this.module =info;
		if(module.index == 0)
		{
			setContent(module.getDescription());
		}
		else if(module.index == 1)
		{
			addItems(module.text,module.getDetails());			
		}
	}
		
	void addItems(String name,List<OperationGroup> groups)
	{
		if(contentAdded)
			return;
		// Switch rows are chosen by exact, case-sensitive match on the item's text, so only the
		// names Splash and 大气泡 get them.
		if(module.text.equals("Splash"))
		{
			final SettingItem item = new SettingItem(getContext());
			// Tapping anywhere on the row toggles its switch, which fires the change listener
			// below and writes the preference.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.toggle();
					EventCollector.getInstance().onViewClicked(v);
				}
			});
			item.setSwitchBtnShow(true, new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Each switch change is saved straight to its preference key. The initial
					// state is read back from the same key with a default of false.
					PrefsHelper.getInstance().putBoolean("splash_disable_merchant", isChecked);
					EventCollector.getInstance().onCheckedChanged(buttonView, isChecked);
				}
			});

			item.setMainText("屏蔽商业闪屏限制开关");
			// This runs after the listener is attached, so restoring a stored true value fires the
			// listener, which writes true back to the same key.
			item.setSwitchChecked(PrefsHelper.getInstance().getBoolean2("splash_disable_merchant", false));

			addView(item);


			final SettingItem item2 = new SettingItem(getContext());
			item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item2.toggle();
					EventCollector.getInstance().onViewClicked(v);
				}
			});
			item2.setSwitchBtnShow(true, new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					PrefsHelper.getInstance().putBoolean("splash_omg_first", isChecked);
					EventCollector.getInstance().onCheckedChanged(buttonView, isChecked);
				}
			});

			item2.setMainText("优先展示OMG闪屏(仅供OMG截单用)");
			item2.setSwitchChecked(PrefsHelper.getInstance().getBoolean2("splash_omg_first", false));

			addView(item2);
		}
		if(module.text.equals("大气泡")){
			final SettingItem item = new SettingItem(getContext());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.toggle();
					EventCollector.getInstance().onViewClicked(v);
				}
			});
			item.setSwitchBtnShow(true, new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Uses the same row pattern as the Splash switches, bound to its own
					// preference key.
					PrefsHelper.getInstance().putBoolean("FASTLINK_NOREFRESH_FORCE_OPEN", isChecked);
					EventCollector.getInstance().onCheckedChanged(buttonView, isChecked);
				}
			});

			item.setMainText("商业未刷新情况强行展示");
			item.setSwitchChecked(PrefsHelper.getInstance().getBoolean2("FASTLINK_NOREFRESH_FORCE_OPEN", false));
			addView(item);
		}
		// Null or empty groups add no list and leave contentAdded false.
		if(groups != null && groups.size() > 0)
		{
			ExpandableListView listview = new ExpandableListView(getContext());
			
			CardListAdapter adapter = new CardListAdapter(groups,getContext());
			listview.setAdapter(adapter);
			addView(listview,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			
			listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
			{

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
				{
					// Expansion is done here and true is returned, so the list's own expand and
					// collapse does not also run on the same click.
					boolean b = parent.isGroupExpanded(groupPosition);
					if(b)
						parent.collapseGroup(groupPosition);	
					else 
						parent.expandGroup(groupPosition, true);
					((InfoCard)v).arrowView.setRotation(b?180:0);
					return true;
				}
			});
			listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
			{

				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
				{
					InfoCard card = (InfoCard) v;
					// A child tap toggles the card's content area in place and does not change
					// list expansion; CardListAdapter resets the card to collapsed whenever the
					// row is bound again.
					if(card.contentLayout.getVisibility() == View.VISIBLE)
					{
						card.contentLayout.setVisibility(View.GONE);
						card.arrowView.setRotation(180);
					}
					else
					{
						card.contentLayout.setVisibility(View.VISIBLE);
						card.arrowView.setRotation(0);
					}
					return true;
				}
			});
			
			contentAdded = true;
		}
		
	}	
}
