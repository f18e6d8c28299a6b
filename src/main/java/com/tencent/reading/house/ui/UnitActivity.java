/*
 * Lets the user pick several values of one SearchCondition from a checkbox list and returns the
 * edited condition to the caller. loadData reads the condition from the search_condition extra,
 * drops its "不限" entry, and pre-selects the ids found by splitting its id on "-". Row taps toggle
 * a checkbox and keep selectedIds in step; the title bar confirm button calls submitSelection,
 * which writes the chosen names and ids back into the condition and sets RESULT_OK. Back sets
 * RESULT_CANCELED, while the swipe and the title bar back button close with no result set here.
 */
package com.tencent.reading.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tencent.reading.R;
import com.tencent.reading.house.adapter.UnitSelectAdapter;
import com.tencent.reading.house.model.SearchCondition;
import com.tencent.reading.house.model.SearchConditionValue;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class UnitActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TitleBar titleBar;
    private ListView listView;
    private PullToRefreshFrameLayout refreshLayout;
    private UnitSelectAdapter adapter;

    /**
     * Values shown in the list, in the order the condition supplied them, without the "不限" entry.
     */
    private List<SearchConditionValue> allValues = null;
    private List<SearchConditionValue> selectedValues = null;
    /**
     * Ids in the order they were selected: first those pre-selected from the condition id, then
     * taps; submitSelection follows this order.
     */
    private List<String> selectedIds = null;
    private SearchCondition condition = null;

    private float downX, downY, upX, upY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.lv_unit_list);
        // Status 0 is set at once, as the values come from the intent and need no network load.
        refreshLayout.setListStatus(0);
        listView = refreshLayout.getPullToRefreshListView();
        titleBar = (TitleBar) findViewById(R.id.unit_title_bar);
        titleBar.showTitleWithEditRes(R.string.search_unit_title);
        titleBar.setEditText(R.string.search_unit_ok_btn);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        titleBar.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
        titleBar.setEditClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        listView.setOnItemClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        allValues = new ArrayList<SearchConditionValue>();
        selectedValues = new ArrayList<SearchConditionValue>();
        selectedIds = new ArrayList<String>();
        condition = (SearchCondition) getIntent().getSerializableExtra("search_condition");
        if (condition != null && condition.getValue() != null) {
            allValues.addAll(condition.getValue());

            // Removes only the first "不限" value, and breaks right after remove because advancing
            // the for-each iterator over a changed ArrayList throws
            // ConcurrentModificationException.
            for (SearchConditionValue condValue : allValues) {
                if ("不限".equals(condValue.getName())) {
                    allValues.remove(condValue);
                    break;
                }
            }

            String selectedIdString = condition.getId();
            if (!TextUtils.isEmpty(selectedIdString)) {
                // The incoming id is a "-"-joined list, e.g. "1-3" pre-selects ids "1" and "3".
                String[] selectedIdArray = selectedIdString.split("-");
                for (int i = 0; i < selectedIdArray.length; i++) {
                    selectedIds.add(selectedIdArray[i]);
                }
            }
        }
        adapter = new UnitSelectAdapter(this, selectedIds);
        adapter.setData(allValues);
        listView.setAdapter(adapter);
    }

    /**
     * 提交我的选择
     */
    final void submitSelection() {
        Intent intent = new Intent();
        // Output follows selection order, not list order, and ids with no matching value are
        // dropped; e.g. selectedIds ["3", "1"] with values 1=A and 3=C give content "C A" and ids
        // "3-1".
        for (int i = 0; i < selectedIds.size(); i++) {
            String id = selectedIds.get(i);
            for (int j = 0; j < allValues.size(); j++) {
                SearchConditionValue condValue = allValues.get(j);
                if (id.equals(condValue.getId())) {
                    selectedValues.add(condValue);
                }
            }
        }

        String content = "";
        String ids = "";
        SearchConditionValue value;
        // Names are joined with a space and ids with "-", the format loadData splits on.
        for (int i = 0; i < selectedValues.size(); i++) {
            value = selectedValues.get(i);
            if (i == 0) {
            } else {
                content += " ";
                ids += "-";
            }
            content += value.getName();
            ids += value.getId();
        }

        // The condition received in the intent is edited and returned in the result under the same
        // extra key.
        condition.setContent(content);
        condition.setId(ids);
        intent.putExtra("search_condition", condition);
        setResult(RESULT_OK, intent);
        quitActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The checkbox in the tapped row is toggled and selectedIds follows its new state;
        // remove(Object) drops only the first equal id.
        String selectId = allValues.get(position).getId();
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_unit_checkbox);
        checkBox.toggle();
        if (checkBox.isChecked()) {
            selectedIds.add(selectId);
        } else {
            selectedIds.remove(selectId);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back reports RESULT_CANCELED so the caller keeps its previous condition.
            setResult(RESULT_CANCELED);
            quitActivity();
        } else if (keyCode == event.KEYCODE_MENU) {
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void applyTheme() {
        if (titleBar != null) {
            titleBar.applyTheme(this);
        }
        if (refreshLayout != null) {
            refreshLayout.applyTheme();
        }
        themeSettingsHelper.setViewBackgroundColor(this, listView, R.color.timeline_home_bg_color);
        themeSettingsHelper.setViewBackground(this, listView, R.drawable.list_selector);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = x;
            upY = y;
            // Same swipe rule as the search screen: a rightward move over 100dp that is wider than
            // it is tall closes the screen and consumes the event.
            if (upX > downX && (Math.abs(upX - downX) > DisplayUtils.dipToPx(100) && Math.abs(upX - downX) > Math.abs(upY - downY))) {
                quitActivity();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
