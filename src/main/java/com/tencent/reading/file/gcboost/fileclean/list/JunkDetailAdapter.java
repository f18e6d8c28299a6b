/*
 * Backs an expandable list of junk groups and keeps the rows' check state in step with the model.
 * Each group is one JunkInfo whose children are the listed entries. Rows are built in getGroupView
 * and getChildView. Clicks on them flow into setGroupCheckStatus or setChildCheckStatus, which
 * change the model, tell the OnCheckChangedListener and call notifyDataSetChanged so every row
 * redraws from the model. Expanding is left to the listener, and getItemType tells the list view
 * which docking header mode fits a row.
 */
package com.tencent.reading.file.gcboost.fileclean.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.common.utils.LogUtils;
import com.tencent.common.utils.MttResources;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.file.JunkConfig;
import com.tencent.reading.file.gcboost.fileclean.item.JunkChildItemView;
import com.tencent.reading.file.gcboost.fileclean.item.JunkGroupItemView;
import com.tencent.reading.file.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.task.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements ItemTypeResolver so JunkDetailListView can ask how to show its docking header for the
 * first visible row.
 */
public class JunkDetailAdapter extends BaseExpandableListAdapter implements ItemTypeResolver {

  private static final int checkboxWidth = MttResources.dip2px(38);
  private static final int checkboxHeight = MttResources.dip2px(38);

  /**
   * Filled by setJunkData, which the constructor calls, so it is non-null after construction; a
   * group's index here is its position in the list and is also used to index
   * JunkConfig.junkCategories when logging.
   */
  public List<JunkInfo> junkGroups;

  /**
   * Optional receiver of selection and expand events; group check box and arrow clicks do nothing
   * to the model while it is null.
   */
  public OnCheckChangedListener checkChangeListener;

  private PackageManager packageManager;

  private Context context;

  /**
   * Read only by getItemType, to ask whether a group is currently expanded.
   */
  private ExpandableListView listView;

  private ExecutorService executor;

  public JunkDetailAdapter(Context context, JunkCategories mJunkCategories, ExpandableListView lv) {
    this.context = context;
    this.listView = lv;
    packageManager = context.getPackageManager();
    executor = Executors.newFixedThreadPool(3, new NamedThreadFactory("File_junk_db"));
    // Loads the groups at once, so the adapter already has its groups when the list first asks for
    // a count.
    setJunkData(mJunkCategories);
  }

  @Override
  public Object getChild(final int groupPosition, final int childPosition) {
    return junkGroups.get(groupPosition).children.get(childPosition);
  }

  @Override
  public long getChildId(final int groupPosition, final int childPosition) {
    // Ids are plain positions, which hasStableIds reports as stable; this relies on the group and
    // child lists keeping their order.
    return childPosition;
  }

  @Override
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    // Reuses a recycled row when one is given; a new row gets a fixed 60dp height.
    if (convertView == null) {
      convertView = new JunkChildItemView(context);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MttResources.dip2px(60));
      convertView.setLayoutParams(layoutParams);
    }
    JunkInfo info = junkGroups.get(groupPosition).children.get(childPosition);

    final JunkChildItemView childItem = ((JunkChildItemView) convertView);

    // The icon is bound first, then the name and the rest of the entry through bindChildData.
    bindChildDetails(info, childItem);
    bindChildData(info, childItem);

    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flips the view's own state first, then writes that state into the model, which
        // re-derives the group state and redraws all rows.
        childItem.toggleCheck();
        setChildCheckStatus(groupPosition, childPosition, childItem.getCheckStatus());

        EventCollector.getInstance().onViewClicked(v);
      }
    });

    return convertView;
  }

  @Override
  public int getChildrenCount(final int groupPosition) {
    return junkGroups.get(groupPosition).children.size();
  }

  @Override
  public Object getGroup(final int groupPosition) {
    return junkGroups == null ? null : junkGroups.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    // A missing list counts as zero groups.
    return junkGroups == null ? 0 : junkGroups.size();
  }

  @Override
  public long getGroupId(final int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = new JunkGroupItemView(context);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MttResources.dip2px(48));
      convertView.setLayoutParams(layoutParams);
    }
    JunkInfo groupInfo = junkGroups.get(groupPosition);
    // Recomputes the group's status from its children before binding, so the header reflects the
    // children's current checks.
    groupInfo.updateCheckStatus();

    final JunkGroupItemView groupItem = (JunkGroupItemView) convertView;
    groupItem.bind(groupInfo);
    groupItem.setExpanded(isExpanded);

    // view ids: 1 check box, 3 arrow, 2 size
    convertView.findViewById(1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Toggling the view and then the model keeps both in step; without a listener the click is
        // only reported to EventCollector.
        if(checkChangeListener != null) {
          groupItem.toggleCheck();
          setGroupCheckStatus(groupPosition, groupItem.getCheckStatus());
        }
        EventCollector.getInstance().onViewClicked(v);
      }
    });
    convertView.findViewById(3).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkChangeListener != null) {
          // The arrow is flipped here but the adapter does not expand the group; the listener gets
          // the isExpanded value the row was bound with and decides.
          groupItem.toggleArrow(isExpanded);
          checkChangeListener.onGroupExpandChanged(groupPosition, isExpanded);
        }
        EventCollector.getInstance().onViewClicked(v);
      }
    });
    // The size label acts the same as the arrow.
    convertView.findViewById(2).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        groupItem.toggleArrow(isExpanded);
        checkChangeListener.onGroupExpandChanged(groupPosition, isExpanded);
        EventCollector.getInstance().onViewClicked(v);
      }
    });

    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public boolean isChildSelectable(final int groupPosition, final int childPosition) {
    return true;
  }

  /**
   * Sums each group's getCheckedChildCount; zero when there is no data.
   */
  public int getTotalCount() {
    int count = 0;
    if (junkGroups != null && !junkGroups.isEmpty()) {
      for (JunkInfo groupRoot : junkGroups) {
        count += groupRoot.getCheckedChildCount();
      }
    }
    return count;
  }

  /**
   * childPosition -1 means the row is a group header, and a collapsed header gives 1. Otherwise
   * the row is compared with the last child index. With 3 children, child 2 gives 2 and children 0
   * and 1 give 3. An expanded header with 3 children gives 3, but an expanded header with no
   * children gives 2, since -1 equals 0 - 1.
   */
  @Override
  public int getItemType(int groupPosition, int childPosition) {
    if (childPosition == -1
        && !listView.isGroupExpanded(groupPosition)) {
      return 1;
    }
    if (childPosition == getChildrenCount(groupPosition) - 1) {
      return 2;
    } else {
      return 3;
    }
  }

  /**
   * Adds up each group's getTotalSize; zero when there is no data.
   */
  public long getTotalSize() {
    long size = 0;
    if (junkGroups != null && !junkGroups.isEmpty()) {
      for (JunkInfo groupRoot : junkGroups) {
        size += groupRoot.getTotalSize();
      }
    }
    return size;
  }

  /**
   * Status 2 checks every entry of the group; any other value unchecks them all. groupPosition
   * must also be a valid index into JunkConfig.junkCategories, because the log line reads it.
   */
  public void setGroupCheckStatus(int groupPosition, int checkStatus) {
    LogUtils.d("JunkDetailListViewAdapter", "processGroupCheckChanged:groupPosition:" + groupPosition + "," + JunkConfig.junkCategories[groupPosition] + ",checkStatus:" + checkStatus);

    junkGroups.get(groupPosition).setAllChecked(checkStatus == 2);
    if (checkChangeListener != null) {
      checkChangeListener.onSelectionChanged();
    }

    // Redraws all rows so the children and the header pick up the new model state.
    notifyDataSetChanged();

  }

  /**
   * Sets one child from checkStatus (2 checks, anything else unchecks), then recomputes the parent
   * group so its header follows.
   */
  public void setChildCheckStatus(int groupPosition, int childPosition, int checkStatus) {
    LogUtils.d("JunkDetailListViewAdapter", "processChildCheckChanged:groupPosition:" + groupPosition + "," + JunkConfig.junkCategories[groupPosition] + ",childPosition:" + childPosition + ",checkStatus:" + checkStatus);
    JunkInfo group = junkGroups.get(groupPosition);
    if (group != null) {
      group.children.get(childPosition).setAllChecked(checkStatus == 2);
      group.updateCheckStatus();

      if (checkChangeListener != null) {
        checkChangeListener.onSelectionChanged();
      }

      notifyDataSetChanged();
    }
  }

  public void bindChildData(JunkInfo junkInfo, JunkChildItemView childView) {
    // Falls back to the package name when an entry has no display name; the fallback is written
    // into the model, so it stays.
    if (TextUtils.isEmpty(junkInfo.name)) {
      junkInfo.setName(junkInfo.packageName);
    }
    childView.bindItem(junkInfo);
  }

  /**
   * Rebuilds the group list in a fixed order and reuses the list object. Groups 0 to 3 are always
   * added, with a new JunkInfo of that index for any missing category. Group 4 is always added
   * below Android O; from O on it is added only when it exists and has children. So the count is 4
   * or 5.
   */
  public void setJunkData(JunkCategories mCategories) {
    if (junkGroups == null) {
      junkGroups = new ArrayList<JunkInfo>();
    } else {
      junkGroups.clear();
    }
    junkGroups.add(mCategories.getCategory0() == null ? new JunkInfo(0) : mCategories.getCategory0());
    junkGroups.add(mCategories.getCategory1() == null ? new JunkInfo(1) : mCategories.getCategory1());
    junkGroups.add(mCategories.getCategory2() == null ? new JunkInfo(2) : mCategories.getCategory2());
    junkGroups.add(mCategories.getCategory3() == null ? new JunkInfo(3) : mCategories.getCategory3());
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
        || (mCategories.getCategory4() != null && mCategories.getCategory4().children.size() > 0)) {
      junkGroups.add(mCategories.getCategory4() == null ? new JunkInfo(4) : mCategories.getCategory4());
    }
  }

  /**
   * Passes the entry's stored icon to the row; nothing is loaded here.
   */
  public void bindChildDetails(JunkInfo info, JunkChildItemView child) {
    String packageName = info.packageName;
    Drawable icon = info.icon;

    child.setIconDrawable(info, icon);
  }

  /**
   * onSelectionChanged follows every model change from a check click; onGroupExpandChanged
   * receives the expand state the row had when it was bound.
   */
  public interface OnCheckChangedListener {
    void onSelectionChanged();

    void onGroupExpandChanged(int groupPosition, boolean isExpanded);
  }

}
