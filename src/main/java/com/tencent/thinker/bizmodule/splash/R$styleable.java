/*
 * Holds named constant int arrays in a final, package-private holder that cannot be instantiated.
 * No logic runs here except static initialization, which builds every array when the class is
 * first initialized. Each field refers to its own array and is read by position, so an entry's
 * index depends only on where it sits in the literal. Arrays with equal contents are still
 * separate objects. The references are final, but elements can be overwritten, and every reader of
 * that field would see the change.
 */
package com.tencent.thinker.bizmodule.splash;

/** 样式。 */
final class styleable {
    /**
     * Private and the only constructor, so not even code in this package can create an instance;
     * the fields are reached statically.
     */
    private styleable() {}

    /**
     * Eight entries at indices 0 to 7. The six values starting 0x0101 come first, so index 6 holds
     * the first 0x7f value.
     */
    public static final int[] AbsHListView = new int[] {
        0x010100fb, 0x010100fc, 0x010100fe, 0x01010101,
        0x0101012b, 0x01010231, 0x7f04013c, 0x7f04013d
    };
    /**
     * Eleven entries. 0x7f0400ec sits at index 4 here but at index 3 in RecyclerView, so one value
     * can carry a different index in each array.
     */
    public static final int[] AbsListView = new int[] {
        0x7f04005c, 0x7f04006b, 0x7f0400bc, 0x7f0400eb,
        0x7f0400ec, 0x7f0401e1, 0x7f040298, 0x7f0402b8,
        0x7f0402c3, 0x7f0402ea, 0x7f040314
    };
    /**
     * 29 entries at indices 0 to 28. Toolbar repeats 0x7f040096 to 0x7f04009b, but at indices 5 to
     * 10 instead of 3 to 8 here.
     */
    public static final int[] ActionBar = new int[] {
        0x7f04003a, 0x7f04003b, 0x7f04003c, 0x7f040096,
        0x7f040097, 0x7f040098, 0x7f040099, 0x7f04009a,
        0x7f04009b, 0x7f0400a6, 0x7f0400b5, 0x7f0400b6,
        0x7f0400cf, 0x7f040126, 0x7f040127, 0x7f04013e,
        0x7f04013f, 0x7f040149, 0x7f040164, 0x7f04017f,
        0x7f0401e5, 0x7f040219, 0x7f04023f, 0x7f040243,
        0x7f040244, 0x7f0402ce, 0x7f0402d1, 0x7f0402fd,
        0x7f040308
    };
    /**
     * Single entry, so only index 0 is valid. The same value is also the first entry of
     * CoordinatorLayout_Layout and LinearLayoutCompat_Layout.
     */
    public static final int[] ActionBarLayout = new int[] {
        0x010100b3
    };
    /**
     * Single entry. The same value is the first entry of CardView and sits at index 3 of
     * ConstraintLayout_Layout.
     */
    public static final int[] ActionMenuItemView = new int[] {
        0x0101013f
    };
    /**
     * Empty array of length 0. Any indexed read throws ArrayIndexOutOfBoundsException, and a loop
     * over it runs zero times.
     */
    public static final int[] ActionMenuView = new int[] {};
    /**
     * Six entries. The first two match ActionBar's first two in the same order; the rest differ in
     * position.
     */
    public static final int[] ActionMode = new int[] { 0x7f04003a, 0x7f04003b, 0x7f040076, 0x7f040126, 0x7f0402d1, 0x7f040308 };
    public static final int[] ActivityChooserView = new int[] { 0x7f0400e6, 0x7f04016e };
    public static final int[] AdvertDivider = new int[] { 0x7f0400ae };
    /**
     * Eight entries: one value starting 0x0101 at index 0, followed by seven 0x7f values.
     */
    public static final int[] AlertDialog = new int[] {
        0x010100f2, 0x7f040056, 0x7f040057, 0x7f0401d6,
        0x7f0401d7, 0x7f040212, 0x7f0402b2, 0x7f0402b4
    };
    /**
     * Holds the same six values in the same order as StateListDrawable, but it is a separate
     * array, so a write through one field leaves the other unchanged.
     */
    public static final int[] AnimatedStateListDrawableCompat = new int[] {
        0x0101011c, 0x01010194, 0x01010195, 0x01010196,
        0x0101030c, 0x0101030d
    };
    /**
     * The value at index 1 is also the only entry of StateListDrawableItem and the first entry of
     * AnimatedStateListDrawableTransition.
     */
    public static final int[] AnimatedStateListDrawableItem = new int[] { 0x010100d0, 0x01010199 };
    public static final int[] AnimatedStateListDrawableTransition = new int[] {
        0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };
    public static final int[] AppCompatImageView = new int[] {
        0x01010119, 0x7f0402c2, 0x7f0402f9, 0x7f0402fa
    };
    /**
     * Four entries. The last three are consecutive, 0x7f0402f6 to 0x7f0402f8, at indices 1 to 3.
     */
    public static final int[] AppCompatSeekBar = new int[] {
        0x01010142, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8
    };
    /**
     * Seven entries, all starting 0x0101. Its first value also opens AppCompatTextView and
     * TextStyle.
     */
    public static final int[] AppCompatTextHelper = new int[] {
        0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
        0x01010170, 0x01010392, 0x01010393
    };
    /**
     * 21 entries. It holds the four values that end TextAppearance (0x7f040100, 0x7f040108,
     * 0x7f0402dd, 0x7f0402eb), but at indices 15, 16, 19 and 20 instead of 12 to 15.
     */
    public static final int[] AppCompatTextView = new int[] {
        0x01010034, 0x7f040035, 0x7f040036, 0x7f040037,
        0x7f040038, 0x7f040039, 0x7f0400bd, 0x7f0400be,
        0x7f0400bf, 0x7f0400c0, 0x7f0400c2, 0x7f0400c3,
        0x7f0400c4, 0x7f0400c5, 0x7f0400fa, 0x7f040100,
        0x7f040108, 0x7f040185, 0x7f0401d0, 0x7f0402dd,
        0x7f0402eb
    };
    /**
     * The largest array in this holder, with 125 entries at indices 0 to 124: two values starting
     * 0x0101, then 123 values starting 0x7f. The run skips 0x7f040010, which appears in MenuItem
     * instead.
     */
    public static final int[] AppCompatTheme = new int[] {
        0x01010057, 0x010100ae, 0x7f040003, 0x7f040004,
        0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008,
        0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c,
        0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040011,
        0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015,
        0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019,
        0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d,
        0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021,
        0x7f040024, 0x7f040027, 0x7f040028, 0x7f040029,
        0x7f04002a, 0x7f040034, 0x7f040046, 0x7f04004f,
        0x7f040050, 0x7f040051, 0x7f040052, 0x7f040053,
        0x7f040058, 0x7f040059, 0x7f040069, 0x7f04006a,
        0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f04007f,
        0x7f040080, 0x7f040081, 0x7f040082, 0x7f040083,
        0x7f040084, 0x7f040085, 0x7f0400a2, 0x7f0400b0,
        0x7f0400b1, 0x7f0400b2, 0x7f0400b8, 0x7f0400ba,
        0x7f0400c8, 0x7f0400c9, 0x7f0400cc, 0x7f0400cd,
        0x7f0400ce, 0x7f04013e, 0x7f04015f, 0x7f0401d2,
        0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d8,
        0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc,
        0x7f0401dd, 0x7f0401de, 0x7f0401df, 0x7f0401e0,
        0x7f040231, 0x7f040232, 0x7f040233, 0x7f04023e,
        0x7f040240, 0x7f040258, 0x7f04025a, 0x7f04025b,
        0x7f04025c, 0x7f04029b, 0x7f04029f, 0x7f0402a0,
        0x7f0402a1, 0x7f0402bd, 0x7f0402be, 0x7f0402d5,
        0x7f0402de, 0x7f0402df, 0x7f0402e0, 0x7f0402e1,
        0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5,
        0x7f0402e7, 0x7f0402e8, 0x7f040309, 0x7f04030a,
        0x7f04030b, 0x7f04030c, 0x7f040325, 0x7f040328,
        0x7f040329, 0x7f04032a, 0x7f04032b, 0x7f04032c,
        0x7f04032d, 0x7f04032e, 0x7f04032f, 0x7f040330,
        0x7f040331
    };
    public static final int[] AsyncImageView = new int[] { 0x7f0400a9 };
    public static final int[] AutofitTextView = new int[] { 0x7f04020f, 0x7f040241, 0x7f0402b5 };
    public static final int[] Broder = new int[] { 0x7f040049, 0x7f04004a, 0x7f040072 };
    /**
     * Twelve entries in three consecutive runs: 0x7f04004c to 0x7f04004e, 0x7f0401e8 to
     * 0x7f0401ec, and 0x7f0402a2 to 0x7f0402a5, giving 3 + 5 + 4.
     */
    public static final int[] BubbleLayout = new int[] {
        0x7f04004c, 0x7f04004d, 0x7f04004e, 0x7f0401e8,
        0x7f0401e9, 0x7f0401ea, 0x7f0401eb, 0x7f0401ec,
        0x7f0402a2, 0x7f0402a3, 0x7f0402a4, 0x7f0402a5
    };
    public static final int[] ButtonBarLayout = new int[] { 0x7f04002b };
    public static final int[] CPlayer = new int[] {
        0x7f040171, 0x7f040172, 0x7f040176, 0x7f040177,
        0x7f04017a, 0x7f04017b, 0x7f040234
    };
    /**
     * 13 entries. 0x7f04005e to 0x7f040063 fill indices 2 to 7, and 0x7f04009c to 0x7f0400a0 fill
     * indices 8 to 12.
     */
    public static final int[] CardView = new int[] {
        0x0101013f, 0x01010140, 0x7f04005e, 0x7f04005f,
        0x7f040060, 0x7f040061, 0x7f040062, 0x7f040063,
        0x7f04009c, 0x7f04009d, 0x7f04009e, 0x7f04009f,
        0x7f0400a0
    };
    /**
     * Five consecutive values, 0x7f040165 to 0x7f040169, at indices 0 to 4.
     */
    public static final int[] ChangeColorPagerIndicator = new int[] {
        0x7f040165, 0x7f040166, 0x7f040167,
        0x7f040168, 0x7f040169
    };
    public static final int[] ChannelBar = new int[] { 0x7f040068, 0x7f0400ac };
    public static final int[] ChannelCommentView = new int[] { 0x01010098, 0x7f040065, 0x7f040066 };
    /**
     * Three consecutive values, 0x7f04006e to 0x7f040070.
     */
    public static final int[] CircleProgressBar = new int[] {
        0x7f04006e, 0x7f04006f, 0x7f040070
    };
    public static final int[] CircleScale = new int[] {
        0x7f04006d, 0x7f040170, 0x7f04025f, 0x7f040287, 0x7f040288
    };
    /**
     * Three entries. The value at index 0 is also the first entry of GradientColorItem.
     */
    public static final int[] ColorStateListItem = new int[] { 0x010101a5, 0x0101031f, 0x7f04002c };
    /**
     * Nine consecutive values, 0x7f040088 to 0x7f040090, so each index equals the value minus
     * 0x7f040088.
     */
    public static final int[] CommentBar = new int[] {
        0x7f040088, 0x7f040089, 0x7f04008a, 0x7f04008b,
        0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f,
        0x7f040090
    };
    /**
     * Two entries, 0x7f040086 and 0x7f040087, which are the two values just below CommentBar's
     * first.
     */
    public static final int[] CommentContent = new int[] { 0x7f040086, 0x7f040087 };
    public static final int[] CommonChannelLikeView = new int[] { 0x7f0401ce, 0x7f0401cf };
    public static final int[] CommonEmptyAndErrorView = new int[] {
        0x7f040044, 0x7f04014a, 0x7f0402a7,
        0x7f0402aa, 0x7f0402fb
    };
    public static final int[] CompoundButton = new int[] {
        0x01010107, 0x7f040054, 0x7f04005a, 0x7f04005b
    };
    /**
     * 60 entries. From index 10 the values climb from 0x7f04018e and end on 0x7f0401c4. The run
     * skips 0x7f0401b7 (found in CoordinatorLayout_Layout) and 0x7f0401c0 to 0x7f0401c3.
     */
    public static final int[] ConstraintLayout_Layout = new int[] {
        0x010100c4, 0x0101011f, 0x01010120, 0x0101013f,
        0x01010140, 0x7f040042, 0x7f040043, 0x7f040067,
        0x7f040092, 0x7f040093, 0x7f04018e, 0x7f04018f,
        0x7f040190, 0x7f040191, 0x7f040192, 0x7f040193,
        0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197,
        0x7f040198, 0x7f040199, 0x7f04019a, 0x7f04019b,
        0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f,
        0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3,
        0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7,
        0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401ab,
        0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af,
        0x7f0401b0, 0x7f0401b1, 0x7f0401b2, 0x7f0401b3,
        0x7f0401b4, 0x7f0401b5, 0x7f0401b6, 0x7f0401b8,
        0x7f0401b9, 0x7f0401ba, 0x7f0401bb, 0x7f0401bc,
        0x7f0401bd, 0x7f0401be, 0x7f0401bf, 0x7f0401c4
    };
    public static final int[] ConstraintLayout_placeholder = new int[] { 0x7f040094, 0x7f0400d0 };
    /**
     * 80 entries: 27 values starting 0x0101 at indices 0 to 26, then 53 values starting 0x7f. It
     * lacks 0x7f040092, which ConstraintLayout_Layout has, so shared values shift: 0x7f04018e is
     * at index 10 there and at index 31 here.
     */
    public static final int[] ConstraintSet = new int[] {
        0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
        0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
        0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
        0x01010140, 0x0101031f, 0x01010320, 0x01010321,
        0x01010322, 0x01010323, 0x01010324, 0x01010325,
        0x01010326, 0x01010327, 0x01010328, 0x010103b5,
        0x010103b6, 0x010103fa, 0x01010440, 0x7f040042,
        0x7f040043, 0x7f040067, 0x7f040093, 0x7f04018e,
        0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192,
        0x7f040193, 0x7f040194, 0x7f040195, 0x7f040196,
        0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a,
        0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e,
        0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2,
        0x7f0401a3, 0x7f0401a4, 0x7f0401a5, 0x7f0401a6,
        0x7f0401a7, 0x7f0401a8, 0x7f0401a9, 0x7f0401aa,
        0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae,
        0x7f0401af, 0x7f0401b0, 0x7f0401b1, 0x7f0401b2,
        0x7f0401b3, 0x7f0401b4, 0x7f0401b5, 0x7f0401b6,
        0x7f0401b8, 0x7f0401b9, 0x7f0401ba, 0x7f0401bb,
        0x7f0401bc, 0x7f0401bd, 0x7f0401be, 0x7f0401bf
    };
    public static final int[] CoordinatorLayout = new int[] { 0x7f040184, 0x7f0402c8 };
    /**
     * Seven entries. Its 0x7f0401c1 and 0x7f0401c2 fill the gap between FlowLayout_LayoutParams'
     * 0x7f0401c0 and 0x7f0401c3.
     */
    public static final int[] CoordinatorLayout_Layout = new int[] {
        0x010100b3, 0x7f04018b, 0x7f04018c, 0x7f04018d,
        0x7f0401b7, 0x7f0401c1, 0x7f0401c2
    };
    public static final int[] CustomCommentStateView = new int[] { 0x7f0402c7, 0x7f0402cb };
    public static final int[] CustomLinearLayout = new int[] { 0x7f040178 };
    /**
     * Sixteen consecutive values, 0x7f040246 to 0x7f040255, so an index is the value minus
     * 0x7f040246 (0x7f04024a is index 4).
     */
    public static final int[] DownloadProgressButton = new int[] {
        0x7f040246, 0x7f040247,
        0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024b,
        0x7f04024c, 0x7f04024d, 0x7f04024e, 0x7f04024f,
        0x7f040250, 0x7f040251, 0x7f040252, 0x7f040253,
        0x7f040254, 0x7f040255
    };
    public static final int[] DrawerArrowToggle = new int[] {
        0x7f040032, 0x7f040033, 0x7f040040, 0x7f04007b,
        0x7f0400c1, 0x7f04010d, 0x7f0402bb, 0x7f0402f2
    };
    public static final int[] EchelonView = new int[] { 0x7f0400cb, 0x7f040319, 0x7f04031a, 0x7f04031b };
    /**
     * Nine entries: 0x7f04012a to 0x7f04012e at indices 0 to 4, then 0x7f040132 and 0x7f040134 to
     * 0x7f040136.
     */
    public static final int[] ExpandableHListView = new int[] {
        0x7f04012a, 0x7f04012b, 0x7f04012c,
        0x7f04012d, 0x7f04012e, 0x7f040132, 0x7f040134,
        0x7f040135, 0x7f040136
    };
    /**
     * Fifteen consecutive values, 0x7f0400d3 to 0x7f0400e1, at indices 0 to 14.
     */
    public static final int[] ExpandableTextView = new int[] {
        0x7f0400d3, 0x7f0400d4, 0x7f0400d5,
        0x7f0400d6, 0x7f0400d7, 0x7f0400d8, 0x7f0400d9,
        0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400dd,
        0x7f0400de, 0x7f0400df, 0x7f0400e0, 0x7f0400e1
    };
    /**
     * Nine entries. 0x010100b3 sits at index 1 here, while it is index 0 in ActionBarLayout.
     */
    public static final int[] FilterFlowLayout = new int[] {
        0x010100af, 0x010100b3, 0x7f040140, 0x7f040201,
        0x7f040203, 0x7f040206, 0x7f04020e, 0x7f040211, 0x7f04031f
    };
    public static final int[] FlowLayout = new int[] {
        0x7f0400a8, 0x7f040141, 0x7f040223, 0x7f040321
    };
    public static final int[] FlowLayout_LayoutParams = new int[] { 0x7f0401c0, 0x7f0401c3, 0x7f0401c5 };
    /**
     * Six consecutive values, 0x7f040101 to 0x7f040106.
     */
    public static final int[] FontFamily = new int[] {
        0x7f040101, 0x7f040102, 0x7f040103, 0x7f040104,
        0x7f040105, 0x7f040106
    };
    public static final int[] FontFamilyFont = new int[] {
        0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
        0x01010570, 0x7f0400ff, 0x7f040107, 0x7f040108,
        0x7f040109, 0x7f04031c
    };
    public static final int[] GameDownloadCard = new int[] { 0x7f04010c };
    /**
     * Twelve entries, every one starting 0x0101, with no 0x7f values.
     */
    public static final int[] GradientColor = new int[] {
        0x0101019d, 0x0101019e, 0x010101a1,
        0x010101a2, 0x010101a3, 0x010101a4, 0x01010201,
        0x0101020b, 0x01010510, 0x01010511, 0x01010512,
        0x01010513
    };
    public static final int[] GradientColorItem = new int[] { 0x010101a5, 0x01010514 };
    public static final int[] GroupTitleView = new int[] { 0x7f04011d, 0x7f040174 };
    public static final int[] HListView = new int[] {
        0x010100b2, 0x01010129, 0x7f04012f, 0x7f040131,
        0x7f040133, 0x7f040139, 0x7f04013a, 0x7f04013b
    };
    /**
     * Ten entries. Consecutive values 0x7f04011e to 0x7f040124 fill indices 2 to 8.
     */
    public static final int[] HeadIconView = new int[] {
        0x7f0400d2, 0x7f0400fc, 0x7f04011e, 0x7f04011f,
        0x7f040120, 0x7f040121, 0x7f040122, 0x7f040123,
        0x7f040124, 0x7f0402b7
    };
    public static final int[] HeadNameIconView = new int[] {
        0x7f0401ff, 0x7f0402ee,
        0x7f0402ef, 0x7f0402f0
    };
    public static final int[] HeadPullLayout = new int[] {
        0x7f0400ab, 0x7f040204, 0x7f040205
    };
    public static final int[] HorizontalListView = new int[] {
        0x010100e0, 0x01010129, 0x010103a5,
        0x7f040000, 0x7f0400bb
    };
    public static final int[] HotSpotHeader = new int[] { 0x7f040162 };
    /**
     * Fifteen consecutive values, 0x7f04014d to 0x7f04015b, at indices 0 to 14.
     */
    public static final int[] IconFont = new int[] {
        0x7f04014d, 0x7f04014e, 0x7f04014f, 0x7f040150,
        0x7f040151, 0x7f040152, 0x7f040153, 0x7f040154,
        0x7f040155, 0x7f040156, 0x7f040157, 0x7f040158,
        0x7f040159, 0x7f04015a, 0x7f04015b
    };
    /**
     * Thirteen entries. 0x7f040278 to 0x7f04027f fill indices 4 to 11; index 12 holds 0x7f040324.
     */
    public static final int[] ImageLoaderView = new int[] {
        0x7f040025, 0x7f0400e7, 0x7f04023c, 0x7f04023d, 0x7f040278,
        0x7f040279, 0x7f04027a, 0x7f04027b,
        0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f,
        0x7f040324
    };
    public static final int[] IndicatorView = new int[] {
        0x7f04016a, 0x7f04016b, 0x7f04016c,
        0x7f04016d
    };
    public static final int[] ItemGifView = new int[] { 0x7f04021a };
    /**
     * Four entries. The last, 0x7f0401f3, is the one value LottieAnimationView skips in its run.
     */
    public static final int[] KbLottieAnimationView = new int[] {
        0x7f040180, 0x7f040181,
        0x7f040182, 0x7f0401f3
    };
    public static final int[] LinearConstraintLayout = new int[] { 0x010100c4 };
    public static final int[] LinearLayoutCompat = new int[] {
        0x010100af, 0x010100c4, 0x01010126, 0x01010127,
        0x01010128, 0x7f0400b6, 0x7f0400b9, 0x7f040209,
        0x7f0402a9
    };
    public static final int[] LinearLayoutCompat_Layout = new int[] {
        0x010100b3, 0x010100f4, 0x010100f5,
        0x01010181
    };
    public static final int[] ListPopupWindow = new int[] { 0x010102ac, 0x010102ad };
    public static final int[] ListVideoHolderView = new int[] {
        0x7f040142, 0x7f040143, 0x7f040144, 0x7f040145,
        0x7f040146, 0x7f040147, 0x7f040148
    };
    public static final int[] ListView = new int[] {
        0x7f0400b7, 0x7f04010a, 0x7f040125, 0x7f040224, 0x7f040225
    };
    public static final int[] LoadAndRetryBar = new int[] { 0x7f04031d };
    /**
     * Sixteen entries covering 0x7f0401ee to 0x7f0401fe, with only 0x7f0401f3 missing, so index 5
     * holds 0x7f0401f4.
     */
    public static final int[] LottieAnimationView = new int[] {
        0x7f0401ee, 0x7f0401ef, 0x7f0401f0,
        0x7f0401f1, 0x7f0401f2, 0x7f0401f4, 0x7f0401f5,
        0x7f0401f6, 0x7f0401f7, 0x7f0401f8, 0x7f0401f9,
        0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd,
        0x7f0401fe
    };
    /**
     * Four entries. 0x7f0401f4 sits at index 3 here and at index 5 in LottieAnimationView.
     */
    public static final int[] LottieWithNumView = new int[] { 0x01010095, 0x01010098, 0x7f04016f, 0x7f0401f4 };
    public static final int[] MaxView = new int[] { 0x7f040207, 0x7f040208 };
    public static final int[] MenuGroup = new int[] { 0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0 };
    /**
     * 23 entries. It holds five of MenuGroup's six values; 0x010101e0 is the one it lacks.
     */
    public static final int[] MenuItem = new int[] {
        0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
        0x01010194, 0x010101de, 0x010101df, 0x010101e1,
        0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
        0x0101026f, 0x7f040010, 0x7f040022, 0x7f040023,
        0x7f04002d, 0x7f040095, 0x7f04014b, 0x7f04014c,
        0x7f040221, 0x7f0402a6, 0x7f04030d
    };
    public static final int[] MenuView = new int[] {
        0x010100ae, 0x0101012c, 0x0101012d,
        0x0101012e, 0x0101012f, 0x01010130, 0x01010131,
        0x7f040242, 0x7f0402cc
    };
    public static final int[] MineTabHeaderTipView = new int[] { 0x7f0400a1 };
    /**
     * Four consecutive values, 0x7f040213 to 0x7f040216.
     */
    public static final int[] MultiView = new int[] {
        0x7f040213, 0x7f040214,
        0x7f040215, 0x7f040216
    };
    public static final int[] NetTipsBar = new int[] { 0x7f04005d };
    /**
     * Four consecutive values, 0x7f040238 to 0x7f04023b.
     */
    public static final int[] PinterestLikeAdapterView = new int[] {
        0x7f040238, 0x7f040239, 0x7f04023a, 0x7f04023b
    };
    public static final int[] PopupWindow = new int[] { 0x01010176, 0x010102c9, 0x7f040227 };
    public static final int[] PopupWindowBackgroundState = new int[] { 0x7f0402c6 };
    public static final int[] ProgressWheel = new int[] {
        0x7f04003f, 0x7f040041, 0x7f04006c, 0x7f0400ad, 0x7f040236,
        0x7f040237, 0x7f040245, 0x7f040259, 0x7f04026b,
        0x7f04026c, 0x7f0402bc, 0x7f0402db, 0x7f0402e6,
        0x7f0402ec
    };
    public static final int[] PullRefreshIphoneTreeView = new int[] { 0x7f040116, 0x7f040119 };
    /**
     * Seven entries. It shares 0x7f04010b, 0x7f040114, 0x7f040117, 0x7f04011a and 0x7f04011b with
     * PullToRefreshRecyclerLayout, here at indices 0 and 2 to 5.
     */
    public static final int[] PullToRefreshFrameLayout = new int[] {
        0x7f04010b, 0x7f040112,
        0x7f040114, 0x7f040117, 0x7f04011a, 0x7f04011b, 0x7f0401e3
    };
    public static final int[] PullToRefreshListView = new int[] { 0x7f040115, 0x7f040118 };
    /**
     * Six entries. The same five shared values sit at indices 1 to 5, after 0x7f0400a7.
     */
    public static final int[] PullToRefreshRecyclerLayout = new int[] {
        0x7f0400a7, 0x7f04010b, 0x7f040114, 0x7f040117,
        0x7f04011a, 0x7f04011b
    };
    /**
     * Eight consecutive values, 0x7f0400f1 to 0x7f0400f8.
     */
    public static final int[] RcmTagFeedbackView = new int[] {
        0x7f0400f1, 0x7f0400f2,
        0x7f0400f3, 0x7f0400f4, 0x7f0400f5, 0x7f0400f6,
        0x7f0400f7, 0x7f0400f8
    };
    public static final int[] RecycleListView = new int[] { 0x7f04022a, 0x7f040230 };
    /**
     * Twelve entries. Consecutive values 0x7f0400ec to 0x7f0400f0 fill indices 3 to 7.
     */
    public static final int[] RecyclerView = new int[] {
        0x010100c4, 0x010100eb, 0x010100f1,
        0x7f0400ec, 0x7f0400ed, 0x7f0400ee, 0x7f0400ef,
        0x7f0400f0, 0x7f04018a, 0x7f040261, 0x7f0402ba,
        0x7f0402c4
    };
    /**
     * Ten entries. 0x7f04026d to 0x7f040274 fill indices 2 to 9.
     */
    public static final int[] RoundedAsyncImageView = new int[] {
        0x7f04002f, 0x7f04015e,
        0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270,
        0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274
    };
    public static final int[] RssGirl = new int[] { 0x7f0402a8 };
    public static final int[] RssTriangle = new int[] { 0x7f040220, 0x7f0402ca, 0x7f04030e };
    /**
     * Four consecutive values, 0x7f0400e2 to 0x7f0400e5.
     */
    public static final int[] RssWXDialog = new int[] {
        0x7f0400e2, 0x7f0400e3,
        0x7f0400e4, 0x7f0400e5
    };
    /**
     * 17 entries: four values starting 0x0101 at indices 0 to 3, then thirteen 0x7f values.
     */
    public static final int[] SearchView = new int[] {
        0x010100da, 0x0101011f, 0x01010220,
        0x01010264, 0x7f040075, 0x7f040091, 0x7f0400aa,
        0x7f04010e, 0x7f04015c, 0x7f040187, 0x7f040256,
        0x7f040257, 0x7f040299, 0x7f04029a, 0x7f0402cd,
        0x7f0402d2, 0x7f040327
    };
    /**
     * Five consecutive values, 0x7f040281 to 0x7f040285, written on one line.
     */
    public static final int[] SegmentedGroup = new int[] { 0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285 };
    public static final int[] SettingItemView = new int[] {
        0x7f0401ca, 0x7f0401cb,
        0x7f0401cc, 0x7f0401cd, 0x7f040268,
        0x7f040269, 0x7f04026a, 0x7f0402b3, 0x7f0402fc
    };
    public static final int[] ShareButton = new int[] { 0x7f040160, 0x7f0402c5 };
    public static final int[] SlidingLayout = new int[] { 0x7f0402b6 };
    public static final int[] Spinner = new int[] {
        0x010100b2, 0x01010176, 0x0101017b,
        0x01010262, 0x7f04023f
    };
    /**
     * Same contents as AnimatedStateListDrawableCompat but a distinct array object.
     */
    public static final int[] StateListDrawable = new int[] {
        0x0101011c, 0x01010194, 0x01010195, 0x01010196,
        0x0101030c, 0x0101030d
    };
    /**
     * Single entry, so only index 0 is valid.
     */
    public static final int[] StateListDrawableItem = new int[] { 0x01010199 };
    public static final int[] StickyListHeadersListView = new int[] {
        0x010100d5, 0x010100d6, 0x010100d7,
        0x010100d8, 0x010100d9, 0x010100eb, 0x01010129,
        0x0101012a, 0x7f040110, 0x7f040173, 0x7f0402c9
    };
    public static final int[] SubscribeImageAndBgView = new int[] { 0x7f04004b, 0x7f04031e };
    /**
     * 14 entries: three values starting 0x0101, then eleven 0x7f values.
     */
    public static final int[] SwitchCompat = new int[] {
        0x01010124, 0x01010125, 0x01010142,
        0x7f0402b1, 0x7f0402c0, 0x7f0402d3, 0x7f0402d4,
        0x7f0402d6, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5,
        0x7f040311, 0x7f040312, 0x7f040313
    };
    public static final int[] TLtagView = new int[] { 0x7f0402d9 };
    /**
     * Sixteen entries. Its last four, at indices 12 to 15, also appear in AppCompatTextView at
     * other positions.
     */
    public static final int[] TextAppearance = new int[] {
        0x01010095, 0x01010096, 0x01010097,
        0x01010098, 0x0101009a, 0x0101009b, 0x01010161,
        0x01010162, 0x01010163, 0x01010164, 0x010103ac,
        0x01010585, 0x7f040100, 0x7f040108, 0x7f0402dd,
        0x7f0402eb
    };
    /**
     * Eleven entries, all starting 0x0101. 0x01010095 and 0x01010098 sit at indices 1 and 3, as in
     * TextAppearance at indices 0 and 3.
     */
    public static final int[] TextStyle = new int[] {
        0x01010034, 0x01010095, 0x01010097,
        0x01010098, 0x010100ab, 0x01010153, 0x0101015d,
        0x01010161, 0x01010162, 0x01010163, 0x01010164
    };
    public static final int[] TextViewEx = new int[] {
        0x7f0401d1, 0x7f040202, 0x7f0402d8,
        0x7f0402da, 0x7f0402ed, 0x7f040307
    };
    public static final int[] ThreeImageView = new int[] { 0x7f040161 };
    /**
     * Sixteen entries. 0x7f0402ab to 0x7f0402b0 fill indices 8 to 13.
     */
    public static final int[] TitleBar = new int[] {
        0x7f0401c6, 0x7f0401c7,
        0x7f0401c8, 0x7f040263, 0x7f040264, 0x7f040265,
        0x7f04029c, 0x7f04029d, 0x7f0402ab, 0x7f0402ac,
        0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0,
        0x7f0402b2, 0x7f040304
    };
    public static final int[] TitleButton = new int[] { 0x7f0402c1 };
    /**
     * 30 entries: two values starting 0x0101, then 28 values starting 0x7f.
     */
    public static final int[] Toolbar = new int[] {
        0x010100af, 0x01010140, 0x7f040055,
        0x7f040079, 0x7f04007a, 0x7f040096, 0x7f040097,
        0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009b,
        0x7f0401e5, 0x7f0401e6, 0x7f040200, 0x7f04020a,
        0x7f040217, 0x7f040218, 0x7f04023f, 0x7f0402ce,
        0x7f0402cf, 0x7f0402d0, 0x7f0402fd, 0x7f0402fe,
        0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302,
        0x7f040303, 0x7f040305, 0x7f040306
    };
    public static final int[] TopicPkProgressBar = new int[] {
        0x7f040045, 0x7f0401c9, 0x7f040267
    };
    public static final int[] TrapezoidShapeLayout = new int[] {
        0x7f040047, 0x7f040048, 0x7f0400a4,
        0x7f0400a5, 0x7f04025d, 0x7f04030f, 0x7f040310
    };
    public static final int[] VerticalCuspLayout = new int[] {
        0x7f04020b, 0x7f04020c,
        0x7f040262, 0x7f040266
    };
    public static final int[] VideoChannelLikeView = new int[] { 0x7f040077, 0x7f040078 };
    public static final int[] VideoFunctionBar = new int[] { 0x7f040322, 0x7f040323 };
    /**
     * 70 entries: two values starting 0x0101, then 68 values starting 0x7f. The runs 0x7f04028c to
     * 0x7f040297 and 0x7f04021b to 0x7f04021f fall inside it.
     */
    public static final int[] View = new int[] {
        0x01010000, 0x010100da, 0x7f040002,
        0x7f04002c, 0x7f040071, 0x7f040095, 0x7f0400c7,
        0x7f0400ca, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea,
        0x7f0400f9, 0x7f0400fb, 0x7f0400fd, 0x7f0400fe,
        0x7f04010f, 0x7f04015d, 0x7f040163, 0x7f040179,
        0x7f040183, 0x7f040186, 0x7f040189, 0x7f0401e7,
        0x7f04020d, 0x7f040210, 0x7f04021b, 0x7f04021c,
        0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f040222,
        0x7f040226, 0x7f040228, 0x7f040229, 0x7f04022b,
        0x7f04022c, 0x7f04022d, 0x7f04022e, 0x7f04022f,
        0x7f040260, 0x7f040275, 0x7f040276, 0x7f040277,
        0x7f040280, 0x7f040289, 0x7f04028a, 0x7f04028b,
        0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f,
        0x7f040290, 0x7f040291, 0x7f040292, 0x7f040293,
        0x7f040294, 0x7f040295, 0x7f040296, 0x7f040297,
        0x7f0402b9, 0x7f0402d7, 0x7f0402dc, 0x7f0402e9,
        0x7f0402f1, 0x7f040315, 0x7f040316, 0x7f040317,
        0x7f040318, 0x7f040320, 0x7f040326
    };
    public static final int[] ViewBackgroundHelper = new int[] { 0x010100d4, 0x7f04003d, 0x7f04003e };
    /**
     * Ten entries, all starting 0x7f.
     */
    public static final int[] ViewGroup = new int[] {
        0x7f040026, 0x7f04002e,
        0x7f040030, 0x7f040031, 0x7f040073, 0x7f040074,
        0x7f0400af, 0x7f040188, 0x7f040235, 0x7f0402bf
    };
    /**
     * Three entries. Its first value, 0x010100d0, also appears in MenuGroup, MenuItem and
     * AnimatedStateListDrawableItem.
     */
    public static final int[] ViewStubCompat = new int[] { 0x010100d0, 0x010100f2, 0x010100f3 };
    public static final int[] ViolaCommonView = new int[] { 0x7f0401e4 };
    public static final int[] WritingCommentBar = new int[] {
        0x7f040111, 0x7f040113,
        0x7f04011c, 0x7f040128, 0x7f04017c, 0x7f04017d, 0x7f04017e
    };
    /**
     * Single entry, so only index 0 is valid.
     */
    public static final int[] main_list_item = new int[] { 0x7f04029e };
    /**
     * Last field. It is a single-entry array like main_list_item, so reading index 1 or above
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] scaleStyle = new int[] { 0x7f040286 };
}
