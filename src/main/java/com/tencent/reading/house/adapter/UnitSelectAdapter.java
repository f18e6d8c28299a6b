package com.tencent.reading.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.tencent.reading.R;
import com.tencent.reading.house.model.SearchConditionValue;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per unit value: a check box with the value's name, checked while its id is in the
 * selection. The list of selected ids is the screen's own, which it changes on each click, so a
 * row drawn again shows the current choice.
 */
public class UnitSelectAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> selectedIds;
    private List<SearchConditionValue> values = new ArrayList<SearchConditionValue>();

    public UnitSelectAdapter(Context context, List<String> selectedIds) {
        this.context = context;
        this.selectedIds = selectedIds;
    }

    public void setData(List<SearchConditionValue> values) {
        this.values = values != null ? values : new ArrayList<SearchConditionValue>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public SearchConditionValue getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.house_unit_select_item, parent, false);
        }
        SearchConditionValue value = getItem(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_unit_checkbox);
        checkBox.setText(value.getName());
        checkBox.setChecked(selectedIds != null && selectedIds.contains(value.getId()));
        return convertView;
    }
}
