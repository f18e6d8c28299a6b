/*
 * Vertical container of GroupChannelView children, one per channel group. setAdapter groups
 * channels by name in first-seen order and sorts the names by the rank map from
 * setMapAllGroupNames. refreshGroupViews then reuses or adds child views and binds each one to a
 * group. Button and translate listeners are stored and pushed to both existing and later children.
 * findMenuPosition records which group view holds a view and whether it is that group's last menu;
 * resetCurrentGroup and isAtLastMenu read that state afterwards.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.ui.view.OnTranslateAnimationListener;
import com.tencent.reading.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupChannelListView extends LinearLayout {
    private List<Channel> channels;
    /**
     * Distinct group names in display order after sorting. The name at index i is bound to child
     * view i in refreshGroupViews.
     */
    private List<String> groupNames;
    /**
     * The channels of each group, kept in the order they appear in the list given to setAdapter.
     */
    private HashMap<String, List<Channel>> groupChannels;
    /**
     * Maps a group name to its sort rank, where lower ranks come first. It must be set before
     * setAdapter sorts two or more groups and before getMenuView runs, because both read it
     * directly.
     */
    private HashMap<String, Integer> groupOrders;
    private OnTranslateAnimationListener translateAnimationListener;
    /**
     * The group view found by the last successful findMenuPosition. It is null after a miss.
     */
    private GroupChannelView currentGroupView;
    private Context context;

    public GroupChannelListView(Context context2) {
        super(context2);
        this.translateAnimationListener = null;
        this.groupNames = new ArrayList();
        this.groupChannels = new HashMap<>();
        init(context2);
    }

    public GroupChannelListView(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.translateAnimationListener = null;
        this.groupNames = new ArrayList();
        this.groupChannels = new HashMap<>();
        init(context2);
    }

    public GroupChannelListView(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        this.translateAnimationListener = null;
        this.groupNames = new ArrayList();
        this.groupChannels = new HashMap<>();
        init(context2);
    }

    private void init(Context context2) {
        this.context = context2;
        // Orientation 1 is VERTICAL, so the groups stack from top to bottom.
        setOrientation(1);
    }

    public void setMapAllGroupNames(HashMap<String, Integer> hashMap) {
        if (hashMap == null) {
            // A null map becomes an empty one. Every group then ranks as Integer.MAX_VALUE when
            // sorting, so the first-seen order is kept.
            hashMap = new HashMap<>();
        }
        this.groupOrders = hashMap;
    }

    /**
     * Rebuilds the grouping from scratch but leaves child views alone, so refreshGroupViews must
     * follow to show the change. A null list leaves both structures empty.
     */
    public void setAdapter(List<Channel> list) {
        this.channels = list;
        this.groupNames.clear();
        this.groupChannels.clear();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Channel channel = list.get(i);
                String channelGroup = channel.getGroup();
                // Example: groups A, B, A give the names [A, B], with both A channels kept in list
                // order.
                if (this.groupChannels.containsKey(channelGroup)) {
                    this.groupChannels.get(channelGroup).add(channel);
                } else {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(channel);
                    this.groupNames.add(channelGroup);
                    this.groupChannels.put(channelGroup, arrayList);
                }
            }
            sortGroupNames();
        }
    }

    // Insertion sort of the group names by their configured order; unknown groups go last.
    private void sortGroupNames() {
        // Example: names [x, y, z] with ranks {x:2, z:1} and y unranked. At i=1, y (MAX) stays
        // behind x. At i=2, z (1) shifts y and then x one step right, and lands at index 0, giving
        // [z, x, y].
        int size = this.groupNames.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                String str = this.groupNames.get(i);
                Integer num = this.groupOrders.get(this.groupNames.get(i));
                // A group missing from groupOrders is keyed Integer.MAX_VALUE, so it sorts after
                // every configured group.
                int intValue = num != null ? num.intValue() : Integer.MAX_VALUE;
                int i2 = i - 1;
                while (true) {
                    if (i2 >= 0) {
                        String str2 = this.groupNames.get(i2);
                        Integer num2 = this.groupOrders.get(str2);
                        // Earlier names missing from groupOrders are also keyed Integer.MAX_VALUE.
                        // The scan stops at the first key not greater than intValue, so equal
                        // keys keep their order.
                        if (intValue >= (num2 != null ? num2.intValue() : Integer.MAX_VALUE)) {
                            break;
                        }
                        this.groupNames.set(i2 + 1, str2);
                        i2--;
                    } else {
                        break;
                    }
                }
                // The held name is written back only if an earlier name moved; otherwise it is
                // already in place.
                if (i2 < i - 1) {
                    this.groupNames.set(i2 + 1, str);
                }
            }
        }
    }

    /**
     * Child views are added only when there are fewer of them than groups, and none are removed.
     * Extra children are set GONE and can be reused by a later refresh.
     */
    public void refreshGroupViews() {
        int childCount = getChildCount();
        int size = this.groupNames.size();
        if (childCount < size) {
            for (int i = childCount; i < size; i++) {
                addView(createGroupView());
            }
        }
        // The count is read again because children may have just been added.
        int childCount2 = getChildCount();
        for (int i2 = 0; i2 < childCount2; i2++) {
            View childAt = getChildAt(i2);
            if (childAt instanceof GroupChannelView) {
                GroupChannelView groupChannelView = (GroupChannelView) childAt;
                if (i2 < size) {
                    groupChannelView.setVisibility(0);
                    String str = this.groupNames.get(i2);
                    groupChannelView.setGroupName(str);
                    groupChannelView.setAdapter(this.groupChannels.get(str));
                    groupChannelView.clearMenu();
                } else {
                    groupChannelView.setVisibility(8);
                }
            }
        }
    }

    /**
     * Inflates the view without a parent, and the caller adds it. The listeners current at this
     * moment are applied, while later setter calls reach the view through their own loops over the
     * children.
     */
    private GroupChannelView createGroupView() {
        GroupChannelView groupChannelView = (GroupChannelView) LayoutInflater.from(this.context).inflate(R.layout.group_custom_menu_btn, null, false);
        groupChannelView.setButtonOnClickListener(this.buttonClickListener);
        groupChannelView.setOnTranslateAnimationListener(this.translateAnimationListener);
        return groupChannelView;
    }

    /**
     * Given to each group view created later. setButtonOnClickListener also updates the existing
     * children.
     */
    private View.OnClickListener buttonClickListener = null;

    public void setButtonOnClickListener(View.OnClickListener onClickListener) {
        this.buttonClickListener = onClickListener;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof GroupChannelView) {
                ((GroupChannelView) childAt).setButtonOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Whether the last findMenuPosition hit the final menu of its group. It is false after a miss.
     */
    private boolean atLastMenu = false;

    /**
     * Returns the view's index within the first group view that contains it, or -1. Example: in a
     * group with 4 menus, a view at index 3 sets atLastMenu to true because 4 == 3 + 1.
     */
    public int findMenuPosition(View view) {
        GroupChannelView groupChannelView;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if ((childAt instanceof GroupChannelView) && (groupChannelView = (GroupChannelView) childAt) != null) {
                int indexOfMenu = groupChannelView.indexOfMenu(view);
                if (indexOfMenu >= 0) {
                    if (groupChannelView.getMenuCount() == indexOfMenu + 1) {
                        this.atLastMenu = true;
                    } else {
                        this.atLastMenu = false;
                    }
                    this.currentGroupView = groupChannelView;
                    return indexOfMenu;
                }
                // currentGroupView is cleared for each group that does not contain the view and is
                // set only on a hit.
                this.currentGroupView = null;
            }
        }
        this.atLastMenu = false;
        this.currentGroupView = null;
        return -1;
    }

    /**
     * Returns true at the first group view whose isDragging is true.
     */
    public boolean isAnyGroupAnimating() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if ((childAt instanceof GroupChannelView) && ((GroupChannelView) childAt).isDragging()) {
                return true;
            }
        }
        return false;
    }

    public boolean isAtLastMenu() {
        return this.atLastMenu;
    }

    /**
     * Only the group from the last successful findMenuPosition is told to finish editing. Nothing
     * happens after a miss.
     */
    public void resetCurrentGroup() {
        if (this.currentGroupView != null) {
            this.currentGroupView.finishEdit();
        }
    }

    public void setOnTranslateAnimationListener(OnTranslateAnimationListener onTranslateAnimationListener) {
        this.translateAnimationListener = onTranslateAnimationListener;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof GroupChannelView) {
                ((GroupChannelView) childAt).setOnTranslateAnimationListener(this.translateAnimationListener);
            }
        }
    }

    /**
     * A null name is looked up as the empty string. An unknown group or a null list gives 0.
     */
    public int getGroupSize(String str) {
        List<Channel> list;
        if (str == null) {
            str = "";
        }
        return (!this.groupChannels.containsKey(str) || (list = this.groupChannels.get(str)) == null) ? 0 : list.size();
    }

    /**
     * Moves a menu item from index i to index i2 within the group view named str, clamping both
     * indexes to that group's last menu index. Example: with 3 menus, i=5 and i2=0 become 2 and 0.
     * If no group matches, or the clamped indexes are equal, it logs an error and reports the
     * failure to the translate listener.
     */
    public void stepAnimateByOrder(int i, int i2, boolean z, String str) {
        int childCount = getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = getChildAt(i3);
            if (childAt instanceof GroupChannelView) {
                GroupChannelView groupChannelView = (GroupChannelView) childAt;
                if (groupChannelView.getGroupName().equals(str)) {
                    if (i > groupChannelView.getMenuCount() - 1) {
                        i = groupChannelView.getMenuCount() - 1;
                    }
                    if (i2 > groupChannelView.getMenuCount() - 1) {
                        i2 = groupChannelView.getMenuCount() - 1;
                    }
                    if (i != i2) {
                        groupChannelView.moveMenuItem(i, i2, z);
                        return;
                    }
                }
            }
        }
        LogUtil.error("GroupChannelListView", "error stepAnimateByOrder start:" + i + " end:" + i2 + " flag:" + z + " groupName:" + str);
        // The translate listener must already be set when this path is reached, because it is
        // called directly.
        this.translateAnimationListener.onAnimationFailed(new AnimationFailedCallback(this));
    }

    /**
     * Picks a view for position i in group str, treating an unranked group as rank 0. With no
     * children, it first adds one group view set up by setFirstViewInitValues. In the matching
     * group, it returns menu i if that exists, or else the drag view. A group met earlier that
     * ranks after str and has menus returns its first menu instead. Otherwise the result is the
     * last child group's first menu, or null if no child is a GroupChannelView.
     */
    public View getMenuView(int i, String str, boolean z) {
        Integer num = this.groupOrders.get(str);
        int intValue = num != null ? num.intValue() : 0;
        if (getChildCount() == 0) {
            GroupChannelView createGroupView = createGroupView();
            createGroupView.setFirstViewInitValues();
            createGroupView.getDragView();
            addView(createGroupView);
        }
        int childCount = getChildCount();
        GroupChannelView groupChannelView = null;
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = getChildAt(i2);
            if (childAt instanceof GroupChannelView) {
                groupChannelView = (GroupChannelView) childAt;
                if (groupChannelView.getGroupName().equals(str)) {
                    if (groupChannelView.getMenuCount() > i) {
                        groupChannelView.getDragView();
                        return groupChannelView.getMenuView(i);
                    }
                    return groupChannelView.getDragView();
                }
                Integer num2 = this.groupOrders.get(groupChannelView.getGroupName());
                // Example: with str ranked 1 and an earlier child group ranked 3 that has menus,
                // that group's first menu is returned because 1 < 3.
                if (num2 != null && intValue < num2.intValue() && groupChannelView.getMenuCount() > 0) {
                    return groupChannelView.getMenuView(0);
                }
            }
        }
        return groupChannelView != null ? groupChannelView.getMenuView(0) : null;
    }
}
