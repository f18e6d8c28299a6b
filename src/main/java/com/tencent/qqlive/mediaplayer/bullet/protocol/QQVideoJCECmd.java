/*
 * Maps numeric command codes to named singleton instances, written by hand in the style of an
 * enum. Each entry below is a pair: an int constant (the name with a leading underscore) and an
 * instance built from a slot index, that same code and its name. The constructor stores each
 * instance into the shared __values table while class initialization runs the field initializers
 * in source order. The two convert methods search that table linearly, by code or by name, and
 * return null when nothing matches. value() and toString() read back the code and the name.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol;

import java.io.Serializable;

public final class QQVideoJCECmd implements Serializable
{
  /**
   * Returns the numeric code given at construction, e.g. 59538 for ChannelList; convert(int)
   * compares against this value.
   */
  public int value()
  {
    return __value;
  }

  /**
   * Scans __values from slot 0 upward and returns the first instance whose code equals the
   * argument, so convert(59539) finds ChannelData at slot 1. An unknown code such as 0 walks all
   * 102 slots and yields null, so callers must check the result before using it. The scan is
   * linear because the codes are not stored in sorted order.
   */
  public static QQVideoJCECmd convert(int __value)
  {
    for (int i = 0; i < __values.length; ++i)
    {
      // Compares with ==, which is correct here because both sides are primitive ints.
      if (__values[i].value() == __value)
      {
        return __values[i];
      }
    }
    // Null, not an exception, signals an unknown code; the caller decides how to treat it.
    return null;
  }

  /**
   * Matches by the name returned from toString(), using exact, case-sensitive equals:
   * convert("ChannelList") returns ChannelList, but "channellist" returns null. A null argument
   * also returns null, because String.equals(null) is false for every entry.
   */
  public static QQVideoJCECmd convert(String __str)
  {
    for (int i = 0; i < __values.length; ++i)
    {
      // Calls toString() on each table entry; a null slot would throw here, which cannot happen
      // while every index from 0 to 101 is assigned below.
      if (__values[i].toString().equals(__str))
      {
        return __values[i];
      }
    }
    return null;
  }

  /**
   * The name doubles as the lookup key for convert(String), so changing what toString() returns
   * would change which strings convert accepts.
   */
  @Override
  public String toString()
  {
    return __T;
  }

  /**
   * Private so that the only instances are the constants below. An index at or beyond 102 throws
   * ArrayIndexOutOfBoundsException during class initialization, and reusing an index silently
   * replaces the earlier entry for lookups.
   */
  private QQVideoJCECmd(int index, int __value, String __T)
  {
    this.__T = new String();
    this.__T = __T;
    this.__value = __value;
    // Publishing this into the static table from the constructor works because every instance is
    // created during class initialization, which the JVM completes before any other thread can use
    // the class.
    __values[index] = this;
  }

  /**
   * Name returned by toString(); set once in the constructor.
   */
  private String __T;
  /**
   * Numeric code; for each entry it equals the matching underscore int constant, e.g. 59538 for
   * both _ChannelList and ChannelList.
   */
  private int __value;
  /**
   * Lookup table filled by the constructor. It must stay declared before the constants: static
   * initializers run in source order, so a later declaration would leave it null when the first
   * constructor runs, and class loading would fail with a NullPointerException. Its length of 102
   * matches the slot indices 0 through 101 used below.
   */
  private static QQVideoJCECmd[] __values = new QQVideoJCECmd[102];
  /**
   * Each entry pairs an int constant, usable in switch cases, with an instance carrying the same
   * code. When adding an entry, keep both numbers equal, use the next unused slot index and raise
   * the array length to match.
   */
  public static final int _ChannelList = 59538;
  public static final QQVideoJCECmd ChannelList = new QQVideoJCECmd(0, 59538, "ChannelList");
  public static final int _ChannelData = 59539;
  public static final QQVideoJCECmd ChannelData = new QQVideoJCECmd(1, 59539, "ChannelData");
  public static final int _VideoDetails = 59540;
  public static final QQVideoJCECmd VideoDetails = new QQVideoJCECmd(2, 59540, "VideoDetails");
  public static final int _VideoList = 59545;
  public static final QQVideoJCECmd VideoList = new QQVideoJCECmd(3, 59545, "VideoList");
  public static final int _CircleSharerInfo = 59548;
  public static final QQVideoJCECmd CircleSharerInfo = new QQVideoJCECmd(4, 59548, "CircleSharerInfo");
  public static final int _GetVideoAttentList = 59549;
  public static final QQVideoJCECmd GetVideoAttentList = new QQVideoJCECmd(5, 59549, "GetVideoAttentList");
  public static final int _VideoAttentOption = 59550;
  public static final QQVideoJCECmd VideoAttentOption = new QQVideoJCECmd(6, 59550, "VideoAttentOption");
  /**
   * Slot order is not code order: slots 7 and 8 hold 59542 and 59543, which are below the 59545 in
   * slot 3, so nothing may assume __values is sorted by code.
   */
  public static final int _DetailVideoList = 59542;
  public static final QQVideoJCECmd DetailVideoList = new QQVideoJCECmd(7, 59542, "DetailVideoList");
  public static final int _DetailCoverList = 59543;
  public static final QQVideoJCECmd DetailCoverList = new QQVideoJCECmd(8, 59543, "DetailCoverList");
  public static final int _WatchRecordList = 59552;
  public static final QQVideoJCECmd WatchRecordList = new QQVideoJCECmd(9, 59552, "WatchRecordList");
  public static final int _WatchRecordUpload = 59553;
  public static final QQVideoJCECmd WatchRecordUpload = new QQVideoJCECmd(10, 59553, "WatchRecordUpload");
  public static final int _WatchRecordDelete = 59554;
  public static final QQVideoJCECmd WatchRecordDelete = new QQVideoJCECmd(11, 59554, "WatchRecordDelete");
  /**
   * Codes are not confined to one narrow run: this one is 60940, while its neighbours sit near
   * 59560.
   */
  public static final int _DMPostComment = 60940;
  public static final QQVideoJCECmd DMPostComment = new QQVideoJCECmd(12, 60940, "DMPostComment");
  public static final int _DMLike = 59562;
  public static final QQVideoJCECmd DMLike = new QQVideoJCECmd(13, 59562, "DMLike");
  public static final int _DMCommentList = 59560;
  public static final QQVideoJCECmd DMCommentList = new QQVideoJCECmd(14, 59560, "DMCommentList");
  public static final int _DMLiveCommentList = 59645;
  public static final QQVideoJCECmd DMLiveCommentList = new QQVideoJCECmd(15, 59645, "DMLiveCommentList");
  public static final int _DMGetUserCfg = 59563;
  public static final QQVideoJCECmd DMGetUserCfg = new QQVideoJCECmd(16, 59563, "DMGetUserCfg");
  public static final int _DMGetContentkey = 59687;
  public static final QQVideoJCECmd DMGetContentkey = new QQVideoJCECmd(17, 59687, "DMGetContentkey");
  public static final int _VipUserInfo = 59567;
  public static final QQVideoJCECmd VipUserInfo = new QQVideoJCECmd(18, 59567, "VipUserInfo");
  public static final int _GetVideoPayInfo = 59568;
  public static final QQVideoJCECmd GetVideoPayInfo = new QQVideoJCECmd(19, 59568, "GetVideoPayInfo");
  public static final int _PriceCloud = 59569;
  public static final QQVideoJCECmd PriceCloud = new QQVideoJCECmd(20, 59569, "PriceCloud");
  public static final int _VipOrderList = 59570;
  public static final QQVideoJCECmd VipOrderList = new QQVideoJCECmd(21, 59570, "VipOrderList");
  public static final int _GetTicketList = 59571;
  public static final QQVideoJCECmd GetTicketList = new QQVideoJCECmd(22, 59571, "GetTicketList");
  public static final int _TicketTrade = 59572;
  public static final QQVideoJCECmd TicketTrade = new QQVideoJCECmd(23, 59572, "TicketTrade");
  public static final int _GetLiveGiftList = 59636;
  public static final QQVideoJCECmd GetLiveGiftList = new QQVideoJCECmd(24, 59636, "GetLiveGiftList");
  public static final int _ApplyGift = 59641;
  public static final QQVideoJCECmd ApplyGift = new QQVideoJCECmd(25, 59641, "ApplyGift");
  public static final int _GetCacheList = 59573;
  public static final QQVideoJCECmd GetCacheList = new QQVideoJCECmd(26, 59573, "GetCacheList");
  public static final int _SearchRank = 59585;
  public static final QQVideoJCECmd SearchRank = new QQVideoJCECmd(27, 59585, "SearchRank");
  public static final int _SearchSmart = 59586;
  public static final QQVideoJCECmd SearchSmart = new QQVideoJCECmd(28, 59586, "SearchSmart");
  public static final int _Search = 59584;
  public static final QQVideoJCECmd Search = new QQVideoJCECmd(29, 59584, "Search");
  /**
   * StGuidGet's 57728 and InsertOneUser's 57696 lie well below the 59xxx codes around them,
   * another reason convert relies on a full scan rather than a range check or binary search.
   */
  public static final int _StGuidGet = 57728;
  public static final QQVideoJCECmd StGuidGet = new QQVideoJCECmd(30, 57728, "StGuidGet");
  public static final int _STWxRefreshToken = 59587;
  public static final QQVideoJCECmd STWxRefreshToken = new QQVideoJCECmd(31, 59587, "STWxRefreshToken");
  public static final int _STLogin = 59624;
  public static final QQVideoJCECmd STLogin = new QQVideoJCECmd(32, 59624, "STLogin");
  public static final int _STLogout = 59626;
  public static final QQVideoJCECmd STLogout = new QQVideoJCECmd(33, 59626, "STLogout");
  public static final int _STBind = 59666;
  public static final QQVideoJCECmd STBind = new QQVideoJCECmd(34, 59666, "STBind");
  public static final int _STUnBind = 59625;
  public static final QQVideoJCECmd STUnBind = new QQVideoJCECmd(35, 59625, "STUnBind");
  public static final int _InsertOneUser = 57696;
  public static final QQVideoJCECmd InsertOneUser = new QQVideoJCECmd(36, 57696, "InsertOneUser");
  public static final int _VIPPayProductList = 59588;
  public static final QQVideoJCECmd VIPPayProductList = new QQVideoJCECmd(37, 59588, "VIPPayProductList");
  public static final int _OperationPage = 59589;
  public static final QQVideoJCECmd OperationPage = new QQVideoJCECmd(38, 59589, "OperationPage");
  public static final int _StarNewsList = 59591;
  public static final QQVideoJCECmd StarNewsList = new QQVideoJCECmd(39, 59591, "StarNewsList");
  public static final int _StarHome = 59592;
  public static final QQVideoJCECmd StarHome = new QQVideoJCECmd(40, 59592, "StarHome");
  public static final int _PersonalizeVideoList = 59595;
  public static final QQVideoJCECmd PersonalizeVideoList = new QQVideoJCECmd(41, 59595, "PersonalizeVideoList");
  public static final int _DiscoveryTab = 59596;
  public static final QQVideoJCECmd DiscoveryTab = new QQVideoJCECmd(42, 59596, "DiscoveryTab");
  public static final int _PostVote = 59597;
  public static final QQVideoJCECmd PostVote = new QQVideoJCECmd(43, 59597, "PostVote");
  public static final int _GetVote = 59598;
  public static final QQVideoJCECmd GetVote = new QQVideoJCECmd(44, 59598, "GetVote");
  public static final int _PersonalizeDetails = 59601;
  public static final QQVideoJCECmd PersonalizeDetails = new QQVideoJCECmd(45, 59601, "PersonalizeDetails");
  public static final int _PersonalizeVideoReport = 59621;
  public static final QQVideoJCECmd PersonalizeVideoReport = new QQVideoJCECmd(46, 59621, "PersonalizeVideoReport");
  public static final int _ShareCheck = 59622;
  public static final QQVideoJCECmd ShareCheck = new QQVideoJCECmd(47, 59622, "ShareCheck");
  public static final int _Share = 59623;
  public static final QQVideoJCECmd Share = new QQVideoJCECmd(48, 59623, "Share");
  public static final int _CirclePubMsg = 59613;
  public static final QQVideoJCECmd CirclePubMsg = new QQVideoJCECmd(49, 59613, "CirclePubMsg");
  public static final int _CirclePostComment = 59614;
  public static final QQVideoJCECmd CirclePostComment = new QQVideoJCECmd(50, 59614, "CirclePostComment");
  public static final int _CircleMsgLike = 59615;
  public static final QQVideoJCECmd CircleMsgLike = new QQVideoJCECmd(51, 59615, "CircleMsgLike");
  public static final int _CircleMsgDelete = 59616;
  public static final QQVideoJCECmd CircleMsgDelete = new QQVideoJCECmd(52, 59616, "CircleMsgDelete");
  public static final int _CircleGetVideoSelectList = 59627;
  public static final QQVideoJCECmd CircleGetVideoSelectList = new QQVideoJCECmd(53, 59627, "CircleGetVideoSelectList");
  public static final int _CircleGetScreenShots = 59620;
  public static final QQVideoJCECmd CircleGetScreenShots = new QQVideoJCECmd(54, 59620, "CircleGetScreenShots");
  public static final int _CircleGetHomeTimeLine = 59604;
  public static final QQVideoJCECmd CircleGetHomeTimeLine = new QQVideoJCECmd(55, 59604, "CircleGetHomeTimeLine");
  public static final int _CircleGetUserTimeLine = 59605;
  public static final QQVideoJCECmd CircleGetUserTimeLine = new QQVideoJCECmd(56, 59605, "CircleGetUserTimeLine");
  public static final int _CircleGetVideoTimeLine = 59606;
  public static final QQVideoJCECmd CircleGetVideoTimeLine = new QQVideoJCECmd(57, 59606, "CircleGetVideoTimeLine");
  public static final int _CircleGetPrimaryFeedDetail = 59607;
  public static final QQVideoJCECmd CircleGetPrimaryFeedDetail = new QQVideoJCECmd(58, 59607, "CircleGetPrimaryFeedDetail");
  public static final int _CircleGetNotifyMessageList = 59609;
  public static final QQVideoJCECmd CircleGetNotifyMessageList = new QQVideoJCECmd(59, 59609, "CircleGetNotifyMessageList");
  public static final int _CircleGetUnReadMsgCount = 59608;
  public static final QQVideoJCECmd CircleGetUnReadMsgCount = new QQVideoJCECmd(60, 59608, "CircleGetUnReadMsgCount");
  /**
   * 57625 is the lowest code in the table; AddOneBlacklist, two entries further on, uses 57698.
   */
  public static final int _CircleMsgFollow = 57625;
  public static final QQVideoJCECmd CircleMsgFollow = new QQVideoJCECmd(61, 57625, "CircleMsgFollow");
  public static final int _CircleGetRelationList = 59647;
  public static final QQVideoJCECmd CircleGetRelationList = new QQVideoJCECmd(62, 59647, "CircleGetRelationList");
  public static final int _AddOneBlacklist = 57698;
  public static final QQVideoJCECmd AddOneBlacklist = new QQVideoJCECmd(63, 57698, "AddOneBlacklist");
  public static final int _CircleGetDefBlackList = 59653;
  public static final QQVideoJCECmd CircleGetDefBlackList = new QQVideoJCECmd(64, 59653, "CircleGetDefBlackList");
  public static final int _GetLiveTicketInfo = 59635;
  public static final QQVideoJCECmd GetLiveTicketInfo = new QQVideoJCECmd(65, 59635, "GetLiveTicketInfo");
  public static final int _LivePoll = 59638;
  public static final QQVideoJCECmd LivePoll = new QQVideoJCECmd(66, 59638, "LivePoll");
  public static final int _Live = 59639;
  public static final QQVideoJCECmd Live = new QQVideoJCECmd(67, 59639, "Live");
  public static final int _LiveGetRankList = 59642;
  public static final QQVideoJCECmd LiveGetRankList = new QQVideoJCECmd(68, 59642, "LiveGetRankList");
  public static final int _LiveShowBill = 59648;
  public static final QQVideoJCECmd LiveShowBill = new QQVideoJCECmd(69, 59648, "LiveShowBill");
  public static final int _LiveVideoList = 59668;
  public static final QQVideoJCECmd LiveVideoList = new QQVideoJCECmd(70, 59668, "LiveVideoList");
  /**
   * Every code and every name in this table appears only once, so each convert call has at most
   * one possible match and the first hit is the only one.
   */
  public static final int _GetCommentList = 59546;
  public static final QQVideoJCECmd GetCommentList = new QQVideoJCECmd(71, 59546, "GetCommentList");
  public static final int _GetCommentDetails = 59640;
  public static final QQVideoJCECmd GetCommentDetails = new QQVideoJCECmd(72, 59640, "GetCommentDetails");
  public static final int _GetLiveCommentList = 59643;
  public static final QQVideoJCECmd GetLiveCommentList = new QQVideoJCECmd(73, 59643, "GetLiveCommentList");
  public static final int _GetPreLiveCommentList = 59651;
  public static final QQVideoJCECmd GetPreLiveCommentList = new QQVideoJCECmd(74, 59651, "GetPreLiveCommentList");
  public static final int _GetChatCommentList = 59644;
  public static final QQVideoJCECmd GetChatCommentList = new QQVideoJCECmd(75, 59644, "GetChatCommentList");
  public static final int _PostComment = 59547;
  public static final QQVideoJCECmd PostComment = new QQVideoJCECmd(76, 59547, "PostComment");
  public static final int _MyCommentList = 59590;
  public static final QQVideoJCECmd MyCommentList = new QQVideoJCECmd(77, 59590, "MyCommentList");
  public static final int _LivePostVote = 59650;
  public static final QQVideoJCECmd LivePostVote = new QQVideoJCECmd(78, 59650, "LivePostVote");
  /**
   * Codes within a run are mostly consecutive but not strictly so: 59650 just above is followed by
   * 59704 here, then by 59655 to 59659.
   */
  public static final int _LiveCommentPoll = 59704;
  public static final QQVideoJCECmd LiveCommentPoll = new QQVideoJCECmd(79, 59704, "LiveCommentPoll");
  public static final int _StarThemeGroupList = 59655;
  public static final QQVideoJCECmd StarThemeGroupList = new QQVideoJCECmd(80, 59655, "StarThemeGroupList");
  public static final int _StarThemeGroupMore = 59656;
  public static final QQVideoJCECmd StarThemeGroupMore = new QQVideoJCECmd(81, 59656, "StarThemeGroupMore");
  public static final int _SingleStarThemeDetail = 59657;
  public static final QQVideoJCECmd SingleStarThemeDetail = new QQVideoJCECmd(82, 59657, "SingleStarThemeDetail");
  public static final int _StarThemeDetectNew = 59658;
  public static final QQVideoJCECmd StarThemeDetectNew = new QQVideoJCECmd(83, 59658, "StarThemeDetectNew");
  public static final int _UseTheme = 59659;
  public static final QQVideoJCECmd UseTheme = new QQVideoJCECmd(84, 59659, "UseTheme");
  public static final int _GameUpdate = 59671;
  public static final QQVideoJCECmd GameUpdate = new QQVideoJCECmd(85, 59671, "GameUpdate");
  public static final int _GameHome = 59672;
  public static final QQVideoJCECmd GameHome = new QQVideoJCECmd(86, 59672, "GameHome");
  public static final int _GameDownloadList = 59673;
  public static final QQVideoJCECmd GameDownloadList = new QQVideoJCECmd(87, 59673, "GameDownloadList");
  public static final int _GameGiftPackList = 59674;
  public static final QQVideoJCECmd GameGiftPackList = new QQVideoJCECmd(88, 59674, "GameGiftPackList");
  public static final int _GameMyGift = 59675;
  public static final QQVideoJCECmd GameMyGift = new QQVideoJCECmd(89, 59675, "GameMyGift");
  public static final int _GameDetails = 59676;
  public static final QQVideoJCECmd GameDetails = new QQVideoJCECmd(90, 59676, "GameDetails");
  public static final int _GameGiftPackDetails = 59677;
  public static final QQVideoJCECmd GameGiftPackDetails = new QQVideoJCECmd(91, 59677, "GameGiftPackDetails");
  public static final int _DynamicData = 59679;
  public static final QQVideoJCECmd DynamicData = new QQVideoJCECmd(92, 59679, "DynamicData");
  public static final int _VideoTag = 59680;
  public static final QQVideoJCECmd VideoTag = new QQVideoJCECmd(93, 59680, "VideoTag");
  public static final int _BusinessVoteList = 59682;
  public static final QQVideoJCECmd BusinessVoteList = new QQVideoJCECmd(94, 59682, "BusinessVoteList");
  public static final int _GameIOSReportDownload = 59686;
  public static final QQVideoJCECmd GameIOSReportDownload = new QQVideoJCECmd(95, 59686, "GameIOSReportDownload");
  /**
   * Near the end, slot order and code order diverge again: WebAppUpgrade at slot 96 has 59706,
   * which is above FollowTV's 59701 at slot 97.
   */
  public static final int _WebAppUpgrade = 59706;
  public static final QQVideoJCECmd WebAppUpgrade = new QQVideoJCECmd(96, 59706, "WebAppUpgrade");
  public static final int _FollowTV = 59701;
  public static final QQVideoJCECmd FollowTV = new QQVideoJCECmd(97, 59701, "FollowTV");
  public static final int _NAC = 59703;
  public static final QQVideoJCECmd NAC = new QQVideoJCECmd(98, 59703, "NAC");
  public static final int _FullScreenVideoDetail = 59758;
  public static final QQVideoJCECmd FullScreenVideoDetail = new QQVideoJCECmd(99, 59758, "FullScreenVideoDetail");
  public static final int _QQLiveAction = 59777;
  public static final QQVideoJCECmd QQLiveAction = new QQVideoJCECmd(100, 59777, "QQLiveAction");
  /**
   * Slot 101 is the last index the 102-element array holds; one more constant would need the array
   * length raised to 103.
   */
  public static final int _DynamicItem = 59806;
  public static final QQVideoJCECmd DynamicItem = new QQVideoJCECmd(101, 59806, "DynamicItem");
}
