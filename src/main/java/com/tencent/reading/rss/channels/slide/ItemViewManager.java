/*
 * Keeps ViewSlider objects by position and moves them together: slideViews enables fading on the
 * sliders whose ids are in activeIds, then slides every registered slider by the same offset. The
 * fade flag stays set until reset clears it along with each slider's listener, so a slider made
 * active once keeps fading after leaving activeIds until reset runs.
 */
package com.tencent.reading.rss.channels.slide;

import java.util.HashMap;

public class ItemViewManager {
    private HashMap<Integer, ViewSlider> sliders = new HashMap<>(5);
    public int[] activeIds = new int[]{};
    public int height;
    public int width;

    /**
     * Ready-made id arrays to assign to activeIds.
     */
    public static final class Presets {
        public static final int[] none = new int[]{};
        public static final int[] first = new int[]{1};
        public static final int[] firstFourZero = new int[]{1, 4, 0};
        public static final int[] zero = new int[]{0};
        public static final int[] oneZero = new int[]{1, 0};
        public static final int[] zeroFour = new int[]{0, 4};
    }

    public ViewSlider getSlider(int position) {
        return this.sliders.get(position);
    }

    public void reset() {
        for (ViewSlider viewSlider : this.sliders.values()) {
            viewSlider.listener = null;
            viewSlider.alphaEnabled = false;
        }
    }

    public void slideViews(float offset, float alpha) {
        for (int id : this.activeIds) {
            ViewSlider item = getSlider(id);
            if (item != null) {
                item.alphaEnabled = true;
            }
        }
        for (ViewSlider item : this.sliders.values()) {
            item.slide(offset, alpha);
        }
    }

    public void removeActiveId(int id) {
        if (isActive(id)) {
            // Builds a copy one element shorter holding every other id in order; removing 4 from
            // {1, 4, 0} gives {1, 0}. An id not present leaves the array unchanged.
            int[] tmpIds = new int[(this.activeIds.length - 1)];
            int j = 0;
            while (j < tmpIds.length) {
                int[] iArr = this.activeIds;
                int length = iArr.length;
                for (int i = 0; i < length; i++) {
                    int aId = iArr[i];
                    if (aId != id) {
                        tmpIds[j] = aId;
                        j++;
                    }
                }
            }
            this.activeIds = tmpIds;
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void addSlider(int position, ViewSlider item) {
        // Null sliders are ignored; a second slider at the same position replaces the first.
        if (item != null) {
            this.sliders.put(position, item);
        }
    }

    public boolean isActive(int id) {
        for (int i : this.activeIds) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }
}
