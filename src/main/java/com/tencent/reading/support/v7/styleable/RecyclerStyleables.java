/*
 * Holds an attribute array for RecyclerView and constants giving each attribute's position in it.
 */
package com.tencent.reading.support.v7.styleable;

public final class RecyclerStyleables {
    public static final class RecyclerViewAttrs {
        /**
         * Positions need not follow declaration order: orientation is 0, the first entry, while
         * clipToPadding is 1.
         */
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        /**
         * These twelve ascending entries match indices 0 through 11; reordering them without
         * updating the constants misaligns every lookup.
         */
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968954, 2130969168, 2130969257, 2130969267};
    }
}
