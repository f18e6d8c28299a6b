package com.tencent.thinker.imagelib;

/**
 * The static block fills each array once at class load. The arrays are public and mutable, so a
 * write to any element is seen by every reader.
 */
public final class styleable {
    public static final int[] ColorStateListItem;
    public static final int[] CoordinatorLayout;
    public static final int[] CoordinatorLayout_Layout;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    public static final int[] ImageLoaderView;

    /**
     * Private so the class is never instantiated; it only holds static arrays.
     */
    private styleable() {
    }

    static {
        ColorStateListItem = new int[]{16843173, 16843551, 2130968620};
        CoordinatorLayout = new int[]{2130968964, 2130969288};
        CoordinatorLayout_Layout = new int[]{16842931, 2130968971, 2130968972, 2130968973, 2130969015, 2130969025, 2130969026};
        FontFamily = new int[]{2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};
        FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968831, 2130968839, 2130968840, 2130968841, 2130969372};
        GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        GradientColorItem = new int[]{16843173, 16844052};
        ImageLoaderView = new int[]{2130968613, 2130968807, 2130969148, 2130969149, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969380};
    }
}
