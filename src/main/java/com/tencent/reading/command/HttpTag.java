package com.tencent.reading.command;

/**
 * Each request tag is tied to an int held in nativeInt. The values are not contiguous: there is no
 * 3, 16, 20 or 21, for example. They are also not declared in ascending order, so ordinal() and
 * compareTo() don't follow nativeInt, and the values can't index a dense array. They are not
 * unique either: 45 and 721 are each held by two constants, so any lookup from int to tag must
 * settle which constant wins.
 */
public enum HttpTag {
	/** @ref id 1                   获取新闻远程配置 */
	NEWS_REMOTE_CONFIG(1),
	/** @ref id 2                   获取启动画面数据 */
	SPLASH_DATA(2),
	SIMPLE_HTML_CONTENT(4),
	/** 评论：发表评论 */
	QQNEWS_COMMENT(5),
	/** 评论：获取更多评论 */
	QQNEWS_COMMENT_GET_MORE(6),
	/** @ref id 7                   我的评论(Hot) */
	GET_MYCOMMENTS(7),
	/** @ref id 8                   我的评论(Newer) */
	GET_MYCOMMENTS_MORE(8),
	/** @ref id 9                   @我的评论(Hot) */
	GET_ATCOMMENTS(9),
	/** @ref id 10                  @我的评论(Newer) */
	GET_ATCOMMENTS_MORE(10),
	/** @ref id 11                  查看评论是否有更新 */
	QQNEWS_COMMENT_COUNT(11),
	/** @ref id 12                  直播间新闻json初始化 */
	IMG_TXT_LIVE_NEW_DATA(12),
	/** @ref id 13                  直播间新闻拉新 */
	IMG_TXT_LIVE_REFRESH_DATA(13),
	/** @ref id 14                  直播间新闻后台自动拉新 */
	IMG_TXT_LIVE_AUTO_REFRESH_DATA(14),
	/** @ref id 15                  直播间新闻加载更多 */
	IMG_TXT_LIVE_LOAD_MORE_DATA(15),
	/** @ref id 17                  视频直播初始化 */
	VIDEO_LIVE(17),
	/** @ref id 18                  获取子频道列表 */
	GET_SUB_CHANNELS(18),
	/** @ref id 19                  获取扩展子频道列表 */
	GET_EXTENDED_SUB_CHANNELS(19),
	/** @ref id 22                   专题新闻列表 */
	SPECIAL_NEWS_LIST(22),
	GET_USER_INFO_AFTER_WTLOGIN(23),
	/** @ref id 24                  离线下载 */
	OFFLINE_LIST(24),
	/** @ref id 25                   提交多张图片 */
	PUBLISH_QQNEWS_MULTI(25),
	/** @ref id 26                   提交多张图片转发评论 */
	PUBLISH_TRANS_COMMENT_MULTI(26),
	/** @ref id 27                   分享到腾讯微博 */
	SHARE_TENCENT_WEIBO(27),
	/** @ref id 28                   分享到新浪微博 */
	SHARE_SINA_WEIBO(28),
	/** @ref id 29                   分享到QQ空间 */
	SHARE_TENCENT_QZONE(29),
	/** @ref id 30                   分享到微信朋友圈 */
	SHARE_WECHAT_FRIEND_ZONE(30),
	/** 推荐新闻 */
	SUGGEST_QQNEWS(31),
	/** @ref id 33                   赞一个评论 */
	UP_ONE_COMMENT(33),
	/** @ref id 34                   踩一个评论 */
	DOWN_ONE_COMMENT(34),
	/** @ref id 35                   消息推送链接查询 */
	PUSH_MSG_CONN(35),
	/** 上报用户选中的投票选项id */
	REPORT_INPUT_VOTE(36),
	/** 详情页全文内容(非 Simple Article) */
	FULL_HTML_CONTENT(37),
	/** @ref id 39                   新闻应用安装包更新检查 */
	NEWS_CHECK_UPDATE(39),
	/** @ref id 40                   获取类别列表 */
	GET_RSS_CAT_LIST(40),
	/** @ref id 41                   获取栏目列表 */
	RSS_SYNC_CHANNEL_LIST(41),
	/** @ref id 42                   自定义收藏列表 */
	SYNC_FAVOR_LIST(42),
	/** @ref id 43                   收藏列表 */
	GET_FAVOR_LIST(43),
	/** @ref id 44                   收藏列表文章 */
	GET_FAVOR_LIST_ITEMS(44),
	/** @ref id 45                   文章列表首次请求 */
	RSS_INDEX_ANDITEMS(45),
	/** @ref id 46                   获取多个RSS文章列表接口(上报文章) */
	RSS_INDEX_ANDITEMS_MULTI(46),
	/** @ref id 47                   文章列表获取更多 */
	RSS_LIST_ITEMS(47),
	/** @ref id 53                   订阅内容有更新 */
	CHECK_SUBSCRIBE_UPDATE(53),
	/** @ref id 54                   同步频道列表(全量覆盖) */
	RSS_COVER_CHANNEL_LIST(54),
	/** @ref id 55                   删除一个评论 */
	DEL_ONE_COMMENT(55),
	/** @ref id 56                   获取订阅信息文章 */
	GET_RSS_SUB_ITEM(56),
	/** @ref id 58                   刚订阅的信息获取(登陆后调用) */
	RSS_FIRST_SUB(58),
	/** @ref id 59                   滚动频道 */
	SET_ONE_TOP(59),
	/** @ref id 60                   拖动排序自定义频道 */
	SET_ONE_NORMAL(60),
	/** 获取二级频道列表 */
	QQNEWS_SUB_SUB_CHANNELS(62),
	/** @ref id 66                   获取多个RSS文章列表接口(上报文章，分组接口) */
	RSS_GROUPED_INDEX_ANDITEMS_MULTI(66),
	/** @ref id 67                   获取用户评论排行 */
	GUEST_GET_USER_RANK_COMMENT(67),
	/** @ref id 68                   获取用户更多评论排行 */
	GUEST_GET_USER_RANK_COMMENT_MORE(68),
	/** @ref id 69                   获取用户最新评论 */
	GUEST_GET_USER_NEW_COMMENT(69),
	/** @ref id 70                   获取用户更多最新评论 */
	GUEST_GET_USER_NEW_COMMENT_MORE(70),

	/** @ref id 71                   删除缓存请求 */
	NOTIFY_DEL_FEEDBACK_CACHE(71),

	/** 获取大盘行情 */
	PORTFOLIO_GET_BKLIST(90),
	/** 获取沪深大盘指数 */
	PORTFOLIO_GET_HS_MARKET_INFOS(91),
	/** 获取港股大盘指数 */
	PORTFOLIO_GET_HK_MARKET_INFOS(92),
	/** 获取美股大盘指数 */
	PORTFOLIO_GET_US_MARKET_INFOS(93),
	/** 股票搜索 */
	PORTFOLIO_STOCK_SEARCH(94),
	/** 自选股信息 */
	PORTFOLIO_APP_STOCK_LIST(95),
	/** 自选股ZS */
	PORTFOLIO_APP_STOCK_LIST_ZS(96),

	/** 获取微信access_token */
	GET_WEIXIN_ACCESS_TOKEN(101),
	/** 刷新微信access_token */
	REFRESH_WEIXIN_ACCESS_TOKEN(102),
	/** 拉取微信用户信息 */
	GET_WEIXIN_USER_INFO(103),
	/** 举报失效的评论 */
	REPORT_INVALID_COMMENT(105),
	/** @ref id 107                   专题视频列表 */
	SPECIAL_VIDEO_LIST(107),
	/** @ref id 108                   设置评论的分数(上下微调) */
	SET_SCORE_UP(108),

	/** 视频短新闻 */
	SHORT_VIDEO_NEWS(109),

	/**
	 * 获取热点图片新闻
	 * */
	GET_HOTIMAGES_NEWS(110),

	/**
	 * 话题详情
	 */
	GET_RELATED_TAGS_DETAIL(111),
	/**
	 * 话题更多列表新闻获取
	 */
	GET_MORE_RELATED_TAGS_DETAIL(112),

	/** @ref id 135                  获取球员号码写真 */
	SPORTS_PLAYER_SONUM(135),
	/** @ref id 136                  获取球队号码写真 */
	SPORTS_MY_TEAM_SONUM(136),
	/** @ref id 137                  比分支持 */
	SPORT_MATCH_SUPPORT(137),
	/** @ref id 138                  自动获取到的比分数据入口 */
	SPORT_MATCH_DETAIL_AUTO_GET(138),
	/** @ref id 139                  请求通用的赛事详情信息 */
	SPORT_MATCH_DETAIL_COMMON_INFO(139),
	/** @ref id 140                  请求特定某项的赛事详情信息 */
	SPORT_MATCH_DETAIL_SPECIAL_INFO(140),

	/** @ref id 141              运动-获取关注的球队 */
	SPORTS_MY_TEAM(141),
	/** @ref id 142              运动-推荐直播列表 */
	SPORTS_RECOMMEND_LIVE_LIST(142),
	/** @ref id 143              获取赛事详情信息（重要事件） */
	SPORT_MATCH_DETAIL_INFO(143),
	/** @ref id 144              获取某场赛事中相关的2个球员的信息（重要事件） */
	SPORTS_PLAYER_INFO(144),
	/** @ref id 145              所有比赛列表 */
	SPORTS_ALL_MATCH_LIST(145),


	/** @ref id 152                  半全屏广告请求 */
	HALF_SCREEN_ADVERT(152),
	/** @ref id 154                  评论点赞 */
	SET_COMMENT_VOTE(154),
	/** @ref id 155                  获取所有广告信息 */
	ALL_ADVERT_INFO(155),
	/** @ref id 156                  获取所有楼层明星信息 */
	ALL_STAR_INFO(156),
	/** @ref id 158                  获取支持项列表 */
	NEWS_SUPPORT_COUNT(158),
	/** @ref id 159                  刷新动图 */
	PULL_REFRESH_GIF_DATA(159),
	/** @ref id 160                  全屏图片 */
	FULL_SCREEN_PIC_DATA(160),
	/** @ref id 161                  送花评论点赞(排行) */
	ROSE_COMMENTS(161),
	/** @ref id 162                  送花评论点赞(最新) */
	ROSE_COMMENTS_MORE(162),

	APP_SKIN_DATA(163),

	/** @ref id 165                  送花详情 */
	QQNEWS_ROSE_DETAIL(165),

	QQNEWS_CHECK_ROSE_MSG(167),

	QQNEWS_SEND_ROSE(168),

	QQNEWS_ROSE_LIVE_MSG(169),

	QQNEWS_ROSE_LIVE_NEW_MSG(170),

	GET_GIFT(171),

	/** 获取搜索热议话题 */
	NEWS_SEARCH_HOT_TOPIC(172),
	/** 获取搜索结果（图文） */
	NEWS_SEARCH_RESULT_FROM_NET(173),
	/** 点击加载更多 */
	NEWS_SEARCH_RESULT_MORE_LIST(174),

	/** @ref id 175                  关注视频天气 */
	SET_FOLLOW_VIDEO_INFO(175),

	/** @ref id 176                  取关注视频天气 */
	GET_FOLLOW_VIDEO_INFO(176),

	/** @ref id 177                  获取电台表情评论 */
	NEWS_COMMENT_EXPR_VOICE(177),

	/**
	 * id 178              上传图片
	 */
	UPLOAD_PHOTO(178),

	/** @ref id 179                  广告黑名单列表 */
	AD_BALCK_URL_LIST(179),

	/** @ref id 180                  取关注视频天气 */
	UN_FOLLOW_VIDEO(180),

	/** @ref id 181                  附近评论 */
	QQNEWS_COMMENT_GET_NEARBY(181),

	/** @ref id 182                  同步关注/取消关注列表 */
	SYNC_FOCUS_LIST(182),

	/** @ref id 183                  获取对应聚合标签列表 */
	GET_TAG_NEWS_INDEX(183),

	/** @ref id 184                  加载更多文章列表 */
	GET_TAG_NEWS_BY_ID(184),

	/**
	 * id 188              上传录音
	 */
	UPLOAD_AUDIO(188),

	/** @ref id 189                  频道总数变化的上报 */
	REPORT_CHANNEL_CHANGE(189),

	/** @ref id 190                  上报频道的阅读条数和频道id */
	REPORT_CHANNEL_READ(190),

	/** @ref id 191                 我的送花评论点赞(最新) */
	ROSE_MY_COMMENTS(191),

	/** @ref id 192                 我的送花评论点赞(排行) */
	ROSE_MY_COMMENTS_MORE(192),

	/** @ref id 193                  获取自选股文章以及详细信息接口 */
	PORTFOLIO_APP_STOCK_LIST_DETAIL(193),

	/** @ref id 195                  设置推送开关的状态 */
	SET_PUSH_STATE(195),

	/** @ref id 197                 关注分类 */
	UN_FOLLOW_VIDEO_INFO(197),

	/** @ref id 198                  获取有文图列表 */
	GET_WEB_VIEW_DATA(198),
	/** @ref id 199                  支付订单信息 */
	GET_WEIXIN_PAY_ORDER(199),

	/** @ref id 200                 获取有文图详情 */
	GET_WEB_VIEW_POST_DATA(200),

	/**
	 * @ref id 201        	 获取有文图用户表情列表
	 */
	GET_EXPR_LIST_DATA(201),
	/** @ref id 203                  上报用户兴趣数据  */
	REPORT_INTEREST(203),

	/** @ref id 205                 获取有文图@up列表 */
	GET_AT_UP_LIST(205),
	/** @ref id 206                 获取有文图@up列表的加载更多 */
	GET_AT_UP_LIST_MORE(206),
	/** @ref id 207                 获取有文图删除评论 */
	DEL_ONE_AT_COMMENT(207),

	/** @ref id 208                 获取用户订阅问答列表 */
	GET_USER_SUB_QA(208),
	/** @ref id 209                 获取mp和short video的新闻列表 */
	GET_NEWS_LIST(209),


	/**
	 * id 213              上传文件
	 */
	UPLOAD_FILE(213),

	/** @ref id 300                   获取城市列表 */
	CITY_LIST(300),
	/** @ref id 301                   获取筛选项 */
	SEARCH_SETTING(301),

	/** @ref id 302                   获取楼盘详情 */
	HOUSE_DETAIL(302),
	/** @ref id 303                   查询楼盘的合作状态 */
	GET_HOUSE_SIGNUP_STATUS(303),
	/** @ref id 304                   楼盘新闻更多项 */
	HOUSE_NEWS_LIST_TOP(304),
	/** @ref id 305                   楼盘新闻列表项 */
	HOUSE_NEWS_LIST_ITEMS(305),
	/** @ref id 307                   获取开发商列表 */
	KFT_LIST(307),
	/** @ref id 308                   根据经纬度获取所在区信息 */
	MAP_SEARCH_REGIONNUMBER(308),
	/** @ref id 309                   获取地图所在坐标的楼盘列表 */
	MAP_SEARCH_HOUSE(309),
	/** @ref id 310                   获取更多 地图所在坐标的楼盘列表 */
	MAP_SEARCH_HOUSE_MORE(310),
	/** @ref id 311                   楼盘报名 */
	SIGNUP_HOUSE(311),
	/** @ref id 312                   客户端楼盘报名 */
	MOBILE_SIGNUP_HOUSE(312),
	/** @ref id 313                   看房专线报名 */
	SIGNUP_ROUTES(313),
	/** @ref id 314                   看房专线 客户端报名*/
	MOBILE_SIGNUP_ROUTES(314),
	/** @ref id 315                   搜索框联想词接口 */
	SMART_BOX(315),
	/** @ref id 316                   发送验证码信息*/
	SEND_SMS(316),
	/** @ref id 317                   获取填写用户信息*/
	GET_HOUSE_USER_INFO(317),
	/** @ref id 318                   获取置顶条数信息 */
	HOUSE_LIST_TOP_COUNT(318),

	/** @ref id 417                   验证短信验证码*/
	CHECK_SMS(417),

	/** @ref id 517                   获取个人信息*/
	GUEST_GET_USER_INFO(517),
	/** @ref id 518                   添加关注*/
	GUEST_ADD_USER_FOCUS(518),
	/** @ref id 519                   取消关注*/
	GUEST_REMOVE_USER_FOCUS(519),
	/** @ref id 520                   加入黑名单*/
	GUEST_ADD_BLACK_LIST(520),
	/** @ref id 521                   将用户踢出黑名单*/
	GUEST_REMOVE_BLACK_LIST(521),
	/** @ref id 522                   提醒用户 */
	GUEST_ALERT_USER(522),
	/** @ref id 523                   获取关注人列表*/
	GUEST_GET_FOLLOW_LIST(523),
	/** @ref id 524                   获取粉丝列表*/
	GUEST_GET_FANS_LIST(524),
	/** @ref id 525                   获取我的个人信息*/
	GUEST_GET_MY_INFO(525),
	/** @ref id 526                   获取用户的评论列表*/
	GUEST_GET_USER_COMMENT(526),
	/** @ref id 527                   获取优惠券列表*/
	GET_DISCOUNT_LIST(527),
	/** @ref id 528                   优惠券报名*/
	SIGNUP_DISCOUNT(528),
	/** @ref id 529                   客户端优惠券报名*/
	MOBILE_SIGNUP_DISCOUNT(529),

	/** @ref id 580                   车型列表*/
	CAR_LIST(580),
	/** @ref id 581                   车型列表更多*/
	CAR_LIST_MORE(581),
	/** @ref id 583                 搜索查看车信息*/
	CAR_SEARCH(583),
	/** @ref id 584                 上传咨询车型*/
	CAR_DISCOUNT_PRICE(584),
	/** @ref id 585                 车型城市列表*/
	CAR_CITY_LIST(585),
	/** @ref id 586                 品牌列表*/
	CAR_BRAND_LIST(586),
	/** @ref id 587                 车系列表*/
	CAR_SERIAL_LIST(587),
	/** @ref id 589                 查选车中车或大家查*/
	FIND_CAR_LIST(589),
	/** @ref id 590                 查选车中车或大家查*/
	CAR_SEARCH_CONDITION(590),
	/** @ref id 591                 车型的tips*/
	CAR_DISCOUNT_TIPS(591),

	GET_FINGURE_SEARCH_WORDS(608),

	/**
	 * LBS-周边服务-地图搜索成功后,获取poi列表(第一页)
	 */
	GET_ROUND_POI_LIST(609),

	/**
	 * LBS-周边服务-地图搜索成功后,指定页面获取poi列表
	 */
	GET_ROUND_POI_LIST_MORE(610),

	/**
	 * 是否开启视频直播
	 */
	IS_OPEN_VIDEO_LIVE(612),

	/**
	 * 微信推荐分享
	 */
	GET_WX_RECOMM_LIST_INFO(700),
	/**
	 * 帖子列表(关注和推荐)
	 */
	RSS_LIST_ITEMS_RECOMMEND(701),
	/**
	 * 推荐帖子
	 */
	RSS_RECOMMEND_PASSAGE(702),
	/**
	 * 取消推荐帖子
	 */
	DEL_RSS_RECOMMEND_PASSAGE(703),

	RSS_RELATE_NEWS(704),

	/**
	 * 弱网检测
	 */
	GET_CHECK_NET(1024),

	/**
	 * Shares 45 with RSS_INDEX_ANDITEMS. The two stay distinct enum constants, but their nativeInt
	 * values are equal.
	 */
	RSS_INDEX_ANDITEMS_OLD(45),

	/**
	 * Numbering resumes here from 704. The 1024 and 45 entries just above break the ascending run.
	 */
	GUEST_RECOMMENDS(705),
	GUEST_RECOMMENDS_MORE(706),

	/**
	 * 游客模式配置项下載
	 */
	GET_USERCENTER_CONFIG(707),

	/**
	 * 文章追踪
	 */
	TRACE_NEWS(710), UNTRACE_NEWS(711), CHECK_NEWS_TRACE(712), GET_NEWS_TRACE_LIST_INDEX(713), GET_NEWS_TRACE_LIST_ITEMS(714), GET_TRACE_ID_NEWS_LIST_ITEMS(715), GET_TRACE_STATE(716), SET_TRACE_NEWS(717), UN_SET_TRACE_NEWS(718),

	/**
	 * 应用事件通知
	 */
	APP_EVENT_NOTICE(719),

	/**
	 * APP启动上报
	 */
	LAUNCH_APP_REPORT(720),

	/**
	 * 二级页面媒体信息
	 */
	GET_RSS_CAT_MEDIA_INFO(721),

	/**
	 * 收藏相关
	 */
	GET_MARKS(721), SET_MARKS(722), GET_WX_CONTENT(723), UP_MARKS(724), DEL_MARKS(725),

	/** 同城最新新闻 */
	CY_GET_LOCAL_CITY(727),
	/** 同城频道请求新闻 */
	CY_GET_CITY_NEWS_INDEX(728),
	/** 同城频道请求更多新闻 */
	CY_GET_CITY_NEWS_MORE(729),

	/**
	 * 获取更多混排收藏
	 */
	GET_MORE_MARKS(730),

	/**
	 * push到达上报
	 */
	PUSH_REPORT(731),

	/**
	 * 分享短链生成
	 */
	GET_SHARE_SHORT_URL(732),

	/**
	 *  注册mipush
	 */
	NOTIFY_REGISTER_MIPUSH(740), UP_ARTICLE(750), GET_BUSI_AREA(751),

	/**
	 * 新版本个人信息
	 */
	GET_USER_DETAIL(800), GET_USER_DETAIL_MORE(801), SYNC_USER_INFO(802),

	/**
	 * 用户频道选择
	 */
	GET_USER_CHANNELS(820), GET_RECOMM_CHANNELS(821), UPLOAD_USER_CHANNELS(822),

	/**
	 * 用户频道选择重构
	 */
	CY_EXTEND_CHANNEL_REFRESH(900), CY_EXTEND_CHANNEL_LOAD_MORE(901),

	/**
	 * 评论相关重构
	 */
	GET_QQ_NEWS_COMMENT_REPLY(902), GET_QQ_NEWS_COMMENT_REPLY_MORE(903),

	/**
	 *  新版本wx获取token
	 */
	GET_WX_SSO_TOKEN(904), REPORT_INVALID_ARTICLE(905), GET_ARTICLE_EXPRLIST(906),

	/**
	 * 微信和新浪广告
	 */
	SEARCH_MEDIA_INFO(907),

	/**
	 * 获取频道下所有城市
	 */
	GET_SUB_CHL_CITYS(912),

	/**
	 * 简单段落 预加载
	 */
	SIMPLE_HTML_CONTENT_PRE_LOAD(915),

	/**
	 * 获取送花状态
	 */
	GET_ROSE_STATUS(916),

	/** 搜索视频 */
	NEWS_SEARCH_VIDEO(917),
	/** 搜索视频点击加载更多 */
	NEWS_SEARCH_MORE_VIDEO(918),
	/** 获取视频关联推荐文章 */
	GET_RELATED_RMD_VIDEO(919),

	/**
	 * rdm升级
	 */
	RDM_UPGRADE(920),

	/**
	 *  送花
	 */
	ORDER_ROSE(921),

	/**
	 * 获取系统消息列表 , 包括 最新 热门
	 */
	GET_SYSTEM_MSGLIST(922), GET_SYSTEM_MSGLIST_MORE(923),

	/**
	 * 话题tag推荐
	 */
	GET_RECOMMEND_TAGS(926),

	/**
	 * 获取真话评论 热门
	 */
	GET_QQNEWS_REPLY_COMMENT_LIST(927),

	/**
	 * 获取真话评论 加载更多
	 */
	GET_QQNEWS_REPLY_COMMENT_LIST_MORE(928),

	/**
	 * 热门、最新TAG
	 */
	GET_MY_RECOMMEND_TAGS(929),

	/**
	 * 问答 搜索
	 */
	NEWS_SEARCH_QA(930),

	/**
	 * 问答 搜索 加载更多
	 */
	NEWS_SEARCH_MORE_QA(931),

	/**
	 * 问答 详情页
	 */
	ANSWER_DETAIL_QA(932),

	/**
	 * 获取视频大小
	 */
	GET_VIDEO_SIZE(933),

	/**
	 * 获取视频标签是否关注
	 */
	VIDEO_TAG_FOCUS(944),

	/** kk视频 刷新 */
	KK_VIDEO_CHANNEL_REFRESH(1000),
	/** kk视频 填充 */
	KK_VIDEO_CHANNEL_LOAD_MORE(1001),
	/** kk视频 文章详情 */
	KK_VIDEO_NEWS_DETAIL(1002),
	/** kk视频 获取更多列表 */
	KK_GET_VIDEO_LIKE_MORE(1003),
	/** kk视频 上报启动播放 */
	KK_GET_VIDEO_START_REPORT(1004),
	/** kk视频 获取稍后 */
	KK_VIDEO_GET_VIDEO_LATER_COUNT(1005),
	/** kk视频 增加删除稍后 */
	KK_VIDEO_ADD_VIDEO_TO_LATER(1006),
	/** kk视频 频道内最近列表稍后 */
	KK_VIDEO_CHANNEL_LATERLIST(1007),
	/** kk视频 频道子频道数据刷新 */
	KK_VIDEO_SUB_CHANNEL_DATA_REFRESH(1008),
	/** kk视频 频道子频道数据填充 */
	KK_VIDEO_SUB_CHANNEL_DATA_MORE(1009),
	/** 音频播放源获取 */
	GET_QQ_MUSIC_PLAY_URL(1010),
	/** 送花排行 */
	GET_ROSE_HOT_PAGE(1011),
	/** 玫瑰的直播评论 */
	GET_ROSE_LIVE_COMMENT(1012),
	/** 发表 玫瑰的直播评论*/
	POST_ROSE_LIVE_COMMENT(1013),
	/** 问答关注状态*/
	POST_QA_FOLLOW_STATUS(1014),
	/** kk视频 刷新 详情 更多 */
	KK_VIDEO_NEWS_DETAIL_MORE(1015),

	/** 媒体中心视频列表 */
	GET_MEDIA_CENTER_VIDEO(1200),
	/** 媒体中心视频列表 更多*/
	GET_MEDIA_CENTER_VIDEO_MORE(1201),

	/** 直播间在线人数 */
	QQNEWS_LIVE_VIEWERS(1203),

	/**
	 * 上传用户定位
	 */
	UPLOAD_LOC(1204),

	/**
	 * 新频道信息 拉取
	 */
	REPORT_USER_CHANNELS(1205),

	/**
	 * 子频道下线上报
	 */
	REPORT_SUB_CHANNELS_CHANGE(1207),

	/**
	 * 设置动态text ， check 动态 text 开关
	 */
	GET_NORMAL_LIVE_COMMENT_STATUS(1206),

	/**
	 * Numbering jumps to 1300 here, after 1207 is declared before 1206 above. Code that needs tags
	 * ordered by value must sort on nativeInt explicitly.
	 */
	REPORT_ITEM_EXPOSE(1300),
	GET_REWARD_INFO(1301),
	GET_REWARD_RANK_LIST(1302),
	DANMU_CALL(1303),
	GET_SECOND_LEVEL_MEDIA(1304),
	GET_VIDEO_SUB_CHANNELS(1305),
	/** 获取微博预览 */
	GET_WE_BLOG_LIST(1306),
	/** 获取更多微博预览 */
	GET_MORE_WE_BLOG_LIST(1307),
	/** 媒体相关推荐问答 */
	GET_RECOM_MEDIA_BY_MEDIA(1308),

	/**
	 * 专题新闻列表加载更多
	 */
	SPECIAL_NEWS_LIST_MORE(1400),
	/** 搜索 更多 */
	NEWS_SEARCH_VIDEO_RESULT_FROM_NET(1401),
	/** 搜索更多加载更多 */
	NEWS_SEARCH_VIDEO_RESULT_MORE_LIST(1402),
	/** 优质短视频 */
	GET_XSP_VIDEOS(1403),

	/** 设置关注状态 */
	POST_USER_FOLLOW_STATUS(1405),
	/** 搜索热词 */
	SEARCH_TIPS(1406),

	/** 获取媒体信息 */
	GET_MORE_MEDIA_INFO(1407),

	/** 卡片信息获取 */
	GET_MEIZU_USER_INFO(2016),

	// 视频质量上报
	KKVIDEO_QUALITY_REPORT(2017),

	/** 发送手机验证码 */
	SEND_PHONE_VERIFY_CODE(2018),

	/** 手机验证码登录 */
	LOGIN_BY_PHONE_VERIFY_CODE(2019),

	/** 上报兴趣 */
	REPORT_NEWS_INTEREST(2100),
	//用户举报信息
	REPORT_WRONG_WORD(2101),
	REPORT_USER_CONTACT(2102),
	//主Tab信息
	MAIN_TAB_LIST(2103),
	//皮肤， 我的tab
	SKIN_INFO(2105),
	REPORT_SKIN(2106),
	//pos上报
	POST_PUSH_ARRIVE_REPORT(2200),
	//跟帖下拉
	QQNEWS_ORIG_REPLY_COMMENT(2201),
	QQNEWS_ORIG_REPLY_COMMENT_MORE(2202),
	DEL_WEIBO(2204),
	REPORT_MEDIA_INFO(2205),

	/**
	 * 视觉锤指令
	 */
	VISUAL_PUSH_COMMAND(2300),
	GET_MY_ANSWER(2400),
	GET_GAME_LIST(2500),
	SUBSCRIBE_GAME(2501),
	GET_SINA_API_SHORTEN_URL(2502),
	GET_ALL_SUB_LIST_MINE_TAB(2503),
	GET_USER_COUNT(2504),

	/**
	 * 换票确认回调
	 */
	POST_EM_CONFIRM(2505),

	/** 检查广告下载链接有效性 */
	GET_AD_DOWNLOAD_URL(2507),

	/** 启动加成初始化 */
	GET_CHECK_REWARD(2508),

	/** 领取启动加成 */
	RED_ENVELOPE_CHECKIN(2509),

	/** 宝箱协议 */
	GET_CHECK_TREASURE_BOX(2510),

	/**
	 * 皮肤升级请求协议
	 */
	GET_RES_CONFIG(2511),

	/** Tags that callers use, numbered on from the last one. */
	ADD_SUBNEWS_MSG(2512),
	GET_PK_INFO(2513),
	GET_SPLASH_AD_TASK(2514),
	GET_STAR_SIGN_INFO(2515),
	GET_WX_CARD_MORE(2516),
	GET_YOUNG_VOTE_NEWS(2517),
	NEWS_LIST_ITEMS(2518),
	NEWS_NEWS_TOP(2519),
	POST_BUG_TAPD(2520),
	POST_PK_OPINION(2521),
	POST_SHAKE_BACK(2522),
	ROSE_RANK(2523),
	SUB_NEWS_MSGLIST_BACK(2524),
	SUB_NEWS_MSGLIST_BACK_INCREMENTAL(2525),
	SUB_NEWS_MSGLIST_FRONT(2526),
	VIDEO_HITS(2527),

	/**
	 * 上报crash堆栈
	 */
	POST_CRASH_REPORT(5000),

	/**
	 * This is declared last and holds Integer.MAX_VALUE, so it sits above every other tag by both
	 * ordinal and nativeInt. New tags belong above this line to keep that true.
	 */
	_END_(Integer.MAX_VALUE);

	/**
	 * Package-private with no accessor, so only code in com.tencent.reading.command can read it.
	 * It is set once in the constructor and never changed.
	 */
	final int nativeInt;

	/**
	 * The value is stored exactly as given, with no range or uniqueness check.
	 */
	private HttpTag(final int i) {
		this.nativeInt = i;
	}
}
