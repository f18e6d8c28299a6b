package com.tencent.reading.mainbase;

/**
 * Holds only static int arrays. The position of each value inside an array is the index callers
 * pass when reading styled attributes, so inserting, removing or reordering entries shifts every
 * later index.
 */
public final class R$styleable {
    /**
     * Each array lists its values in ascending numeric order. Any edit should keep that order.
     */
    public static final int[] AbsHListView = new int[]{16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130968892, 2130968893};
    public static final int[] AbsListView = new int[]{2130968668, 2130968683, 2130968764, 2130968811, 2130968812, 2130969057, 2130969240, 2130969272, 2130969283, 2130969322, 2130969364};
    public static final int[] AdvertDivider = new int[]{2130968750};
    public static final int[] AsyncImageView = new int[]{2130968745};
    public static final int[] CPlayer = new int[]{2130968945, 2130968946, 2130968950, 2130968951, 2130968954, 2130968955, 2130969140};
    public static final int[] ChangeColorPagerIndicator = new int[]{2130968933, 2130968934, 2130968935, 2130968936, 2130968937};
    public static final int[] ChannelBar = new int[]{2130968680, 2130968748};
    public static final int[] ChannelCommentView = new int[]{16842904, 2130968677, 2130968678};
    public static final int[] CircleScale = new int[]{2130968685, 2130968944, 2130969183, 2130969223, 2130969224};
    /**
     * The same value can appear in several arrays, as 16843173 does here and in GradientColorItem.
     * Each array is looked up independently.
     */
    public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130968620};
    public static final int[] CommentBar = new int[]{2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720};
    public static final int[] CommentContent = new int[]{2130968710, 2130968711};
    public static final int[] CommonChannelLikeView = new int[]{2130969038, 2130969039};
    public static final int[] CoordinatorLayout = new int[]{2130968964, 2130969288};
    public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130968971, 2130968972, 2130968973, 2130969015, 2130969025, 2130969026};
    public static final int[] CustomCommentStateView = new int[]{2130969287, 2130969291};
    public static final int[] CustomLinearLayout = new int[]{2130968952};
    public static final int[] EchelonView = new int[]{2130968779, 2130969369, 2130969370, 2130969371};
    public static final int[] ExpandableHListView = new int[]{2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968882, 2130968884, 2130968885, 2130968886};
    public static final int[] FilterFlowLayout = new int[]{16842927, 16842931, 2130968896, 2130969089, 2130969091, 2130969094, 2130969102, 2130969105, 2130969375};
    public static final int[] FlowLayout = new int[]{2130968744, 2130968897, 2130969123, 2130969377};
    public static final int[] FlowLayout_LayoutParams = new int[]{2130969024, 2130969027, 2130969029};
    public static final int[] FontFamily = new int[]{2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};
    public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968831, 2130968839, 2130968840, 2130968841, 2130969372};
    public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = new int[]{16843173, 16844052};
    public static final int[] GroupTitleView = new int[]{2130968861, 2130968948};
    public static final int[] HListView = new int[]{16842930, 16843049, 2130968879, 2130968881, 2130968883, 2130968889, 2130968890, 2130968891};
    public static final int[] HeadIconView = new int[]{2130968786, 2130968828, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130969271};
    public static final int[] HeadNameIconView = new int[]{2130969087, 2130969326, 2130969327, 2130969328};
    public static final int[] HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130968576, 2130968763};
    public static final int[] HotSpotHeader = new int[]{2130968930};
    public static final int[] IndicatorView = new int[]{2130968938, 2130968939, 2130968940, 2130968941};
    public static final int[] ItemGifView = new int[]{2130969114};
    public static final int[] ListVideoHolderView = new int[]{2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904};
    public static final int[] ListView = new int[]{2130968759, 2130968842, 2130968869, 2130969124, 2130969125};
    public static final int[] LoadAndRetryBar = new int[]{2130969373};
    public static final int[] LottieWithNumView = new int[]{16842901, 16842904, 2130968943, 2130969076};
    public static final int[] MaxView = new int[]{2130969095, 2130969096};
    public static final int[] MineTabHeaderTipView = new int[]{2130968737};
    public static final int[] PinterestLikeAdapterView = new int[]{2130969144, 2130969145, 2130969146, 2130969147};
    public static final int[] ProgressWheel = new int[]{2130968639, 2130968641, 2130968684, 2130968749, 2130969142, 2130969143, 2130969157, 2130969177, 2130969195, 2130969196, 2130969276, 2130969307, 2130969318, 2130969324};
    public static final int[] PullRefreshIphoneTreeView = new int[]{2130968854, 2130968857};
    public static final int[] PullToRefreshFrameLayout = new int[]{2130968843, 2130968850, 2130968852, 2130968855, 2130968858, 2130968859, 2130969059};
    public static final int[] PullToRefreshListView = new int[]{2130968853, 2130968856};
    public static final int[] PullToRefreshRecyclerLayout = new int[]{2130968743, 2130968843, 2130968852, 2130968855, 2130968858, 2130968859};
    public static final int[] RcmTagFeedbackView = new int[]{2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824};
    public static final int[] RssGirl = new int[]{2130969256};
    public static final int[] RssTriangle = new int[]{2130969120, 2130969290, 2130969358};
    public static final int[] RssWXDialog = new int[]{2130968802, 2130968803, 2130968804, 2130968805};
    public static final int[] SegmentedGroup = new int[]{2130969217, 2130969218, 2130969219, 2130969220, 2130969221};
    public static final int[] SettingItemView = new int[]{2130969034, 2130969035, 2130969036, 2130969037, 2130969192, 2130969193, 2130969194, 2130969267, 2130969340};
    public static final int[] ShareButton = new int[]{2130968928, 2130969285};
    public static final int[] StickyListHeadersListView = new int[]{16842965, 16842966, 16842967, 16842968, 16842969, 16842987, 16843049, 16843050, 2130968848, 2130968947, 2130969289};
    public static final int[] SubscribeImageAndBgView = new int[]{2130968651, 2130969374};
    public static final int[] TLtagView = new int[]{2130969305};
    public static final int[] TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968832, 2130968840, 2130969309, 2130969323};
    public static final int[] TextStyle = new int[]{16842804, 16842901, 16842903, 16842904, 16842923, 16843091, 16843101, 16843105, 16843106, 16843107, 16843108};
    public static final int[] TextViewEx = new int[]{2130969041, 2130969090, 2130969304, 2130969306, 2130969325, 2130969351};
    public static final int[] ThreeImageView = new int[]{2130968929};
    public static final int[] TitleButton = new int[]{2130969281};
    public static final int[] TopicPkProgressBar = new int[]{2130968645, 2130969033, 2130969191};
    public static final int[] VerticalCuspLayout = new int[]{2130969099, 2130969100, 2130969186, 2130969190};
    public static final int[] VideoChannelLikeView = new int[]{2130968695, 2130968696};
    public static final int[] VideoFunctionBar = new int[]{2130969378, 2130969379};
    /**
     * The largest array. An index into it is only meaningful against this exact order and length.
     */
    public static final int[] View = new int[]{16842752, 16842970, 2130968578, 2130968620, 2130968689, 2130968725, 2130968775, 2130968778, 2130968808, 2130968809, 2130968810, 2130968825, 2130968827, 2130968829, 2130968830, 2130968847, 2130968925, 2130968931, 2130968953, 2130968963, 2130968966, 2130968969, 2130969063, 2130969101, 2130969104, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969122, 2130969126, 2130969128, 2130969129, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969184, 2130969205, 2130969206, 2130969207, 2130969216, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969273, 2130969303, 2130969308, 2130969321, 2130969329, 2130969365, 2130969366, 2130969367, 2130969368, 2130969376, 2130969382};
    public static final int[] ViewGroup = new int[]{2130968614, 2130968622, 2130968624, 2130968625, 2130968691, 2130968692, 2130968751, 2130968968, 2130969141, 2130969279};
    public static final int[] ViolaCommonView = new int[]{2130969060};
    public static final int[] WritingCommentBar = new int[]{2130968849, 2130968851, 2130968860, 2130968872, 2130968956, 2130968957, 2130968958};
    public static final int[] main_list_item = new int[]{2130969246};

    /**
     * The private constructor means the class only ever serves as a holder for these constants.
     */
    private R$styleable() {}
}
