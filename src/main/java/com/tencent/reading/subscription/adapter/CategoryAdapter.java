/*
 * Adapts the category list to a ListView, keeping two lists. allCategories is the full set from
 * setCategories. visibleCategories is what rows show, rebuilt only by refreshVisible. So
 * setCategories alone changes nothing on screen until refreshVisible runs. Without an available
 * user, the MINE category is dropped and selectedIndex is shifted to match.
 */
package com.tencent.reading.subscription.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.subscription.model.MediaCategory;
import com.tencent.reading.subscription.view.CategoryView;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter {
    public int selectedIndex;
    private ArrayList<MediaCategory> visibleCategories = new ArrayList<>();
    private ArrayList<MediaCategory> allCategories = new ArrayList<>();
    private Context viewContext;

    public CategoryAdapter(Context context) {
        // No backing objects are handed to ArrayAdapter. Every count and item lookup is overridden
        // to read visibleCategories instead.
        super(context, 0);
        this.viewContext = context;
    }

    @Override
    public int getCount() {
        return this.visibleCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public int getPosition(Object item) {
        return indexOfCategory((MediaCategory) item);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new CategoryView(this.viewContext);
        }
        CategoryView categoryView = (CategoryView) view;
        MediaCategory category = getCategory(position);
        if (category != null) {
            // The selected flag is written into the category model itself on each bind, from
            // position == selectedIndex.
            category.selected = position == this.selectedIndex;
            categoryView.setData(category);
        }
        EventCollector.getInstance().onListGetView(position, view, viewGroup, getItemId(position));
        return view;
    }

    public int indexOfCategory(MediaCategory mediaCategory) {
        return this.visibleCategories.indexOf(mediaCategory);
    }

    public MediaCategory getCategory(int position) {
        return this.visibleCategories.get(position);
    }

    public void refreshVisible(int index) {
        this.visibleCategories.clear();
        if (!UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            // Without a logged-in user the MINE category is hidden, so the selection shifts past it
            int mineIndex = -1;
            int size = this.allCategories.size();
            for (int i = 0; i < size; i++) {
                MediaCategory mediaCategory = this.allCategories.get(i);
                if (mediaCategory.type == MediaCategory.CatTyte.MINE) {
                    mineIndex = i;
                } else {
                    this.visibleCategories.add(mediaCategory);
                }
            }
            // Example: allCategories [MINE, A, B] with index 2 (B) gives visible [A, B]. MINE at 0
            // lies before the index, so the index becomes 1, still B.
            if (mineIndex > -1 && mineIndex < index) {
                index--;
            }
            // An index past the end is clamped to the last row. With no visible categories, this
            // gives -1.
            if (index >= this.visibleCategories.size()) {
                index = this.visibleCategories.size() - 1;
            }
        } else {
            // With a user available, every category shows and the index is used as given.
            this.visibleCategories.addAll(this.allCategories);
        }
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setCategories(ArrayList<MediaCategory> categories) {
        this.allCategories.clear();
        this.allCategories.addAll(categories);
    }
}
