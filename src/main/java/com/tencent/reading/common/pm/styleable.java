package com.tencent.reading.common.pm;

/**
 * Standalone class to replace R.styleable.
 */
public final class styleable {
    /**
     * The arrays follow the layout of a generated R.styleable, so each one can be passed to
     * obtainStyledAttributes in place of it.
     */
    private styleable() {}

    /** Attributes that can be used with a AbsHListView. */
    public static final int[] AbsHListView = {
            16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130968892,
            2130968893
    };
    /** Attributes that can be used with a AbsListView. */
    public static final int[] AbsListView = {
            2130968668, 2130968683, 2130968764, 2130968811, 2130968812, 2130969057,
            2130969240, 2130969272, 2130969283, 2130969322, 2130969364
    };
    /** Attributes that can be used with a ActionBar. */
    public static final int[] ActionBar = {
            2130968634, 2130968635, 2130968636, 2130968726, 2130968727, 2130968728,
            2130968729, 2130968730, 2130968731, 2130968742, 2130968757, 2130968758, 2130968783, 2130968870, 2130968871,
            2130968894, 2130968895, 2130968905, 2130968932, 2130968959, 2130969061, 2130969113, 2130969151, 2130969155,
            2130969156, 2130969294, 2130969297, 2130969341, 2130969352
    };
    /** Attributes that can be used with a ActionBarLayout. */
    public static final int[] ActionBarLayout = {
            16842931
    };
    /** Attributes that can be used with a ActionMenuItemView. */
    public static final int[] ActionMenuItemView = {
            16843071
    };
    /** Attributes that can be used with a ActionMenuView. */
    public static final int[] ActionMenuView = { };
    /** Attributes that can be used with a ActionMode. */
    public static final int[] ActionMode = {
            2130968634, 2130968635, 2130968694, 2130968870, 2130969297, 2130969352
    };
    /** Attributes that can be used with a ActivityChooserView. */
    public static final int[] ActivityChooserView = {
            2130968806, 2130968942
    };
    /** Attributes that can be used with a AdvertDivider. */
    public static final int[] AdvertDivider = {
            2130968750
    };
    /** Attributes that can be used with a AlertDialog. */
    public static final int[] AlertDialog = {
            16842994, 2130968662, 2130968663, 2130969046, 2130969047, 2130969106,
            2130969266, 2130969268
    };
    /** Attributes that can be used with a AnimatedStateListDrawableCompat. */
    public static final int[] AnimatedStateListDrawableCompat = {
            16843036, 16843156, 16843157, 16843158, 16843532,
            16843533
    };
    /** Attributes that can be used with a AnimatedStateListDrawableItem. */
    public static final int[] AnimatedStateListDrawableItem = {
            16842960, 16843161
    };
    /** Attributes that can be used with a AnimatedStateListDrawableTransition. */
    public static final int[] AnimatedStateListDrawableTransition = {
            16843161, 16843849, 16843850, 16843851
    };
    /** Attributes that can be used with a AppCompatImageView. */
    public static final int[] AppCompatImageView = {
            16843033, 2130969282, 2130969337, 2130969338
    };
    /** Attributes that can be used with a AppCompatSeekBar. */
    public static final int[] AppCompatSeekBar = {
            16843074, 2130969334, 2130969335, 2130969336
    };
    /** Attributes that can be used with a AppCompatTextHelper. */
    public static final int[] AppCompatTextHelper = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667
    };
    /** Attributes that can be used with a AppCompatTextView. */
    public static final int[] AppCompatTextView = {
            16842804, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633,
            2130968765, 2130968766, 2130968767, 2130968768, 2130968770, 2130968771, 2130968772, 2130968773, 2130968826,
            2130968832, 2130968840, 2130968965, 2130969040, 2130969309, 2130969323
    };
    /** Attributes that can be used with a AppCompatTheme. */
    public static final int[] AppCompatTheme = {
            16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582,
            2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968612,
            2130968615, 2130968616, 2130968617, 2130968618, 2130968628, 2130968646, 2130968655, 2130968656, 2130968657,
            2130968658, 2130968659, 2130968664, 2130968665, 2130968681, 2130968682, 2130968700, 2130968701, 2130968702,
            2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968738, 2130968752,
            2130968753, 2130968754, 2130968760, 2130968762, 2130968776, 2130968777, 2130968780, 2130968781, 2130968782,
            2130968894, 2130968927, 2130969042, 2130969043, 2130969044, 2130969045, 2130969048, 2130969049, 2130969050,
            2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969137, 2130969138, 2130969139,
            2130969150, 2130969152, 2130969176, 2130969178, 2130969179, 2130969180, 2130969243, 2130969247, 2130969248,
            2130969249, 2130969277, 2130969278, 2130969301, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314,
            2130969315, 2130969316, 2130969317, 2130969319, 2130969320, 2130969353, 2130969354, 2130969355, 2130969356,
            2130969381, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391,
            2130969392, 2130969393
    };
    /** Attributes that can be used with a AsyncImageView. */
    public static final int[] AsyncImageView = {
            2130968745
    };
    /** Attributes that can be used with a AutofitTextView. */
    public static final int[] AutofitTextView = {
            2130969103, 2130969153, 2130969269
    };
    /** Attributes that can be used with a Broder. */
    public static final int[] Broder = {
            2130968649, 2130968650, 2130968690
    };
    /** Attributes that can be used with a BubbleLayout. */
    public static final int[] BubbleLayout = {
            2130968652, 2130968653, 2130968654, 2130969064, 2130969065, 2130969066,
            2130969067, 2130969068, 2130969250, 2130969251, 2130969252, 2130969253
    };
    /** Attributes that can be used with a ButtonBarLayout. */
    public static final int[] ButtonBarLayout = {
            2130968619
    };
    /** Attributes that can be used with a CPlayer. */
    public static final int[] CPlayer = {
            2130968945, 2130968946, 2130968950, 2130968951, 2130968954, 2130968955,
            2130969140
    };
    /** Attributes that can be used with a CardView. */
    public static final int[] CardView = {
            16843071, 16843072, 2130968670, 2130968671, 2130968672, 2130968673,
            2130968674, 2130968675, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736
    };
    /** Attributes that can be used with a ChangeColorPagerIndicator. */
    public static final int[] ChangeColorPagerIndicator = {
            2130968933, 2130968934, 2130968935, 2130968936, 2130968937
    };
    /** Attributes that can be used with a ChannelBar. */
    public static final int[] ChannelBar = {
            2130968680, 2130968748
    };
    /** Attributes that can be used with a ChannelCommentView. */
    public static final int[] ChannelCommentView = {
            16842904, 2130968677, 2130968678
    };
    /** Attributes that can be used with a CircleProgressBar. */
    public static final int[] CircleProgressBar = {
            2130968686, 2130968687, 2130968688
    };
    /** Attributes that can be used with a CircleScale. */
    public static final int[] CircleScale = {
            2130968685, 2130968944, 2130969183, 2130969223, 2130969224
    };
    /** Attributes that can be used with a ColorStateListItem. */
    public static final int[] ColorStateListItem = {
            16843173, 16843551, 2130968620
    };
    /** Attributes that can be used with a CommentBar. */
    public static final int[] CommentBar = {
            2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717,
            2130968718, 2130968719, 2130968720
    };
    /** Attributes that can be used with a CommentContent. */
    public static final int[] CommentContent = {
            2130968710, 2130968711
    };
    /** Attributes that can be used with a CommonChannelLikeView. */
    public static final int[] CommonChannelLikeView = {
            2130969038, 2130969039
    };
    /** Attributes that can be used with a CommonEmptyAndErrorView. */
    public static final int[] CommonEmptyAndErrorView = {
            2130968644, 2130968906, 2130969255, 2130969258, 2130969339
    };
    /** Attributes that can be used with a CompoundButton. */
    public static final int[] CompoundButton = {
            16843015, 2130968660, 2130968666, 2130968667
    };
    /** Attributes that can be used with a ConstraintLayout_Layout. */
    public static final int[] ConstraintLayout_Layout = {
            16842948, 16843039, 16843040, 16843071, 16843072, 2130968642,
            2130968643, 2130968679, 2130968722, 2130968723, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978,
            2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987,
            2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996,
            2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005,
            2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014,
            2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969028
    };
    /** Attributes that can be used with a ConstraintLayout_placeholder. */
    public static final int[] ConstraintLayout_placeholder = {
            2130968724, 2130968784
    };
    /** Attributes that can be used with a ConstraintSet. */
    public static final int[] ConstraintSet = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968642, 2130968643, 2130968679, 2130968723, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978,
            2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987,
            2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996,
            2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005,
            2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014,
            2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023
    };
    /** Attributes that can be used with a CoordinatorLayout. */
    public static final int[] CoordinatorLayout = {
            2130968964, 2130969288
    };
    /** Attributes that can be used with a CoordinatorLayout_Layout. */
    public static final int[] CoordinatorLayout_Layout = {
            16842931, 2130968971, 2130968972, 2130968973, 2130969015,
            2130969025, 2130969026
    };
    /** Attributes that can be used with a CustomCommentStateView. */
    public static final int[] CustomCommentStateView = {
            2130969287, 2130969291
    };
    /** Attributes that can be used with a CustomLinearLayout. */
    public static final int[] CustomLinearLayout = {
            2130968952
    };
    /** Attributes that can be used with a DownloadProgressButton. */
    public static final int[] DownloadProgressButton = {
            2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
            2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
            2130969172, 2130969173
    };
    /** Attributes that can be used with a DrawerArrowToggle. */
    public static final int[] DrawerArrowToggle = {
            2130968626, 2130968627, 2130968640, 2130968699, 2130968769,
            2130968845, 2130969275, 2130969330
    };
    /** Attributes that can be used with a EchelonView. */
    public static final int[] EchelonView = {
            2130968779, 2130969369, 2130969370, 2130969371
    };
    /** Attributes that can be used with a ExpandableHListView. */
    public static final int[] ExpandableHListView = {
            2130968874, 2130968875, 2130968876, 2130968877, 2130968878,
            2130968882, 2130968884, 2130968885, 2130968886
    };
    /** Attributes that can be used with a ExpandableTextView. */
    public static final int[] ExpandableTextView = {
            2130968787, 2130968788, 2130968789, 2130968790, 2130968791,
            2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800,
            2130968801
    };
    /** Attributes that can be used with a FilterFlowLayout. */
    public static final int[] FilterFlowLayout = {
            16842927, 16842931, 2130968896, 2130969089, 2130969091, 2130969094,
            2130969102, 2130969105, 2130969375
    };
    /** Attributes that can be used with a FlowLayout. */
    public static final int[] FlowLayout = {
            2130968744, 2130968897, 2130969123, 2130969377
    };
    /** Attributes that can be used with a FlowLayout_LayoutParams. */
    public static final int[] FlowLayout_LayoutParams = {
            2130969024, 2130969027, 2130969029
    };
    /** Attributes that can be used with a FontFamily. */
    public static final int[] FontFamily = {
            2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838
    };
    /** Attributes that can be used with a FontFamilyFont. */
    public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968831,
            2130968839, 2130968840, 2130968841, 2130969372
    };
    /** Attributes that can be used with a GameDownloadCard. */
    public static final int[] GameDownloadCard = {
            2130968844
    };
    /** Attributes that can be used with a GradientColor. */
    public static final int[] GradientColor = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051
    };
    /** Attributes that can be used with a GradientColorItem. */
    public static final int[] GradientColorItem = {
            16843173, 16844052
    };
    /** Attributes that can be used with a GroupTitleView. */
    public static final int[] GroupTitleView = {
            2130968861, 2130968948
    };
    /** Attributes that can be used with a HListView. */
    public static final int[] HListView = {
            16842930, 16843049, 2130968879, 2130968881, 2130968883, 2130968889,
            2130968890, 2130968891
    };
    /** Attributes that can be used with a HeadIconView. */
    public static final int[] HeadIconView = {
            2130968786, 2130968828, 2130968862, 2130968863, 2130968864, 2130968865,
            2130968866, 2130968867, 2130968868, 2130969271
    };
    /** Attributes that can be used with a HeadNameIconView. */
    public static final int[] HeadNameIconView = {
            2130969087, 2130969326, 2130969327, 2130969328
    };
    /** Attributes that can be used with a HeadPullLayout. */
    public static final int[] HeadPullLayout = {
            2130968747, 2130969092, 2130969093
    };
    /** Attributes that can be used with a HorizontalListView. */
    public static final int[] HorizontalListView = {
            16842976, 16843049, 16843685, 2130968576, 2130968763
    };
    /** Attributes that can be used with a HotSpotHeader. */
    public static final int[] HotSpotHeader = {
            2130968930
    };
    /** Attributes that can be used with a IconFont. */
    public static final int[] IconFont = {
            2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
            2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923
    };
    /** Attributes that can be used with a ImageLoaderView. */
    public static final int[] ImageLoaderView = {
            2130968613, 2130968807, 2130969148, 2130969149, 2130969208, 2130969209,
            2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969380
    };
    /** Attributes that can be used with a IndicatorView. */
    public static final int[] IndicatorView = {
            2130968938, 2130968939, 2130968940, 2130968941
    };
    /** Attributes that can be used with a ItemGifView. */
    public static final int[] ItemGifView = {
            2130969114
    };
    /** Attributes that can be used with a LinearConstraintLayout. */
    public static final int[] LinearConstraintLayout = {
            16842948
    };
    /** Attributes that can be used with a LinearLayoutCompat. */
    public static final int[] LinearLayoutCompat = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968758,
            2130968761, 2130969097, 2130969257
    };
    /** Attributes that can be used with a LinearLayoutCompat_Layout. */
    public static final int[] LinearLayoutCompat_Layout = {
            16842931, 16842996, 16842997, 16843137
    };
    /** Attributes that can be used with a ListPopupWindow. */
    public static final int[] ListPopupWindow = {
            16843436, 16843437
    };
    /** Attributes that can be used with a ListVideoHolderView. */
    public static final int[] ListVideoHolderView = {
            2130968898, 2130968899, 2130968900, 2130968901, 2130968902,
            2130968903, 2130968904
    };
    /** Attributes that can be used with a ListView. */
    public static final int[] ListView = {
            2130968759, 2130968842, 2130968869, 2130969124, 2130969125
    };
    /** Attributes that can be used with a LoadAndRetryBar. */
    public static final int[] LoadAndRetryBar = {
            2130969373
    };
    /** Attributes that can be used with a LottieAnimationView. */
    public static final int[] LottieAnimationView = {
            2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
            2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086
    };
    /** Attributes that can be used with a LottieWithNumView. */
    public static final int[] LottieWithNumView = {
            16842901, 16842904, 2130968943, 2130969076
    };
    /** Attributes that can be used with a MaxView. */
    public static final int[] MaxView = {
            2130969095, 2130969096
    };
    /** Attributes that can be used with a MenuGroup. */
    public static final int[] MenuGroup = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /** Attributes that can be used with a MenuItem. */
    public static final int[] MenuItem = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968610, 2130968611, 2130968621,
            2130968725, 2130968907, 2130968908, 2130969121, 2130969254, 2130969357
    };
    /** Attributes that can be used with a MenuView. */
    public static final int[] MenuView = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969154, 2130969292
    };
    /** Attributes that can be used with a MineTabHeaderTipView. */
    public static final int[] MineTabHeaderTipView = {
            2130968737
    };
    /** Attributes that can be used with a MultiView. */
    public static final int[] MultiView = {
            2130969107, 2130969108, 2130969109, 2130969110
    };
    /** Attributes that can be used with a PinterestLikeAdapterView. */
    public static final int[] PinterestLikeAdapterView = {
            2130969144, 2130969145, 2130969146, 2130969147
    };
    /** Attributes that can be used with a PopupWindow. */
    public static final int[] PopupWindow = {
            16843126, 16843465, 2130969127
    };
    /** Attributes that can be used with a PopupWindowBackgroundState. */
    public static final int[] PopupWindowBackgroundState = {
            2130969286
    };
    /** Attributes that can be used with a ProgressWheel. */
    public static final int[] ProgressWheel = {
            2130968639, 2130968641, 2130968684, 2130968749, 2130969142, 2130969143,
            2130969157, 2130969177, 2130969195, 2130969196, 2130969276, 2130969307, 2130969318, 2130969324
    };
    /** Attributes that can be used with a PullRefreshIphoneTreeView. */
    public static final int[] PullRefreshIphoneTreeView = {
            2130968854, 2130968857
    };
    /** Attributes that can be used with a PullToRefreshFrameLayout. */
    public static final int[] PullToRefreshFrameLayout = {
            2130968843, 2130968850, 2130968852, 2130968855, 2130968858,
            2130968859, 2130969059
    };
    /** Attributes that can be used with a PullToRefreshListView. */
    public static final int[] PullToRefreshListView = {
            2130968853, 2130968856
    };
    /** Attributes that can be used with a PullToRefreshRecyclerLayout. */
    public static final int[] PullToRefreshRecyclerLayout = {
            2130968743, 2130968843, 2130968852, 2130968855, 2130968858,
            2130968859
    };
    /** Attributes that can be used with a RcmTagFeedbackView. */
    public static final int[] RcmTagFeedbackView = {
            2130968817, 2130968818, 2130968819, 2130968820, 2130968821,
            2130968822, 2130968823, 2130968824
    };
    /** Attributes that can be used with a RecycleListView. */
    public static final int[] RecycleListView = {
            2130969130, 2130969136
    };
    /** Attributes that can be used with a RecyclerView. */
    public static final int[] RecyclerView = {
            16842948, 16842987, 16842993, 2130968812, 2130968813, 2130968814,
            2130968815, 2130968816, 2130968970, 2130969185, 2130969274, 2130969284
    };
    /** Attributes that can be used with a RoundedAsyncImageView. */
    public static final int[] RoundedAsyncImageView = {
            2130968623, 2130968926, 2130969197, 2130969198, 2130969199,
            2130969200, 2130969201, 2130969202, 2130969203, 2130969204
    };
    /** Attributes that can be used with a RssGirl. */
    public static final int[] RssGirl = {
            2130969256
    };
    /** Attributes that can be used with a RssTriangle. */
    public static final int[] RssTriangle = {
            2130969120, 2130969290, 2130969358
    };
    /** Attributes that can be used with a RssWXDialog. */
    public static final int[] RssWXDialog = {
            2130968802, 2130968803, 2130968804, 2130968805
    };
    /** Attributes that can be used with a SearchView. */
    public static final int[] SearchView = {
            16842970, 16843039, 16843296, 16843364, 2130968693, 2130968721, 2130968746,
            2130968846, 2130968924, 2130968967, 2130969174, 2130969175, 2130969241, 2130969242, 2130969293, 2130969298,
            2130969383
    };
    /** Attributes that can be used with a SegmentedGroup. */
    public static final int[] SegmentedGroup = {
            2130969217, 2130969218, 2130969219, 2130969220, 2130969221
    };
    /** Attributes that can be used with a SettingItemView. */
    public static final int[] SettingItemView = {
            2130969034, 2130969035, 2130969036, 2130969037, 2130969192, 2130969193,
            2130969194, 2130969267, 2130969340
    };
    /** Attributes that can be used with a ShareButton. */
    public static final int[] ShareButton = {
            2130968928, 2130969285
    };
    /** Attributes that can be used with a SlidingLayout. */
    public static final int[] SlidingLayout = {
            2130969270
    };
    /** Attributes that can be used with a Spinner. */
    public static final int[] Spinner = {
            16842930, 16843126, 16843131, 16843362, 2130969151
    };
    /** Attributes that can be used with a StateListDrawable. */
    public static final int[] StateListDrawable = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /** Attributes that can be used with a StateListDrawableItem. */
    public static final int[] StateListDrawableItem = {
            16843161
    };
    /** Attributes that can be used with a StickyListHeadersListView. */
    public static final int[] StickyListHeadersListView = {
            16842965, 16842966, 16842967, 16842968, 16842969, 16842987,
            16843049, 16843050, 2130968848, 2130968947, 2130969289
    };
    /** Attributes that can be used with a SubscribeImageAndBgView. */
    public static final int[] SubscribeImageAndBgView = {
            2130968651, 2130969374
    };
    /** Attributes that can be used with a SwitchCompat. */
    public static final int[] SwitchCompat = {
            16843044, 16843045, 16843074, 2130969265, 2130969280, 2130969299,
            2130969300, 2130969302, 2130969331, 2130969332, 2130969333, 2130969361, 2130969362, 2130969363
    };
    /** Attributes that can be used with a TLtagView. */
    public static final int[] TLtagView = {
            2130969305
    };
    /** Attributes that can be used with a TextAppearance. */
    public static final int[] TextAppearance = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130968832, 2130968840, 2130969309, 2130969323
    };
    /** Attributes that can be used with a TextStyle. */
    public static final int[] TextStyle = {
            16842804, 16842901, 16842903, 16842904, 16842923, 16843091, 16843101,
            16843105, 16843106, 16843107, 16843108
    };
    /** Attributes that can be used with a TextViewEx. */
    public static final int[] TextViewEx = {
            2130969041, 2130969090, 2130969304, 2130969306, 2130969325, 2130969351
    };
    /** Attributes that can be used with a ThreeImageView. */
    public static final int[] ThreeImageView = {
            2130968929
    };
    /** Attributes that can be used with a TitleBar. */
    public static final int[] TitleBar = {
            2130969030, 2130969031, 2130969032, 2130969187, 2130969188, 2130969189,
            2130969244, 2130969245, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969266,
            2130969348
    };
    /** Attributes that can be used with a TitleButton. */
    public static final int[] TitleButton = {
            2130969281
    };
    /** Attributes that can be used with a Toolbar. */
    public static final int[] Toolbar = {
            16842927, 16843072, 2130968661, 2130968697, 2130968698, 2130968726, 2130968727,
            2130968728, 2130968729, 2130968730, 2130968731, 2130969061, 2130969062, 2130969088, 2130969098, 2130969111,
            2130969112, 2130969151, 2130969294, 2130969295, 2130969296, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969349, 2130969350
    };
    /** Attributes that can be used with a TopicPkProgressBar. */
    public static final int[] TopicPkProgressBar = {
            2130968645, 2130969033, 2130969191
    };
    /** Attributes that can be used with a TrapezoidShapeLayout. */
    public static final int[] TrapezoidShapeLayout = {
            2130968647, 2130968648, 2130968740, 2130968741, 2130969181,
            2130969359, 2130969360
    };
    /** Attributes that can be used with a VerticalCuspLayout. */
    public static final int[] VerticalCuspLayout = {
            2130969099, 2130969100, 2130969186, 2130969190
    };
    /** Attributes that can be used with a VideoChannelLikeView. */
    public static final int[] VideoChannelLikeView = {
            2130968695, 2130968696
    };
    /** Attributes that can be used with a VideoFunctionBar. */
    public static final int[] VideoFunctionBar = {
            2130969378, 2130969379
    };
    /** Attributes that can be used with a View. */
    public static final int[] View = {
            16842752, 16842970, 2130968578, 2130968620, 2130968689, 2130968725, 2130968775,
            2130968778, 2130968808, 2130968809, 2130968810, 2130968825, 2130968827, 2130968829, 2130968830, 2130968847,
            2130968925, 2130968931, 2130968953, 2130968963, 2130968966, 2130968969, 2130969063, 2130969101, 2130969104,
            2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969122, 2130969126, 2130969128, 2130969129,
            2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969184, 2130969205, 2130969206, 2130969207,
            2130969216, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232,
            2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969273, 2130969303,
            2130969308, 2130969321, 2130969329, 2130969365, 2130969366, 2130969367, 2130969368, 2130969376, 2130969382
    };
    /** Attributes that can be used with a ViewBackgroundHelper. */
    public static final int[] ViewBackgroundHelper = {
            16842964, 2130968637, 2130968638
    };
    /** Attributes that can be used with a ViewGroup. */
    public static final int[] ViewGroup = {
            2130968614, 2130968622, 2130968624, 2130968625, 2130968691, 2130968692,
            2130968751, 2130968968, 2130969141, 2130969279
    };
    /** Attributes that can be used with a ViewStubCompat. */
    public static final int[] ViewStubCompat = {
            16842960, 16842994, 16842995
    };
    /** Attributes that can be used with a ViolaCommonView. */
    public static final int[] ViolaCommonView = {
            2130969060
    };
    /** Attributes that can be used with a WritingCommentBar. */
    public static final int[] WritingCommentBar = {
            2130968849, 2130968851, 2130968860, 2130968872, 2130968956,
            2130968957, 2130968958
    };
    /** Attributes that can be used with a main_list_item. */
    public static final int[] main_list_item = {
            2130969246
    };
    /** Attributes that can be used with a scaleStyle. */
    public static final int[] scaleStyle = {
            2130969222
    };
}
