/*
 * Shows interest tag names in a grid, each marked as selected or not, and keeps that selection
 * saved in AccountPrefs. The selection is a Boolean list indexed in step with tagNames;
 * setTagNames rebuilds it from the saved value, and each grid click flips one entry, tells the
 * toggle listener whether nothing is selected, saves, redraws and reports a click event. The saved
 * value is a list's toString, such as "[Sports, Tech]", which loadSavedTags splits back apart and
 * containsTag compares after trimming. setSelectionListener has to be called before setTagNames or
 * any click, since both call the listener without a null check.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.rss.channels.view.ChannelInterestGuidelListItemView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;

import java.util.ArrayList;
import java.util.List;

public class InterestTagAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private GridView mGridView;
    private List<String> tagNames;
    /**
     * Entry i holds the state of tagNames entry i; getView and the click handler index both lists
     * by the same position, so their sizes must match.
     */
    private ArrayList<Boolean> selectedStates = new ArrayList<>();
    private ChannelInterestGuidelListItemView.ToggleListener selectionListener = null;

    public InterestTagAdapter(Context context, GridView gridView) {
        this.context = context;
        this.mGridView = gridView;
        this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Flips the clicked tag's state in place.
                boolean wasSelected = ((Boolean) InterestTagAdapter.this.selectedStates.get(position)).booleanValue();
                InterestTagAdapter.this.selectedStates.set(position, Boolean.valueOf(!wasSelected));
                // true when no tag is selected any more
                boolean noneSelected = true;
                // Every entry is checked: for example [false, true] with a click on position 1
                // becomes [false, false], so the listener receives true.
                for (int i = 0; i < InterestTagAdapter.this.selectedStates.size(); i++) {
                    if (((Boolean) InterestTagAdapter.this.selectedStates.get(i)).booleanValue()) {
                        noneSelected = false;
                    }
                }
                InterestTagAdapter.this.selectionListener.onToggled(noneSelected);
                // The selection is saved before the redraw and the report, so it is kept even if
                // reporting fails.
                InterestTagAdapter.this.saveSelectedTags();
                InterestTagAdapter.this.notifyDataSetChanged();
                // Reporting runs inside try so an error there cannot undo the toggle already
                // applied and saved.
                try {
                    PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                    propertiesSafeWrapper.put("item", InterestTagAdapter.this.tagNames.get(position));
                    BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_interest_item_click", propertiesSafeWrapper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Reports zero rows until tag names are set, so the grid stays empty.
        List<String> list = this.tagNames;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        List<String> list = this.tagNames;
        if (list != null) {
            return list.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new holder and cell are inflated unless the recycled view already carries a ViewHolder
        // tag.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            view = getInflater().inflate(MainBaseResources.Layout2.interest_guide_item_layout, viewGroup, false);
            viewHolder.label = (TextView) view.findViewById(MainBaseResources.Id2.interest_tv);
            viewHolder.checkIcon = (ImageView) view.findViewById(MainBaseResources.Id2.interest_check_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String tagName = this.tagNames.get(position);
        boolean selected = this.selectedStates.get(position).booleanValue();
        viewHolder.label.setText(tagName);
        // A selected tag shows the check icon and the selected background; an unselected one hides
        // the icon, using GONE so it takes no space.
        if (selected) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.label.setBackgroundDrawable(this.context.getResources().getDrawable(MainBaseResources.DrawableRes.interest_guide_tag_bg_select));
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.label.setBackgroundDrawable(this.context.getResources().getDrawable(MainBaseResources.DrawableRes.interest_guide_tag_bg_normal));
        }
        return view;
    }

    public void setTagNames(List<String> list) {
        // A null list is ignored, leaving the previous tags and selection in place.
        if (list == null) {
            return;
        }
        this.selectedStates.clear();
        this.tagNames = list;
        ArrayList<String> loadSavedTags = loadSavedTags();
        if (MobileUtil.isDebuggable()) {
            // The saved selection is logged only in debuggable builds.
            UploadLogManager.debug("UserInterest", "selectList = " + loadSavedTags.toString());
        }
        for (int i = 0; i < list.size(); i++) {
            // Each tag found in the saved selection starts selected, and the listener is told once
            // per such tag that something is selected; if no tag matches, the listener is not
            // called here.
            if (containsTag(loadSavedTags, list.get(i))) {
                this.selectedStates.add(true);
                this.selectionListener.onToggled(false);
            } else {
                this.selectedStates.add(false);
            }
        }
    }

    public List<String> getSelectedTags() {
        ArrayList arrayList = new ArrayList();
        ArrayList<Boolean> arrayList2 = this.selectedStates;
        // Returns an empty list when tag names are unset or the two lists differ in size.
        if (arrayList2 != null && this.tagNames != null && arrayList2.size() == this.tagNames.size()) {
            for (int i = 0; i < this.selectedStates.size(); i++) {
                if (this.selectedStates.get(i).booleanValue()) {
                    arrayList.add(this.tagNames.get(i));
                }
            }
        }
        return arrayList;
    }

    private LayoutInflater getInflater() {
        // The inflater is created on first use and then reused.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(this.context);
        }
        return this.inflater;
    }

    public void setSelectionListener(ChannelInterestGuidelListItemView.ToggleListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void saveSelectedTags() {
        ArrayList arrayList = new ArrayList();
        ArrayList<Boolean> arrayList2 = this.selectedStates;
        if (arrayList2 != null && this.tagNames != null && arrayList2.size() == this.tagNames.size()) {
            for (int i = 0; i < this.selectedStates.size(); i++) {
                if (this.selectedStates.get(i).booleanValue()) {
                    arrayList.add(this.tagNames.get(i));
                }
            }
            // Stores the list's toString: with "Sports" and "Tech" selected the value is "[Sports,
            // Tech]". Nothing is written when the sizes differ.
            AccountPrefs.setInterestSelect(arrayList.toString());
        }
    }

    // The saved value is a list's toString(), so the surrounding brackets are stripped before splitting.
    private ArrayList<String> loadSavedTags() {
        String interestSelect = AccountPrefs.getInterestSelect();
        ArrayList<String> arrayList = new ArrayList<>();
        // Values shorter than two characters cannot hold both brackets and give an empty list.
        // "[Sports, Tech]" yields "Sports" and " Tech"; the leading space is left for containsTag
        // to trim.
        if (!TextUtils.isEmpty(interestSelect) && interestSelect.length() >= 2) {
            String[] split = interestSelect.substring(1, interestSelect.length() - 1).split(",");
            if (split != null) {
                for (String tag : split) {
                    arrayList.add(tag);
                }
            }
        }
        return arrayList;
    }

    private boolean containsTag(ArrayList<String> arrayList, String tag) {
        // Both the candidate and each saved entry are trimmed, so the space after each comma in
        // the saved value does not block a match.
        String trimmedTag = tag.trim();
        boolean found = false;
        for (int i = 0; i < arrayList.size(); i++) {
            if (TextUtils.equals(arrayList.get(i).trim(), trimmedTag)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Caches the label and check icon of one grid cell so recycled cells skip findViewById.
     */
    public static class ViewHolder {
        public ImageView checkIcon;
        public TextView label;
    }
}
