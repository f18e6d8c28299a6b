package com.tencent.reading.basesupport;

/**
 * Attribute id arrays for reading styled attributes. Each array's order fixes the index used to
 * read that attribute, so entries must not be reordered or removed.
 */
public final class R$styleable {
    private R$styleable() {
    }

    public static final int[] ColorStateListItem = {16843173, 16843551, 2130968620};
    public static final int[] CoordinatorLayout = {2130968964, 2130969288};
    public static final int[] CoordinatorLayout_Layout = {16842931, 2130968971, 2130968972, 2130968973, 2130969015, 2130969025, 2130969026};
    public static final int[] FontFamily = {2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968831, 2130968839, 2130968840, 2130968841, 2130969372};
    public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = {16843173, 16844052};
}
