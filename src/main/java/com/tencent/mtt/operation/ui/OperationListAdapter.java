/*
 * Shows operation records as a two-level expandable list: each outer group is an OperationGroup
 * whose single child is a nested expandable list driven by DetailAdapter over that group's
 * records. Each inner group is one record, showing its url and a priority dot, and it expands to
 * one text view with the record's extra, formatted timestamp and optional source. Both adapters
 * store the arrow ImageView bound to each group position in a SparseArray when they render a
 * group, and updateIndicator swaps that arrow between the fold and unfold icons. The inner adapter
 * also uses the outer inflater, ChildHolder and dateFormat.
 */
package com.tencent.mtt.operation.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mtt.R;
import com.tencent.mtt.operation.log.OperationRecord;
import com.tencent.mtt.operation.facade.OperationGroup;

import java.text.SimpleDateFormat;
import java.util.List;

public class OperationListAdapter extends BaseExpandableListAdapter {

	/**
	 * Outer groups, indexed directly by group position; the list passed to the constructor is kept
	 * as is.
	 */
	public List<OperationGroup> items;

	public LayoutInflater inflater;

	/**
	 * Pattern used for every inner child's timestamp: milliseconds follow the seconds after a
	 * colon, so events close together in time stay distinguishable.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss:SSS");

	private Context context;

	/**
	 * Maps each outer group position to the arrow ImageView last bound for it; a recycled row
	 * rebound to another position overwrites that position's entry.
	 */
	private SparseArray<ImageView> imageViews;

	public OperationListAdapter(List<OperationGroup> items, Context context) {
		this.items = items;

		this.context = context;

		this.inflater = LayoutInflater.from(context);

		imageViews = new SparseArray<ImageView>();
	}

	/**
	 * Cached in the detail row's tag so a recycled row can skip findViewById.
	 */
	class ChildHolder {
		TextView detailText;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Each group has exactly one child, so childPosition is 0 here and the first record is
		// returned.
		return items.get(groupPosition).records.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * A recycled CustomExpandableListView is reused, but each call builds a fresh DetailAdapter
	 * and fresh listeners for this group's records.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final CustomExpandableListView expandable;

		if (convertView == null) {
			expandable = new CustomExpandableListView(context);
		} else {
			expandable = (CustomExpandableListView) convertView;
		}

		// The built-in indicator is removed because DetailAdapter draws its own arrow in each
		// inner row.
		expandable.setGroupIndicator(null);
		expandable.setDivider(null);// remove the default divider

		final DetailAdapter detailAdapter = this.new DetailAdapter(context,
				items.get(groupPosition).records);

		// Both listeners ask the nested list for the group's current state and pass it on, so the
		// stored arrow for that inner position matches what is shown.
		expandable.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				boolean isExpand = expandable.isGroupExpanded(groupPosition);

				detailAdapter.updateIndicator(groupPosition, isExpand);

			}

		});
		expandable.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				boolean isExpand = expandable.isGroupExpanded(groupPosition);

				detailAdapter.updateIndicator(groupPosition, isExpand);
			}
		});

		expandable.setAdapter(detailAdapter);

		return expandable;
	}

	/**
	 * One child per outer group: the nested list that holds all of that group's records.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	public int getGroupCount() {
		return items.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	class OuterGroupHolder {
		TextView titleText;
		ImageView indicator;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final View view;

		OuterGroupHolder holder;

		if (convertView == null) {
			holder = new OuterGroupHolder();

			view = inflater.inflate(R.layout.operation_outter, parent, false);

			holder.titleText = (TextView) view.findViewById(R.id.title);
			holder.indicator = (ImageView) view.findViewById(R.id.indicator);

			view.setTag(holder);
		} else {
			view = convertView;

			holder = (OuterGroupHolder) view.getTag();
		}

		holder.titleText.setText(items.get(groupPosition).name);

		// The indicator is stored before updateIndicator runs, because updateIndicator reads it
		// back from imageViews by position; reversing the order would update whatever view was
		// stored earlier for this position.
		imageViews.put(groupPosition, holder.indicator);

		updateIndicator(groupPosition, isExpanded);

		return view;
	}

	/**
	 * true selects the fold icon and false the unfold icon; the position must first have been
	 * registered by getGroupView.
	 */
	public void updateIndicator(int groupPosition, boolean isExpanded) {
		if (isExpanded) {
			imageViews
					.get(groupPosition)
					.setImageResource(R.drawable.common_ic_multi_page_fold_96);
		} else {
			imageViews
					.get(groupPosition)
					.setImageResource(R.drawable.common_ic_multi_page_unfold_96);
		}
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Only the inner adapter's children report selectable; the row holding the nested list does
	 * not.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Adapter for one outer group: one inner group per OperationRecord, each with exactly one
	 * child holding that record's details.
	 */
	class DetailAdapter extends BaseExpandableListAdapter {

		List<OperationRecord> details;

		LayoutInflater inflater;

		Context context;

		/**
		 * Kept separate from the outer map because its keys are record positions within this
		 * group's list.
		 */
		private SparseArray<ImageView> imageViews;

		public DetailAdapter(Context context, List<OperationRecord> details) {
			this.context = context;

			this.details = details;

			this.inflater = LayoutInflater.from(context);

			imageViews = new SparseArray<ImageView>();
		}

		class InnerGroupHolder {
			TextView titleText;
			ImageView indicator;
			ImageView arrow;
		}

		public Object getChild(int groupPosition, int childPosition) {
			// Returns the record's source, the same text that getChildView appends under the
			// details label.
			return details.get(groupPosition).source;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			final View view;

			final ChildHolder holder;

			if (convertView == null) {
				holder = new ChildHolder();

				view = OperationListAdapter.this.inflater.inflate(R.layout.operation_detail, parent,
						false);

				holder.detailText = (TextView) view.findViewById(R.id.content);

				view.setTag(holder);
			} else {
				view = convertView;

				holder = (ChildHolder) view.getTag();
			}

			// The record is chosen by groupPosition alone, because each record has exactly one
			// child.
			final OperationRecord detail = details.get(groupPosition);

			StringBuilder sb = new StringBuilder();

			sb.append("责任人：");

			sb.append(detail.extra);

			sb.append("\r\n");

			sb.append("时间：");

			sb.append(dateFormat.format(detail.timestamp));

			// The details section appears only for non-empty source; a null or "" source leaves
			// two CRLF-separated lines, person responsible and time.
			if (!TextUtils.isEmpty(detail.source)) {

				sb.append("\r\n");
				sb.append("详情：\r\n");
				sb.append(detail.source);
			}

			holder.detailText.setText(sb.toString());
			// Lets the user select and copy the detail text.
			holder.detailText.setTextIsSelectable(true);

			return view;
		}

		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		public Object getGroup(int groupPosition) {
			return details.get(groupPosition);
		}

		public int getGroupCount() {
			return details.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final View view;

			final InnerGroupHolder holder;

			if (convertView == null) {
				holder = new InnerGroupHolder();

				view = OperationListAdapter.this.inflater.inflate(R.layout.operation_inner, parent, false);

				holder.titleText = (TextView) view.findViewById(R.id.inner_title);
				holder.indicator = (ImageView) view
						.findViewById(R.id.item_indicator);
				holder.arrow = (ImageView) view.findViewById(R.id.inner_indicator);

				view.setTag(holder);
			} else {
				view = convertView;

				holder = (InnerGroupHolder) view.getTag();
			}

			holder.titleText.setText(details.get(groupPosition).url);

			// Exactly 1 gives the green dot; any other priority, 0 included, gives the blue one.
			if (details.get(groupPosition).priority == 1) {
				holder.indicator
						.setImageResource(R.drawable.common_ic_oval_green_96);
			} else {
				holder.indicator
						.setImageResource(R.drawable.common_ic_oval_blue_96);
			}

			// Stores the arrow, not the priority dot, for updateIndicator to swap.
			imageViews.put(groupPosition, holder.arrow);

			updateIndicator(groupPosition, isExpanded);

			return view;
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public void updateIndicator(int groupPosition, boolean isExpanded) {
			if (isExpanded) {
				imageViews
						.get(groupPosition)
						.setImageResource(
								R.drawable.common_ic_multi_page_fold_96);
			} else {
				imageViews
						.get(groupPosition)
						.setImageResource(
								R.drawable.common_ic_multi_page_unfold_96);
			}
		}

	}
}
