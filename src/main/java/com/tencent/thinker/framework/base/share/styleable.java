package com.tencent.thinker.framework.base.share;

/**
 * Static holder of int arrays of attribute ids, each array grouping the attributes one component
 * reads. Being final with a private constructor, it can be neither created nor extended.
 */
public final class styleable {

    private styleable() {

    }

    /**
     * An entry's position is its index in the typed array obtained with this array, so inserting
     * or removing one shifts every later index. Entries run in ascending order, as in every array
     * here.
     */
    public static final int[] ActionBar = {
        2130968634,
        2130968635,
        2130968636,
        2130968726,
        2130968727,
        2130968728,
        2130968729,
        2130968730,
        2130968731,
        2130968742,
        2130968757,
        2130968758,
        2130968783,
        2130968870,
        2130968871,
        2130968894,
        2130968895,
        2130968905,
        2130968932,
        2130968959,
        2130969061,
        2130969113,
        2130969151,
        2130969155,
        2130969156,
        2130969294,
        2130969297,
        2130969341,
        2130969352
    };
    /**
     * With a single entry, 0 is the only valid index.
     */
    public static final int[] ActionBarLayout = {
        16842931
    };
    public static final int[] ActionMenuItemView = {
        16843071
    };
    /**
     * Empty array: a typed array obtained with it has no valid index.
     */
    public static final int[] ActionMenuView = {
    };
    /**
     * Ids shared with ActionBar sit at other positions here, e.g. 2130968870 is index 13 in
     * ActionBar but index 3 here, so an index from one array must not be used with the other.
     */
    public static final int[] ActionMode = {
        2130968634,
        2130968635,
        2130968694,
        2130968870,
        2130969297,
        2130969352
    };
    public static final int[] ActivityChooserView = {
        2130968806,
        2130968942
    };
    /**
     * The one low-range id comes first so the ascending order holds.
     */
    public static final int[] AlertDialog = {
        16842994,
        2130968662,
        2130968663,
        2130969046,
        2130969047,
        2130969106,
        2130969266,
        2130969268
    };
    /**
     * Holds exactly the same ids as StateListDrawable, but as a separate array, so changing one
     * leaves the other as it is.
     */
    public static final int[] AnimatedStateListDrawableCompat = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    public static final int[] AnimatedStateListDrawableItem = {
        16842960,
        16843161
    };
    public static final int[] AnimatedStateListDrawableTransition = {
        16843161,
        16843849,
        16843850,
        16843851
    };
    public static final int[] AppCompatImageView = {
        16843033,
        2130969282,
        2130969337,
        2130969338
    };
    public static final int[] AppCompatSeekBar = {
        16843074,
        2130969334,
        2130969335,
        2130969336
    };
    /**
     * Every id here is in the lower range. AppCompatTextView repeats only the first of them.
     */
    public static final int[] AppCompatTextHelper = {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };
    /**
     * The last two ids also end TextAppearance, at indices 14 and 15 there but 19 and 20 here.
     */
    public static final int[] AppCompatTextView = {
        16842804,
        2130968629,
        2130968630,
        2130968631,
        2130968632,
        2130968633,
        2130968765,
        2130968766,
        2130968767,
        2130968768,
        2130968770,
        2130968771,
        2130968772,
        2130968773,
        2130968826,
        2130968832,
        2130968840,
        2130968965,
        2130969040,
        2130969309,
        2130969323
    };
    /**
     * The largest array. Only the first two ids are in the lower range, and the rest continue the
     * ascending order, so new ids go in at their sorted place, not at the end.
     */
    public static final int[] AppCompatTheme = {
        16842839,
        16842926,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968590,
        2130968591,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968612,
        2130968615,
        2130968616,
        2130968617,
        2130968618,
        2130968628,
        2130968646,
        2130968655,
        2130968656,
        2130968657,
        2130968658,
        2130968659,
        2130968664,
        2130968665,
        2130968681,
        2130968682,
        2130968700,
        2130968701,
        2130968702,
        2130968703,
        2130968704,
        2130968705,
        2130968706,
        2130968707,
        2130968708,
        2130968709,
        2130968738,
        2130968752,
        2130968753,
        2130968754,
        2130968760,
        2130968762,
        2130968776,
        2130968777,
        2130968780,
        2130968781,
        2130968782,
        2130968894,
        2130968927,
        2130969042,
        2130969043,
        2130969044,
        2130969045,
        2130969048,
        2130969049,
        2130969050,
        2130969051,
        2130969052,
        2130969053,
        2130969054,
        2130969055,
        2130969056,
        2130969137,
        2130969138,
        2130969139,
        2130969150,
        2130969152,
        2130969176,
        2130969178,
        2130969179,
        2130969180,
        2130969243,
        2130969247,
        2130969248,
        2130969249,
        2130969277,
        2130969278,
        2130969301,
        2130969310,
        2130969311,
        2130969312,
        2130969313,
        2130969314,
        2130969315,
        2130969316,
        2130969317,
        2130969319,
        2130969320,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969381,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969389,
        2130969390,
        2130969391,
        2130969392,
        2130969393
    };
    public static final int[] ButtonBarLayout = {
        2130968619
    };
    public static final int[] CardView = {
        16843071,
        16843072,
        2130968670,
        2130968671,
        2130968672,
        2130968673,
        2130968674,
        2130968675,
        2130968732,
        2130968733,
        2130968734,
        2130968735,
        2130968736
    };
    /**
     * Its last id, 2130968620, also appears in View, at index 3 there and index 2 here.
     */
    public static final int[] ColorStateListItem = {
        16843173,
        16843551,
        2130968620
    };
    public static final int[] CompoundButton = {
        16843015,
        2130968660,
        2130968666,
        2130968667
    };
    public static final int[] CoordinatorLayout = {
        2130968964,
        2130969288
    };
    /**
     * Starts with the same id as ActionBarLayout and LinearLayoutCompat_Layout, at index 0 in all
     * three.
     */
    public static final int[] CoordinatorLayout_Layout = {
        16842931,
        2130968971,
        2130968972,
        2130968973,
        2130969015,
        2130969025,
        2130969026
    };
    public static final int[] DrawerArrowToggle = {
        2130968626,
        2130968627,
        2130968640,
        2130968699,
        2130968769,
        2130968845,
        2130969275,
        2130969330
    };
    public static final int[] FontFamily = {
        2130968833,
        2130968834,
        2130968835,
        2130968836,
        2130968837,
        2130968838
    };
    /**
     * 2130968840 is at index 7 here, index 16 in AppCompatTextView and index 13 in TextAppearance.
     */
    public static final int[] FontFamilyFont = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130968831,
        2130968839,
        2130968840,
        2130968841,
        2130969372
    };
    public static final int[] GradientColor = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    public static final int[] GradientColorItem = {
        16843173,
        16844052
    };
    public static final int[] ImageLoaderView = {
        2130968613,
        2130968807,
        2130969148,
        2130969149,
        2130969208,
        2130969209,
        2130969210,
        2130969211,
        2130969212,
        2130969213,
        2130969214,
        2130969215,
        2130969380
    };
    public static final int[] LinearLayoutCompat = {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130968758,
        2130968761,
        2130969097,
        2130969257
    };
    public static final int[] LinearLayoutCompat_Layout = {
        16842931,
        16842996,
        16842997,
        16843137
    };
    public static final int[] ListPopupWindow = {
        16843436,
        16843437
    };
    public static final int[] LottieAnimationView = {
        2130969070,
        2130969071,
        2130969072,
        2130969073,
        2130969074,
        2130969076,
        2130969077,
        2130969078,
        2130969079,
        2130969080,
        2130969081,
        2130969082,
        2130969083,
        2130969084,
        2130969085,
        2130969086
    };
    public static final int[] MenuGroup = {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };
    public static final int[] MenuItem = {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968592,
        2130968610,
        2130968611,
        2130968621,
        2130968725,
        2130968907,
        2130968908,
        2130969121,
        2130969254,
        2130969357
    };
    public static final int[] MenuView = {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969154,
        2130969292
    };
    public static final int[] PopupWindow = {
        16843126,
        16843465,
        2130969127
    };
    public static final int[] PopupWindowBackgroundState = {
        2130969286
    };
    public static final int[] RecycleListView = {
        2130969130,
        2130969136
    };
    public static final int[] RecyclerView = {
        16842948,
        16842987,
        16842993,
        2130968812,
        2130968813,
        2130968814,
        2130968815,
        2130968816,
        2130968970,
        2130969185,
        2130969274,
        2130969284
    };
    public static final int[] SearchView = {
        16842970,
        16843039,
        16843296,
        16843364,
        2130968693,
        2130968721,
        2130968746,
        2130968846,
        2130968924,
        2130968967,
        2130969174,
        2130969175,
        2130969241,
        2130969242,
        2130969293,
        2130969298,
        2130969383
    };
    public static final int[] Spinner = {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969151
    };
    /**
     * Same contents as AnimatedStateListDrawableCompat, so its indices carry over to that array
     * unchanged.
     */
    public static final int[] StateListDrawable = {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    public static final int[] StateListDrawableItem = {
        16843161
    };
    public static final int[] SwitchCompat = {
        16843044,
        16843045,
        16843074,
        2130969265,
        2130969280,
        2130969299,
        2130969300,
        2130969302,
        2130969331,
        2130969332,
        2130969333,
        2130969361,
        2130969362,
        2130969363
    };
    /**
     * The first twelve ids are in the lower range and the last four in the higher one.
     */
    public static final int[] TextAppearance = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130968832,
        2130968840,
        2130969309,
        2130969323
    };
    /**
     * The six ids from 2130968726 to 2130968731 sit at indices 5 to 10 here but 3 to 8 in
     * ActionBar, so the two arrays' indices differ by 2 for them.
     */
    public static final int[] Toolbar = {
        16842927,
        16843072,
        2130968661,
        2130968697,
        2130968698,
        2130968726,
        2130968727,
        2130968728,
        2130968729,
        2130968730,
        2130968731,
        2130969061,
        2130969062,
        2130969088,
        2130969098,
        2130969111,
        2130969112,
        2130969151,
        2130969294,
        2130969295,
        2130969296,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969349,
        2130969350
    };
    /**
     * Seventy entries. final fixes only the array reference: its elements can still be written,
     * and a write is seen by every reader of this array.
     */
    public static final int[] View = {
        16842752,
        16842970,
        2130968578,
        2130968620,
        2130968689,
        2130968725,
        2130968775,
        2130968778,
        2130968808,
        2130968809,
        2130968810,
        2130968825,
        2130968827,
        2130968829,
        2130968830,
        2130968847,
        2130968925,
        2130968931,
        2130968953,
        2130968963,
        2130968966,
        2130968969,
        2130969063,
        2130969101,
        2130969104,
        2130969115,
        2130969116,
        2130969117,
        2130969118,
        2130969119,
        2130969122,
        2130969126,
        2130969128,
        2130969129,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969135,
        2130969184,
        2130969205,
        2130969206,
        2130969207,
        2130969216,
        2130969225,
        2130969226,
        2130969227,
        2130969228,
        2130969229,
        2130969230,
        2130969231,
        2130969232,
        2130969233,
        2130969234,
        2130969235,
        2130969236,
        2130969237,
        2130969238,
        2130969239,
        2130969273,
        2130969303,
        2130969308,
        2130969321,
        2130969329,
        2130969365,
        2130969366,
        2130969367,
        2130969368,
        2130969376,
        2130969382
    };
    public static final int[] ViewBackgroundHelper = {
        16842964,
        2130968637,
        2130968638
    };
    public static final int[] ViewStubCompat = {
        16842960,
        16842994,
        16842995
    };
    /**
     * Single entry, so 0 is the only valid index.
     */
    public static final int[] scaleStyle = {
        2130969222
    };
}
