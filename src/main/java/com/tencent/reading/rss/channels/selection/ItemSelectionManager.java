/*
 * Keeps a map from integer id to ItemTranslator and an array of selected ids, and moves all items
 * together. updateLayout first turns fading on for each selected id that has an item, then moves
 * every stored item by the same offset, so only items with fading on change alpha. Fading stays on
 * until resetItems, which also removes every listener. setSelectedIds and removeSelected change
 * the selection, and StatePresets gives ready-made id arrays.
 */
package com.tencent.reading.rss.channels.selection;

import java.util.HashMap;

/**
 * 选择Item动画Manager
 *
 * 存储Items
 */
public class ItemSelectionManager {

    private HashMap<Integer, ItemTranslator> items = new HashMap<>(5);

    private int[] selectedIds = new int[] {};
    private int width;
    private int height;

    public void addItem(int id, ItemTranslator item) {
        if (item != null) {
            this.items.put(id, item);
        }
    }

    public ItemTranslator getItem(int id) {
        return this.items.get(id);
    }

    public void updateLayout(float translateY, float alpha) {
        for (int curId : selectedIds) {
            ItemTranslator item = getItem(curId);
            if (item != null) {
                item.setFadeEnabled(true);
            }
        }
        for (ItemTranslator itemTranslator : items.values()) {
            itemTranslator.applyOffset(translateY, alpha);
        }
    }

    public void resetItems() {
        for (ItemTranslator itemTranslator : items.values()) {
            itemTranslator.setListener(null);
            itemTranslator.setFadeEnabled(false);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Stores the given array itself, not a copy; removeSelected later replaces it with a new
     * array, so a shared preset array is not changed.
     */
    public void setSelectedIds(int[] selectedIds){
        this.selectedIds=selectedIds;
    }

    /**
     * Builds an array one shorter that keeps every other id in order; for example, removing 4 from
     * {1, 4, 0} gives {1, 0}. An id that is not selected leaves the selection unchanged.
     */
    public void removeSelected(int selected) {
        if (containsSelected(selected)) {
            int[] temp = new int[selectedIds.length - 1];
            for (int i=0; i<temp.length; ) {
                for (int k : selectedIds) {
                    if (k != selected) {
                        temp[i] = k;
                        i++;
                    }
                }
            }
            selectedIds = temp;
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean containsSelected(int num) {
        boolean result=false;
        for(int curId : selectedIds){
            if(curId==num){
                result=true;
                break;
            }
        }
        return result;
    }

    public final static class StatePresets {
        public final static int[] EMPTY=new int[0];
        public final static int[] ONE = new int[] {1};
        public final static int[] ONE_FOUR_ZERO = new int[] {1, 4, 0};
        public final static int[] ZERO = new int[] {0};
        public final static int[] ONE_ZERO = new int[] {1, 0};
        public final static int[] ZERO_FOUR = new int[] {0, 4};
    }

}
