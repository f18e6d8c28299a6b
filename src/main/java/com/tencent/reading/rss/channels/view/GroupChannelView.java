/*
 * A LinearLayout that pairs a group title TextView with a DragDropGrid of channel buttons, and
 * passes list, click, drag and move-animation calls through to the grid. Both children are found
 * by id on first use, not in the constructors. Every public method calls initViews first, so the
 * children with those ids must already be attached before any of them runs; otherwise the grid
 * setup in initViews fails on a null reference.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.ui.view.DragDropGrid;
import com.tencent.reading.ui.view.OnTranslateAnimationListener;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class GroupChannelView extends LinearLayout {

    // 频道批量编辑
    private DragDropGrid menuGrid;
    private TextView groupMenuText;

    private String groupName;

    /**
     * Set only after initViews has finished, so the lookups and grid setup run once per view
     * however many public calls follow.
     */
    private boolean viewsInitialized;

    public GroupChannelView(Context context) {
        super(context);

        viewsInitialized = false;
    }

    public GroupChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        viewsInitialized = false;
    }

    public GroupChannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        viewsInitialized = false;
    }

    /**
     * Finds the title and the grid, then sets up the grid: clickable buttons, new markers shown,
     * children allowed to draw outside their bounds, cell size from DragDropGrid's static height
     * and width, and focus blocked for all descendants.
     */
    private void initViews() {
        if (viewsInitialized) {
            return;
        }

        groupMenuText = (TextView) findViewById(R.id.group_menu_text);

        menuGrid = (DragDropGrid) findViewById(R.id.group_menu_menus);
        menuGrid.setButtonClickEnable(true);
        menuGrid.setShowNew(true);
        menuGrid.setClipChildren(false);
        menuGrid.setCellHeight(DragDropGrid.frameLayoutHeight);
        menuGrid.setCellWidth(DragDropGrid.buttonWidth);
        menuGrid.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        viewsInitialized = true;
    }

    public void setGroupName(String name) {
        initViews();

        groupMenuText.setText(name);
        this.groupName = name;
    }

    /**
     * Goes through StringUtils2.safeString instead of returning the field, which stays null until
     * setGroupName is called.
     */
    public String getGroupName() {
        return StringUtils2.safeString(groupName);
    }

    public void setAdapter(List<Channel> adapter) {
        initViews();

        // A null list becomes an empty one, so the grid never receives a null adapter.
        if (adapter == null) {
            adapter = new ArrayList<Channel>();
        }

        menuGrid.setAdapter(adapter);
    }

    public void clearMenu() {
        initViews();

        menuGrid.rebuildButtons();
    }

    public void setButtonOnClickListener(OnClickListener onClickListener) {
        initViews();

        menuGrid.setButtonOnClickListener(onClickListener);
    }

    public int indexOfMenu(View v) {
        initViews();

        return menuGrid.indexOfView(v);
    }

    public int getMenuCount() {
        initViews();

        // Counts the grid's child views, not the entries of the list given to setAdapter.
        return menuGrid.getChildCount();
    }

    public boolean isDragging() {
        initViews();
        // Drag state is taken from the grid's animation flag.
        return menuGrid.isAnimating();
    }

    public void finishEdit() {
        initViews();

        menuGrid.moveFocusedToEnd();
    }

    public void setOnTranslateAnimationListener(OnTranslateAnimationListener translateAnimationListener) {
        initViews();
        menuGrid.setOnTranslateAnimationListener(translateAnimationListener);
    }

    public void moveMenuItem(int from, int to, boolean toLeft) {
        initViews();

        menuGrid.animateMove(from, to, toLeft);
    }

    public View getMenuView(int index) {
        initViews();

        // With an empty grid the title view is returned whatever the index: getMenuView(3) on 0
        // children gives groupMenuText, while on 5 children getMenuView(2) gives the third cell.
        return menuGrid.getChildCount() > 0 ? menuGrid.getChildAt(index) : groupMenuText;
    }

    public View getDragView() {
        initViews();

        return menuGrid.addHiddenPlaceholder();
    }

    public void setFirstViewInitValues() {
        initViews();

        this.menuGrid.setFirstViewInitValues();
    }

}
