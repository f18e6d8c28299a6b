/*
 * Holds one page of server comment data as per-section lists of Comment chains, whose last element
 * is the comment shown, plus pending comments read from CommentCacheManager, and flattens them
 * into one display list. Most build entry points reset mHashMap, load the cache, pick the server
 * section order or a default, and pass each section to a filter. The filter drops deleted ids,
 * skips reply ids already seen, sets a section type and marks the last row. Section headers are
 * pseudo-comments with reply id "cantbeup". The sectioned builds also recompute commentTotalNew,
 * tagNum, adPosition and the hot and god positions, reading isReplyListType, isSortByHot and
 * deletedList, which callers set first.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.tencent.reading.cache.CommentCacheManager;
import com.tencent.reading.model.pojo.comment.CommentFriendsExprItem;
import com.tencent.reading.model.pojo.comment.CommentSectionTitleItem;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.location.LocationCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <b>评论数据结构</b>
 */
public class CommentList implements Serializable {

    private static final long serialVersionUID = -1122861969642290494L;
    public static int PRE_COMMENT_NUM;
    private List<Comment[]> frdsList;//好友的评论
    /**
     * Reset to 0 only by buildUpMultiCommentsListToOneList and then raised by filterCommentList
     * for every chain it keeps, so it counts the rows that build plus later addMoreNewCommments
     * pages produced.
     */
    private int currentCount;//统计当前展示的评论数
    private String newslocalename;//地域新闻名
    private List<Comment[]> allNewsList;//全部评论(分页追加)
    private List<Comment[]> hotList;//热门评论
    private List<Comment[]> godList;//god分区的评论
    private List<Comment[]> hotPicList;//[图片评论]的评论列表
    private List<Comment[]> newList;//最新评论[即所有评论]
    private List<Comment[]> newslocaleList;//地域新闻评论列表
    private List<Comment[]> nearbysList;//附近用户评论
    private List<Comment[]> rankList;//上榜评论
    private List<Comment[]> selectList;//精选评论
    /**
     * Pending comments for the current comment id, loaded lazily by getCachedComments or
     * getCachedCommentDetail and given new entries at index 0 by addVirtualComment. Filters remove
     * an entry here once a server copy with the same reply id is seen. In reply-list mode,
     * multi-element chains are moved out of this list into cachedReplyVirtualMap.
     */
    private List<Comment[]> cachedVirtualList;
    private HashMap<String, List<Comment[]>> cachedReplyVirtualMap = new HashMap<>();//按一级回复id缓存的待发布二级回复
    private List<CommentFriendsExprItem> frdsExprItems;
    private List<CommentSectionTitleItem> sortOrderItemList;//排序项列表
    private List<CommentVoteIconItem> voteIconItems;//评论投票
    /**
     * Ids tested by isDeletedComment. Every filter drops chains whose reply id is listed here, and
     * some totals subtract its size. addToDeletedList never stores null, empty or repeated ids.
     */
    private ArrayList<String> deletedList = new ArrayList<String>();//已删除的回复列表
    /**
     * Reset only in buildUpMultiCommentsListToOneList. filterCommentList adds 1 plus the reply_num
     * of each deleted top-level comment it skips, and filterReplyList adds 1 for each deleted
     * server reply; the god and new branches of buildUpSortedList subtract it from the total.
     */
    private int deletedCount;//已删除的评论数
    /**
     * Read through hasNext(); the totals logic treats the trimmed value "1" as meaning the server
     * has more pages.
     */
    private String next;//是否还有评论
    private String ranking_bnext;// 上榜评论 是否跳转到ranking
    private String ret;
    private Comment orig;
    private String egid;
    /**
     * Set to the size of the filtered pending list in the "new" branches and by the cache loaders,
     * so it reflects the last cache load or filter pass.
     */
    private int cachedCommentNum = 0;//缓存评论数
    /**
     * Raw count from the server; the builders derive commentTotalNew from it.
     */
    private int commentTotal = 0;// 评论总数
    /**
     * Recomputed by every build from commentTotal, the pending count and deletions, and read back
     * at the start of the next build to choose between the server total and the rows actually
     * shown.
     */
    private int commentTotalNew = 0;// 评论总数(含缓存)
    private String last_set_id;
    private String commentId;
    private String c_type;
    public List<Comment[]> myAnswer;  // 我的回答列表
    /**
     * Maps a reply id to "normal" (server data) or "virtual" (pending cache) for the current
     * build. Filters consult it to skip duplicates across sections and pages, so it must be reset
     * before a fresh build and kept between a build and its addMore pages.
     */
    protected HashMap<String, String> mHashMap = null;
    /**
     * Row index, headers included, just after the tenth counted comment. Example: sections of 3
     * and 8 comments give 0+3+1=4, then 4+(10-3+1)=12, and preAdType stops at 10.
     */
    private int adPosition;// 广告位
    /**
     * Comments counted toward adPosition so far; once it reaches 10, later sections leave both
     * values unchanged.
     */
    private int preAdType;//已计入广告位的评论数(上限10)
    private int follow_num = 0;//关注数
    private int follow_status = 0;//关注状态
    /**
     * Number of section headers emitted by the last sectioned build; reset to 0 at the start of
     * each one.
     */
    private int tagNum = 0;//分区标签数量
    private boolean hadAddTag = false;//是否已添加标签
    private boolean isFromGuest = false;//是否来自游客
    /**
     * In reply-list mode chooses whether hotList or newList acts as the paged "all" list and which
     * source the "new" section reads; outside that mode it only picks the type in
     * createHotOrNewSection.
     */
    private boolean isSortByHot = true;// 按热/新排序的区分
    private int showFoldQA;
    /**
     * Raised by every addLittleTitleTag call and reset only in buildUpMultiCommentsListToOneList,
     * so other builders keep adding to it.
     */
    private int sectionTypeCount; //分区标题数量
    /**
     * Switches the paged list to hotList or newList, turns on second-level reply handling in the
     * filters, and makes buildUpMultiCommentsListToOneList force "new" as the final section.
     */
    private boolean isReplyListType = false;// 二级回复的评论处理情况
    /**
     * Row count after the god section in the last buildUpSortedList; no build resets it, so a
     * build without a god section keeps the earlier value.
     */
    private int godCommentPosition;// god分区List位置
    /**
     * Row index just after the hot section, or -1 when the last build produced no hot rows.
     */
    private int hotCommentPosition;// 热评List位置

    /**
     * 添加跳转上榜页的标签
     *
     * @return
     */
    private Comment[] addGotoRankTag() {
        // Pseudo-row appended after the ranking section when hasRanking_bnext() is "1"; the
        // "cantbeup" reply id marks it as a non-comment row like the section headers.
        Comment comment = new Comment();
        comment.setReplyId("cantbeup");
        comment.setCommentID("_goto_rank_activity");
        comment.setCommentType(7);
        return new Comment[]{comment};
    }

    private Comment[] addLittleTitleTag(CommentSectionTitleItem titleItem, int commentNum) {
        // Each header built adds to sectionTypeCount, even in builders that never reset it.
        sectionTypeCount++;
        Comment comment = new Comment();
        // The trimmed section name is stored in uin and the count in agreeCount;
        // isCommentItemTitle and isLatestNewsTag identify header rows by these fields.
        String sectionTitle = StringUtils2.nullToEmpty(titleItem.name).trim();

        comment.setReplyId("cantbeup");
        // The night icons go into the mb_* fields and the day icons into headUrl and url, so the
        // header row carries both themes' images.
        comment.setMb_head_url(titleItem.night_pre_icon);
        comment.setMb_nick_name(titleItem.night_icron);
        comment.setHeadUrl(titleItem.pre_icon);
        comment.setUrl(titleItem.icron);
        comment.setUin(sectionTitle);
        comment.setCommentID("_section_title");
        comment.setAgreeCount(String.valueOf(commentNum));
        comment.setTitle(titleItem.title);
        comment.setFont_color(titleItem.font_color);
        comment.setNight_font_color(titleItem.night_font_color);
        comment.setTop_icon(titleItem.top_icon);
        comment.setNight_top_icon(titleItem.night_top_icon);
        comment.setModule_icon(titleItem.module_icon);
        comment.setNight_module_icon(titleItem.night_module_icon);
        // A separate if rather than part of the chain; "hot" matches none of the later names, so
        // its nick is not overwritten.
        if (sectionTitle.equals("hot")) {
            comment.setNick("最热评论");
        }
        if (sectionTitle.equals("selected")) {
            comment.setNick("精选评论");
        } else if (sectionTitle.equals("hotpic")) {
            comment.setNick("图片评论");
        } else if (sectionTitle.equals("new")) {
            comment.setNick("全部评论");
        } else if (sectionTitle.equals("friends")) {
            comment.setNick("好友评论");
        } else if (sectionTitle.equals("newslocalte")) {
            comment.setNick("事发地评论");
        } else if (sectionTitle.equals("nearby")) {
            comment.setNick("附近评论");
            // Callers pass -1 when the location is unavailable, which gives "_need_openmap_title";
            // any positive count gives "_already_openmap_title".
            comment.setCommentID(commentNum <= 0 ? "_need_openmap_title" : "_already_openmap_title");
        } else if (sectionTitle.equals("ranking")) {
            comment.setNick("上榜评论");
        }

        return new Comment[]{comment};
    }

    /**
     * 问答回复按各分区构建列表
     *
     * @param sortOrderList
     * @param cacheCommentList
     * @param commentId
     * @return
     */
    private List<Comment[]> buildUpSortedAnswerCommentList(List<CommentSectionTitleItem> sortOrderList, List<Comment[]> cacheCommentList, String commentId) {
        // Builds the answer (Q&A) list in server section order using filterAnswerCommentList. Each
        // named section whose source list is non-empty is filtered and, if rows remain, preceded
        // by a header, counted in tagNum and in the ad position; "new" merges pending comments
        // ahead of server ones. Entries that are null or have blank names are skipped.
        setTagNum(0);
        adPosition = 0;
        preAdType = 0;
        List<Comment[]> list = new ArrayList<>();
        // -1 means no hot rows; it is set only when the hot section produces rows.
        hotCommentPosition = -1;

        for (int i = 0; i < sortOrderList.size(); i++) {
            CommentSectionTitleItem orderTitle = sortOrderList.get(i);

            List<Comment[]> tmpList = new ArrayList<>();
            List<Comment[]> tmpCacheList = null;
            if (orderTitle != null && StringUtils2.nullToEmpty(orderTitle.name).trim().length() > 0) {//是否有名称
                String orderName = StringUtils2.nullToEmpty(orderTitle.name).trim();

                // The same header and ad-count block repeats in every section; it must run before
                // the header is added so that adPosition counts the header row.
                if ("friends".equals(orderName) && this.getFriendsReplyCount() > 0) {
                    tmpList = filterAnswerCommentList(this.getFrdsReplyList(), orderName, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        // Ad accounting: with preAdType 7 and 5 new comments, 7+5>=10, so
                        // adPosition grows by 10-7+1=4 (header plus 3 comments) and preAdType caps
                        // at 10.
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                    }
                } else if ("nearby".equals(orderName) && !DeviceIdentities.isPlus()) {
                    LocationItem locationItem = LocationCache.getInstance().getLocation();
                    // A known but unavailable location emits only the header with count -1, which
                    // addLittleTitleTag turns into the open-map title; tmpList is empty here, so
                    // adPosition grows by exactly 1.
                    if (locationItem != null && !locationItem.isAvailable()) {
                        // 需要打开地图
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        list.add(addLittleTitleTag(orderTitle, -1));
                    } else {
                        if (this.getNearbysList().size() > 0) {
                            tmpList = filterAnswerCommentList(this.getNearbysList(), orderName, true);
                            if (tmpList.size() > 0) {
                                this.setTagNum(this.getTagNum() + 1);
                                if (preAdType < 10) {
                                    if (preAdType + tmpList.size() >= 10) {
                                        adPosition += 10 - preAdType + 1;
                                        preAdType = 10;
                                    } else {
                                        preAdType += tmpList.size();
                                        adPosition += tmpList.size() + 1;
                                    }
                                }
                                orderTitle.num = tmpList.size();
                                list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                                list.addAll(tmpList);
                            }
                        }
                    }
                } else if ("newslocalte".equals(orderName) && this.getNewslocaleList().size() > 0 && !DeviceIdentities.isPlus()) {//地域新闻评论
                    tmpList = filterAnswerCommentList(this.getNewslocaleList(), orderName, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                    }
                } else if ("hotpic".equals(orderName) && this.getHotPicList().size() > 0) {//图片评论
                    tmpList = filterAnswerCommentList(this.getHotPicList(), orderName, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                    }
                } else if ("hot".equals(orderName) && getHotList().size() > 0) {
                    tmpList = filterAnswerCommentList(getHotList(), orderName,
                            true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                        // Index of the first row after the hot block, used by callers to place
                        // content after the hot comments.
                        hotCommentPosition = list.size();
                    }
                } else if ("ranking".equals(orderName) && this.getRankList().size() > 0) {//上榜评论
                    tmpList = filterAnswerCommentList(this.getRankList(), orderName, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                        if (this.hasRanking_bnext().equals("1"))
                            list.add(this.addGotoRankTag());
                    }
                }

                // A plain if after the chain, since "new" matches none of the names above; it runs
                // when either the server list or the pending list is non-empty.
                if ("new".equals(orderName) && ((cacheCommentList != null && cacheCommentList.size() > 0) || this.getNewList().size() > 0)) {
                    tmpList = new ArrayList<>();
                    // Created here so the size checks below never hit null when the pending list
                    // is absent.
                    tmpCacheList = new ArrayList<>();
                    if (this.getNewList().size() > 0) {
                        tmpList = filterAnswerCommentList(this.getNewList(), orderName, false);
                    }
                    if (cacheCommentList != null && cacheCommentList.size() > 0) {
                        // Filtered after the server rows so mHashMap already holds their ids;
                        // pending copies of comments the server already returned are removed from
                        // the cache and from the input list.
                        tmpCacheList = filterAnswerCommentList(cacheCommentList, "virtual", false);
                        cachedCommentNum = tmpCacheList.size();
                    }

                    // 评论总数
                    int commentSectionTotal = tmpList.size() + tmpCacheList.size();
                    int commentSum;
                    // Uses the server total only when the previous total covers the shown rows and
                    // either more pages exist or they match exactly. Example: previous total 50,
                    // 20 rows, next "1": commentTotal 48 + 2 pending - 1 deleted = 49. If the
                    // previous total were 15, the 20 shown rows become the total.
                    if (this.getCommentTotalNew() >= commentSectionTotal && (this.hasNext().equals("1") || this.getCommentTotalNew() == commentSectionTotal)) {
                        commentSum = this.getCommentTotal() + (cacheCommentList == null ? 0 : cacheCommentList.size()) - this.deletedList.size();
                        this.setCommentTotalNew(commentSum);
                    } else {
                        commentSum = commentSectionTotal;
                        this.setCommentTotalNew(commentSum);
                    }
                    // The header shows the derived total, not the row count, and the ad counter
                    // also advances by that total.
                    if (commentSum > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + commentSum >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += commentSum;
                                adPosition += commentSum + 1;
                            }
                        }
                        orderTitle.num = commentSum;
                        list.add(addLittleTitleTag(orderTitle, commentSum));
                        // Pending comments go above server comments so the user's unsent posts
                        // appear first.
                        if (tmpCacheList.size() > 0) {
                            list.addAll(tmpCacheList);
                        }
                        if (tmpList.size() > 0) {
                            list.addAll(tmpList);
                        }
                        if (list.size() > 0) {
                            // Both filters ran with needTag false, so the last row of the whole
                            // list is flagged here instead.
                            if (list.get(list.size() - 1) != null && list.get(list.size() - 1)[list.get(list.size() - 1).length - 1] != null) {
                                list.get(list.size() - 1)[list.get(list.size() - 1).length - 1].setPositionFlag(Comment.LAST_IN_SUBLIST);
                            }
                        }
                    }
                } else if ("selected".equals(orderName) && this.getSelectList().size() > 0) {
                    tmpList = filterAnswerCommentList(this.getSelectList(), orderName, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                    }
                }
            }
        }// END OF FOR

        // Also reached when every row was filtered out as deleted or hidden.
        if (list.size() == 0 && commentTotal != 0) {//服务器返回 有评论数 但没有实际回复列表
            this.setCommentTotalNew(0);
        }
        return list;
    }

    /**
     * 正文实时评论按各分区构建列表
     *
     * @param sortOrderList
     * @param cacheCommentList
     * @param commentId
     * @return
     */
    private List<Comment[]> buildUpSortedCommentDetailList(List<CommentSectionTitleItem> sortOrderList, List<Comment[]> cacheCommentList, String commentId) {
        // Builds the real-time comment detail list, where only "hot" and "new" are recognised;
        // other section names are ignored. filterCommentDetailList registers hot ids in mHashMap,
        // so a comment already shown as hot is skipped in "new". The total is decided once after
        // the loop from commentCount, the rows emitted.
        setTagNum(0);
        adPosition = 0;
        preAdType = 0;
        List<Comment[]> list = new ArrayList<>();
        hotCommentPosition = -1;

        int commentCount = 0;
        for (int i = 0; i < sortOrderList.size(); i++) {
            CommentSectionTitleItem orderTitle = sortOrderList.get(i);

            List<Comment[]> tmpList = new ArrayList<>();
            List<Comment[]> tmpCacheList = null;
            if (orderTitle != null && StringUtils2.nullToEmpty(orderTitle.name).trim().length() > 0) {//是否有名称
                String orderName = StringUtils2.nullToEmpty(orderTitle.name).trim();

                if ("hot".equals(orderName) && getHotList().size() > 0) {
                    tmpList = filterCommentDetailList(getHotList(), orderName,
                            true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                        hotCommentPosition = list.size();
                        commentCount = commentCount + tmpList.size();

                    }
                }

                // Unlike the answer builder, this branch leaves adPosition and preAdType untouched
                // and the header shows the row count rather than a derived total.
                if ("new".equals(orderName) && ((cacheCommentList != null && cacheCommentList.size() > 0) || this.getNewList().size() > 0)) {
                    tmpList = new ArrayList<>();
                    tmpCacheList = new ArrayList<>();
                    if (this.getNewList().size() > 0) {
                        tmpList = filterCommentDetailList(this.getNewList(), orderName, false);
                    }
                    if (cacheCommentList != null && cacheCommentList.size() > 0) {
                        // Virtual chains with a base reply id have that element removed by the
                        // filter before being added.
                        tmpCacheList = filterCommentDetailList(cacheCommentList, "virtual", false);
                        cachedCommentNum = tmpCacheList.size();
                    }

                    int commentSum = tmpList.size() + tmpCacheList.size();
                    if (commentSum > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        orderTitle.num = commentSum;
                        list.add(addLittleTitleTag(orderTitle, commentSum));
                        if (tmpCacheList.size() > 0) {
                            list.addAll(tmpCacheList);
                            commentCount = commentCount + tmpCacheList.size();
                        }
                        if (tmpList.size() > 0) {
                            list.addAll(tmpList);
                            commentCount = commentCount + tmpList.size();
                        }
                        if (list.size() > 0) {
                            if (list.get(list.size() - 1) != null && list.get(list.size() - 1)[list.get(list.size() - 1).length - 1] != null) {
                                list.get(list.size() - 1)[list.get(list.size() - 1).length - 1].setPositionFlag(Comment.LAST_IN_SUBLIST);
                            }
                        }
                    }
                }
            }
        }// END OF FOR

        // Same rule as in the answer builder, but uses the row count of all sections; e.g.
        // previous total 40, 12 rows, next "1" gives commentTotal plus raw pending size minus
        // deleted ids.
        if (this.getCommentTotalNew() >= commentCount && (this.hasNext().equals("1") || this.getCommentTotalNew() == commentCount)) {
            this.setCommentTotalNew(this.getCommentTotal() + (cacheCommentList != null ? cacheCommentList.size() : 0) - this.deletedList.size());
        } else {
            this.setCommentTotalNew(commentCount);
        }
        return list;
    }

    /**
     * 按各分区构建评论列表
     *
     * @param sortOrderList
     * @param cacheCommentList
     * @param commentId
     * @return
     */
    private List<Comment[]> buildUpSortedList(List<CommentSectionTitleItem> sortOrderList, List<Comment[]> cacheCommentList, String commentId) {
        // Main builder for article comments and, with isReplyListType, for a comment's reply page.
        // Sections are handled in the given order through filterCommentList. Besides the common
        // sections it handles "god", which adds rows without a header and sets the total, and
        // replaces godList and hotList with their filtered forms. In reply mode "new" can read
        // hotList, and pending second-level replies from cachedReplyVirtualMap count toward the
        // totals.
        setTagNum(0);
        adPosition = 0;
        preAdType = 0;
        List<Comment[]> list = new ArrayList<>();
        hotCommentPosition = -1;

        for (int i = 0; i < sortOrderList.size(); i++) {
            CommentSectionTitleItem orderTitle = sortOrderList.get(i);

            List<Comment[]> tmpList = new ArrayList<>();
            if (orderTitle != null && StringUtils2.nullToEmpty(orderTitle.name).trim().length() > 0) {//是否有名称
                String orderName = StringUtils2.nullToEmpty(orderTitle.name).trim();

                if ("friends".equals(orderName) && this.getFriendsReplyCount() > 0) {
                    tmpList = filterCommentList(this.getFrdsReplyList(), orderName, commentId, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                    }
                } else if ("nearby".equals(orderName) && !DeviceIdentities.isPlus() && !isReplyListType) {
                    LocationItem locationItem = LocationCache.getInstance().getLocation();
                    if (locationItem != null && !locationItem.isAvailable()) {
                        // 需要打开地图
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        list.add(addLittleTitleTag(orderTitle, -1));
                    } else if (this.getNearbysList().size() > 0) {
                        tmpList = filterCommentList(this.getNearbysList(), orderName, commentId, true);
                        if (tmpList.size() > 0) {
                            this.setTagNum(this.getTagNum() + 1);
                            if (preAdType < 10) {
                                if (preAdType + tmpList.size() >= 10) {
                                    adPosition += 10 - preAdType + 1;
                                    preAdType = 10;
                                } else {
                                    preAdType += tmpList.size();
                                    adPosition += tmpList.size() + 1;
                                }
                            }
                            orderTitle.num = tmpList.size();
                            list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                            list.addAll(tmpList);
                        }
                    }
                } else if ("newslocalte".equals(orderName) && this.getNewslocaleList().size() > 0 && !DeviceIdentities.isPlus()) {//地域新闻评论
                    tmpList = filterCommentList(this.getNewslocaleList(), orderName, commentId, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                    }
                } else if ("hotpic".equals(orderName) && this.getHotPicList().size() > 0) {//图片评论
                    tmpList = filterCommentList(this.getHotPicList(), orderName, commentId, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                    }
                } else if ("god".equals(orderName)) {
                    // In reply mode "god" goes through the dedup path of filterCommentList and
                    // keeps type 0; otherwise it gets type 9.
                    List<Comment[]> godTmpList = filterCommentList(this.getGodList(), orderName, commentId, true);
                    // The filtered list replaces godList, so deleted or hidden chains are gone
                    // from later reads too.
                    godList = godTmpList;
                    // 二级回复时统计待发布的二级回复数
                    int replyVirtualCount = 0;
                    // Sums every pending second-level reply across all base ids, not just those
                    // shown.
                    if (isReplyListType && cachedReplyVirtualMap != null) {
                        for (List<Comment[]> replyList : cachedReplyVirtualMap.values()) {
                            if (replyList != null) {
                                replyVirtualCount += replyList.size();
                            }
                        }
                    }
                    // Example: commentTotal 20, 2 pending replies, deletedCount 3 gives 19. The
                    // "new" branch later overwrites this total if it runs.
                    this.setCommentTotalNew(this.getCommentTotal() + replyVirtualCount - deletedCount);
                    if (godTmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + godTmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += godTmpList.size();
                                adPosition += godTmpList.size() + 1;
                            }
                        }
                        list.addAll(godTmpList);
                        // No header is added for god, so both positions are plain row counts after
                        // the god rows.
                        godCommentPosition = list.size();
                        hotCommentPosition = list.size();
                    }
                } else if ("hot".equals(orderName)) {
                    List<Comment[]> hotTmpList = filterCommentList(this.getHotList(), orderName, commentId, true);
                    // hotList is replaced even when empty, so in reply mode the "new" branch below
                    // may refill it from newList.
                    this.hotList = hotTmpList;
                    if (hotTmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + hotTmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += hotTmpList.size();
                                adPosition += hotTmpList.size() + 1;
                            }
                        }
                        list.add(addLittleTitleTag(orderTitle, hotTmpList.size()));
                        list.addAll(hotTmpList);
                        // Adds godCommentPosition to a size that already includes the god rows, so
                        // the value depends on that field having been set by this or an earlier
                        // build.
                        hotCommentPosition = list.size() + godCommentPosition;
                    }
                } else if ("ranking".equals(orderName) && this.getRankList().size() > 0) {//上榜评论
                    tmpList = filterCommentList(this.getRankList(), orderName, commentId, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                        if (this.hasRanking_bnext().equals("1"))
                            list.add(this.addGotoRankTag());
                    }
                } else if ("new".equals(orderName)) {
                    // 二级回复按热排序时使用热评列表
                    List<Comment[]> sourceList;
                    // When replies are sorted by hot, hotList is the source and is seeded from
                    // newList if empty, so the paged list returned by getAllNewsList stays in
                    // step.
                    if (isReplyListType && isSortByHot) {
                        if (ArrayUtils.isEmpty(this.getHotList()) && !ArrayUtils.isEmpty(this.getNewList())) {
                            this.hotList.addAll(this.getNewList());
                        }
                        sourceList = this.getHotList();
                    } else {
                        sourceList = this.getNewList();
                    }
                    // Skipping here leaves commentTotalNew as set by god or an earlier build.
                    if (ArrayUtils.isEmpty(cacheCommentList) && ArrayUtils.isEmpty(sourceList)) {
                        continue;
                    }
                    List<Comment[]> tmpCacheList = new ArrayList<>();
                    if (sourceList.size() > 0) {
                        tmpList = filterCommentList(sourceList, orderName, commentId, true);
                    }
                    if (cacheCommentList != null && cacheCommentList.size() > 0) {
                        // Pending rows get the last-in-sublist flag only when no server rows
                        // follow them, since server rows are appended after the pending ones.
                        tmpCacheList = tmpList.size() > 0 ? filterCommentList(cacheCommentList, "virtual", commentId, false)
                                : filterCommentList(cacheCommentList, "virtual", commentId, true);
                        cachedCommentNum = tmpCacheList.size();
                    }

                    int shownCount = tmpList.size() + tmpCacheList.size();
                    int replyVirtualCount = 0;
                    if (isReplyListType) {
                        // In reply mode the shown count also includes the selected section and
                        // every pending second-level reply.
                        int replyTotal = shownCount + this.getSelectList().size();
                        if (cachedReplyVirtualMap != null) {
                            for (List<Comment[]> replyList : cachedReplyVirtualMap.values()) {
                                if (replyList != null) {
                                    replyVirtualCount += replyList.size();
                                }
                            }
                        }
                        shownCount = replyTotal + replyVirtualCount;
                    }
                    // Example: commentTotal 30 + 2 pending + 1 pending reply - 3 deleted = 30; if
                    // 35 rows are shown the total is raised to 35, so the header never reports
                    // fewer than are visible.
                    this.setCommentTotalNew(this.getCommentTotal() + (cacheCommentList == null ? 0 : cacheCommentList.size()) + replyVirtualCount - deletedCount);
                    if (this.getCommentTotalNew() < shownCount) {
                        this.setCommentTotalNew(shownCount);
                    }
                    int commentSum = this.getCommentTotalNew();
                    // The header and ad count use the total, so a section with 5 rows but a total
                    // of 30 advances adPosition straight to the 10-comment cap.
                    if (tmpList.size() + tmpCacheList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + commentSum >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += commentSum;
                                adPosition += commentSum + 1;
                            }
                        }
                        list.add(addLittleTitleTag(orderTitle, commentSum));
                        if (tmpCacheList.size() > 0) {
                            list.addAll(tmpCacheList);
                        }
                        if (tmpList.size() > 0) {
                            list.addAll(tmpList);
                        }
                    }
                } else if ("selected".equals(orderName) && this.getSelectList().size() > 0) {
                    tmpList = filterCommentList(this.getSelectList(), orderName, commentId, true);
                    if (tmpList.size() > 0) {
                        this.setTagNum(this.getTagNum() + 1);
                        if (preAdType < 10) {
                            if (preAdType + tmpList.size() >= 10) {
                                adPosition += 10 - preAdType + 1;
                                preAdType = 10;
                            } else {
                                preAdType += tmpList.size();
                                adPosition += tmpList.size() + 1;
                            }
                        }
                        orderTitle.num = tmpList.size();
                        list.add(addLittleTitleTag(orderTitle, tmpList.size()));
                        list.addAll(tmpList);
                    }
                }
            }
        }// END OF FOR

        // Resets the total when the server reported comments but none survived filtering.
        if (list.size() == 0 && commentTotal != 0) {//服务器返回 有评论数 但没有实际回复列表
            this.setCommentTotalNew(0);
        }
        return list;
    }

    //创建按热/新排序的分区标题
    private Comment[] createHotOrNewSection(boolean isChangedSortedBy) {
        // The type comes from the isSortByHot field, -1 for hot and -2 for new.
        Comment comment = new Comment();
        comment.setReplyId("cantbeup");
        comment.setCommentID("hot_or_new_section");
        comment.setCommentType(isSortByHot ? -1 : -2);
        return new Comment[]{comment};
    }

    private void delCachedComment(String commentId, String replyId, boolean delLocal) {
        // With a null commentId nothing is removed; delLocal also drops the locally stored copy.
        if (commentId != null) {
            CommentCacheManager.getInstance().removeCachedComment(commentId, replyId);
            if (delLocal) {
                // 删除指定的本地评论
                CommentCacheManager.getInstance().removeLocalComment(commentId, replyId);
            }
        }
    }

    private List<CommentSectionTitleItem> ensureSortList(List<CommentSectionTitleItem> orderTitles) {
        // Keeps every section except "hot" in order and moves "new" to the end, adding a bare
        // "new" item if absent. Example: [friends, hot, new, god] becomes [friends, god, new]. If
        // "new" appears twice the later one is used.
        List<CommentSectionTitleItem> rList = new ArrayList<>();
        CommentSectionTitleItem rn = null;
        for (CommentSectionTitleItem cti : orderTitles) { // 排序保证最后是最新
            String cn = cti.name;
            if ("hot".equals(StringUtils2.nullToEmpty(cn).trim())) {
                // 跳过热门分区
            } else if ("new".equals(StringUtils2.nullToEmpty(cn).trim())) {
                rn = cti;
            } else {
                rList.add(cti);
            }
        }
        if (rn == null) {
            rn = new CommentSectionTitleItem();
            rn.name = "new";
        }
        rList.add(rn);
        return rList;
    }

    // 过滤已删除的二级回复，并设置待发布的二级回复
    private void filterReplyList(Comment comment, List<Comment[]> tmpReplyList) {
        // Reconciles a comment's server replies with its pending replies, which are the list held
        // in cachedReplyVirtualMap, so removals here change the map. With no server replies it
        // only drops pending ones whose id or base id is deleted. Otherwise it removes deleted
        // server replies, counting them in deletedCount, and drops pending replies the server
        // already returned or that are deleted. It then attaches the pending list and raises
        // reply_num if needed.
        List<Comment[]> list = comment.getReplyList();
        if (list.size() == 0 && tmpReplyList != null && tmpReplyList.size() != 0) {
            // 只有缓存数据时，过滤已删除的回复
            for (Iterator<Comment[]> it = tmpReplyList.iterator(); it.hasNext(); ) {
                Comment[] items = it.next();
                Comment item = items[items.length - 1];
                if (isDeletedComment(item.getReplyId()) || isDeletedComment(item.getBaseReplyId())) {
                    // 回复已删除,则删除对应缓存
                    it.remove();
                    // The matching cache record is removed too, so a deleted reply does not come
                    // back on the next cache load.
                    delCachedComment(item.getCommentID(), item.getReplyId(), false);
                }
            }
        } else {
            for (Iterator<Comment[]> it = list.iterator(); it.hasNext(); ) {
                Comment[] items = it.next();
                Comment item = items[items.length - 1];
                // filter
                if (isDeletedComment(item.getReplyId())) {
                    deletedCount++;
                    it.remove();
                }
                // Runs for each server reply even after it was removed as deleted, so pending
                // copies of deleted replies are also cleared.
                if (tmpReplyList != null && tmpReplyList.size() > 0) {
                    for (Iterator<Comment[]> itt = tmpReplyList.iterator(); itt.hasNext(); ) {
                        Comment[] iitems = itt.next();
                        Comment itItem = iitems[iitems.length - 1];
                        if (item.getReplyId().equals(itItem.getReplyId())
                                // 已经删除的二级回复
                                || isDeletedComment(itItem.getReplyId())
                                // 一级回复已删除
                                || isDeletedComment(itItem.getBaseReplyId())) {
                            itt.remove();
                            delCachedComment(itItem.getCommentID(), itItem.getReplyId(), false);
                        }
                    }
                }
            }
        }

        comment.setVirtualReplyList(tmpReplyList);

        // Example: reply_num "2" with 3 server and 1 pending reply becomes "4"; a larger server
        // value is kept.
        int rl = list.size() + comment.getVirtualReplyList().size();
        int vl = StringUtils2.toIntSafe(comment.getReply_num());
        //同步评论二级回复的回复数目
        if (vl < rl)
            comment.setReply_num("" + rl);
    }

    private List<Comment[]> getCachedCommentDetail(String commentId, String baseReplyId, boolean isForce) {

        // Loads pending comments for detail pages without splitting out second-level replies. Only
        // a non-empty login uin and comment id load from CommentCacheManager; otherwise the list
        // stays empty. With a base reply id, a chain is kept only if an element before its last
        // has that id as reply id or base reply id, so single-element chains are removed.
        if (cachedVirtualList == null || isForce) { // 临时缓存待发表列表,或者强制刷新待发表列表
            if (cachedVirtualList != null && cachedVirtualList.size() > 0) {
                cachedVirtualList.clear();
            } else {
                cachedVirtualList = new ArrayList<>();
            }
            if (LoginPopManager.getUin().length() > 0 && commentId != null && commentId.length() > 0) {
                // The manager's list replaces the one just cleared, so later edits act on whatever
                // that call returned.
                cachedVirtualList = CommentCacheManager.getInstance().getCachedComments(commentId);
            }
            if (!StringUtils2.isEmpty((CharSequence) baseReplyId)) {
                for (int i = cachedVirtualList.size() - 1; i >= 0; i--) {
                    Comment[] items = cachedVirtualList.get(i);
                    boolean exist = false;
                    for (int j = 0; j < items.length - 1; j++) {
                        if (baseReplyId.equals(items[j].getBaseReplyId()) || baseReplyId.equals(items[j].getReplyId())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        // 与baseReplyId无关的缓存项
                        cachedVirtualList.remove(i);
                    }
                }
            }
        }

        if (cachedVirtualList != null) {
            // Refreshed even when the cached list was reused without reloading.
            cachedCommentNum = cachedVirtualList.size();
        }

        return cachedVirtualList;
    }

    private Comment getComment(List<Comment[]> list, int i) {
        // Returns the last element of the i-th chain, or null when the list is null, too short, or
        // the chain is null or empty.
        if (list != null && list.size() >= (i + 1) && list.get(i) != null && list.get(i).length != 0) {
            return list.get(i)[list.get(i).length - 1];
        }
        return null;
    }

    private List<CommentSectionTitleItem> getDefaultCommentDetailSortList() {
        // Fallback order for detail pages: hot then new, with titles because the server supplied
        // none.
        List<CommentSectionTitleItem> orderList = new ArrayList<>();
        CommentSectionTitleItem cti = new CommentSectionTitleItem();
        cti.name = "hot";
        cti.title = "热门回复";
        orderList.add(cti);
        cti = new CommentSectionTitleItem();
        cti.name = "new";
        cti.title = "最新回复";
        orderList.add(cti);

        return orderList;
    }

    /**
     * 获取默认的排列顺序,如未返回 sort_types_list 的处理
     *
     * @return
     */
    private List<CommentSectionTitleItem> getDefaultSortList() {
        // Guests get ranking then new; other users get eight sections, with god and hot just
        // before new, matching the order in which buildUpSortedList expects god to precede hot.
        List<CommentSectionTitleItem> orderList = new ArrayList<>();

        if (isFromGuest) {// 默认上榜评论
            CommentSectionTitleItem cti = new CommentSectionTitleItem();
            cti.name = "ranking";
            orderList.add(cti);

            cti = new CommentSectionTitleItem();
            cti.name = "new";
            orderList.add(cti);
        } else {
            CommentSectionTitleItem cti = new CommentSectionTitleItem();
            cti.name = "friends";
            orderList.add(cti);

            cti = new CommentSectionTitleItem();
            cti.name = "hotpic";
            orderList.add(cti);

            cti = new CommentSectionTitleItem();
            cti.name = "selected";
            orderList.add(cti);

            cti = new CommentSectionTitleItem();
            cti.name = "nearby";
            orderList.add(cti);

            cti = new CommentSectionTitleItem();
            cti.name = "newslocalte";
            orderList.add(cti);

            cti = new CommentSectionTitleItem();
            cti.name = "god";
            orderList.add(cti);

            cti = new CommentSectionTitleItem();
            cti.name = "hot";
            orderList.add(cti);

            cti = new CommentSectionTitleItem();
            cti.name = "new";
            orderList.add(cti);
        }
        return orderList;
    }

    private boolean isCommentItemTitle(Comment comment) {
        if (comment == null) return false;
        // Recognises header rows by section name in uin plus the "cantbeup" reply id; "selected",
        // "ranking" and "god" headers are not in the set.
        return ("hot".equals(comment.getUin()) || "newslocalte".equals(comment.getUin()) ||
                "nearby".equals(comment.getUin()) || "new".equals(comment.getUin()) || "hotpic".equals(comment.getUin()) || "friends".equals(comment.getUin())) && "cantbeup".equals(comment.getReplyId());
    }

    private boolean isLatestNewsTag(Comment[] items) {
        if (items != null && items.length > 0) {
            // Looks at the first element, which for header rows is the only element.
            Comment c = items[0];
            return ("new".equals(c.getUin()) && "cantbeup".equals(c.getReplyId()));
        }
        return false;
    }

    /**
     * 补充评论问答答案列表
     *
     * @param commentList
     * @return
     */
    public List<Comment[]> addMoreNewAnswerDetailCommments(List<Comment[]> commentList) {
        // Pages further answer rows after a build; mHashMap still holds the build's ids, so rows
        // already shown or pending are skipped, and the page's last row is flagged.
        List<Comment[]> tmpList = new ArrayList<>();
        if (commentList != null && commentList.size() > 0) {
            tmpList = this.filterAnswerCommentList(commentList, "new", true);
        }
        return tmpList;
    }

    /**
     * 补充评论
     *
     * @param commentList
     * @return
     */
    public List<Comment[]> addMoreNewCommmentDetail(List<Comment[]> commentList) {
        // Same paging for detail pages; the "new" path skips rows whose ids the hot section
        // registered.
        List<Comment[]> tmpList = new ArrayList<>();
        if (commentList != null && commentList.size() > 0) {
            tmpList = this.filterCommentDetailList(commentList, "new", true);
        }
        return tmpList;
    }

    /**
     * 补充评论
     *
     * @param commentList
     * @return
     */
    public List<Comment[]> addMoreNewCommments(List<Comment[]> commentList, String commentId) {
        // In reply mode sorted by hot the page is filtered as "hot", which in that mode takes the
        // dedup path and sets type 1.
        List<Comment[]> tmpList = new ArrayList<>();
        if (commentList != null && commentList.size() > 0) {
            tmpList = this.filterCommentList(commentList, (isReplyListType && isSortByHot) ? "hot" : "new", commentId, true);
        }
        return tmpList;
    }

    public int addToDeletedList(String id) {
        // Returns the new size so callers can show a count; null, empty or repeated ids leave it
        // unchanged.
        if (id != null && id.length() > 0 && !this.deletedList.contains(id)) {
            this.deletedList.add(id);
        }
        return this.deletedList.size();
    }

    /**
     * 添加到热评列表
     *
     * @param comments 评论
     * @param cindex   插入的位置
     * @return
     */
    public boolean addToHotCommentList(Comment[] comments, int cindex) {
        // Inserts at cindex, which may equal the size to append. Example: size 3 allows 0..3, and
        // 4 returns false. When hotList is null a new list is created with this chain, ignoring
        // cindex and not setting type 1.
        if ((comments == null || cindex < 0) || comments.length < 1)
            return false;
        if (hotList == null) {
            hotList = new ArrayList<>();
            hotList.add(comments);
        } else if (hotList != null && cindex <= hotList.size()) {
            comments[comments.length - 1].setCommentType(1);
            hotList.add(cindex, comments);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 添加一条缓存评论数据
     *
     * @param comments
     * @return
     */
    public void addVirtualComment(Comment[] comments) {
        if (comments == null || comments.length == 0) return;
        // A failed earlier attempt with the same request id is replaced rather than duplicated.
        String uuid = comments[comments.length - 1].getRequestId();
        if (cachedVirtualList != null) {
            for (Comment[] items : cachedVirtualList) {
                if (items != null && items.length > 0 && items[items.length - 1].getRequestId().equals(uuid) && items[items.length - 1].getStatus().endsWith(Comment.ERROR_PUBLISHED)) {
                    // 发布失败的同一评论已经存在,删除
                    cachedVirtualList.remove(items);
                    // Removing from a list inside its for-each would throw
                    // ConcurrentModificationException on the next step, so the loop stops right
                    // after the single removal.
                    break;
                }
            }
        }

        if (cachedVirtualList == null) {
            cachedVirtualList = new ArrayList<>();
        }

        // In reply mode a chain longer than one element is a second-level reply and is stored only
        // in cachedReplyVirtualMap under its base reply id; if no base id can be found it is not
        // stored at all.
        if (comments.length > 1 && isReplyListType) {// 二级回复进行处理
            String baseReplyId = comments[comments.length - 1].getBaseReplyId();
            if (TextUtils.isEmpty(baseReplyId)) {
                // Without an explicit base id the element before the reply is taken as the
                // top-level comment.
                baseReplyId = comments[comments.length - 2].getReplyId();// 这时说明数组最后一个就是二级回复了，倒数第二个就是一级id
            }

            if (cachedReplyVirtualMap == null) {
                cachedReplyVirtualMap = new HashMap<>();
            }

            if (!TextUtils.isEmpty(baseReplyId)) {// 确定了二级回复的一级id
                List<Comment> list = new ArrayList<>();
                // Example: chain [A, B] with base id A is stored under A as [B].
                for (int i = 0; i < comments.length; i++) {
                    if (!comments[i].getReplyId().equals(baseReplyId)) {
                        list.add(comments[i]);// 过滤掉一级id
                    }
                }
                Comment[] coments = list.toArray(new Comment[0]);
                if (cachedReplyVirtualMap.containsKey(baseReplyId) && cachedReplyVirtualMap.get(baseReplyId) != null) {
                    cachedReplyVirtualMap.get(baseReplyId).add(coments);// 添加一级id对应的数据列表
                } else {
                    List<Comment[]> oneList = new ArrayList<>();
                    oneList.add(coments);
                    cachedReplyVirtualMap.put(baseReplyId, oneList);
                }
            }
        } else {
            // Prepended so the newest pending comment is first.
            cachedVirtualList.add(0, comments);
        }
    }

    public List<Comment[]> appendToAllNewsList(List<Comment[]> appendList) {

        // 二级回复将Hotlist，Newlist作替换
        if (isReplyListType) {
            if (isSortByHot) {
                if (hotList == null) {
                    hotList = new ArrayList<>();
                }
                if (appendList != null && appendList.size() > 0)
                    hotList.addAll(appendList);
                return hotList;
            } else {
                if (newList == null) {
                    newList = new ArrayList<>();
                }
                if (appendList != null && appendList.size() > 0)
                    newList.addAll(appendList);
                return newList;
            }
        } else {
            if (allNewsList == null) {
                allNewsList = new ArrayList<>();
            }
            if (appendList != null && appendList.size() > 0)
                allNewsList.addAll(appendList);
            return allNewsList;
        }
    }

    /**
     * 将多个评论列表数组转换成一个列表
     *
     * @param commentId
     * @param baseReplyId 不为空时，只处理与 baseReplyId相关的缓存回复
     * @param isFroce
     * @return
     */
    public List<Comment[]> buildUpAnswerDetailMultiCommentsListToOneList(String commentId, String baseReplyId, boolean isFroce) {
        // Entry point for Q&A answer lists: resets mHashMap, loads pending comments for a
        // non-empty comment id, and uses the server order or the default sort list.
        List<Comment[]> tmpList = new ArrayList<>();
        List<Comment[]> tmpCacheList = new ArrayList<>();
        List<CommentSectionTitleItem> orderList = new ArrayList<>();
        mHashMap = new HashMap<>();

        if (commentId != null && commentId.length() > 0) {
            tmpCacheList = getCachedComments(commentId, baseReplyId, isFroce);
        }

        // 按排序构建新列表
        orderList = this.getSortItemList();

        if (orderList.size() < 1) {
            // 使用默认排序
            orderList = this.getDefaultSortList();
        }

        return orderList.size() > 0 ? this.buildUpSortedAnswerCommentList(orderList, tmpCacheList, commentId) : tmpList;
    }

    public List<Comment[]> buildUpAnswerList(String commentId, String baseReplyId, boolean isFroce) {
        // Flat answer list with pending rows first. Server rows are filtered first so their ids
        // are in mHashMap; pending copies of them are then dropped from the cache.
        List<Comment[]> list = new ArrayList<>();
        List<Comment[]> newList = new ArrayList<>();
        List<Comment[]> tmpCacheList = new ArrayList<>();
        mHashMap = new HashMap<>();

        if (commentId != null && commentId.length() > 0) {
            tmpCacheList = getCachedComments(commentId, baseReplyId, isFroce);
        }
        newList = filterCommentList(this.getNewList(), "new", "", false);
        tmpCacheList = filterCommentList(tmpCacheList, "virtual", "", false);

        list.addAll(tmpCacheList);
        list.addAll(newList);
        if (tmpCacheList != null && tmpCacheList.size() > 0) {
            cachedCommentNum = tmpCacheList.size();
        }

        // Same total rule as the sectioned builders: e.g. previous total 10, 6 rows, next "1"
        // gives commentTotal plus filtered pending minus deleted ids.
        int cucurrentSize = newList.size() + tmpCacheList.size();

        if (this.getCommentTotalNew() >= cucurrentSize && (this.hasNext().equals("1") || this.getCommentTotalNew() == cucurrentSize)) {
            this.setCommentTotalNew(this.getCommentTotal() + (tmpCacheList != null ? tmpCacheList.size() : 0) - this.deletedList.size());
        } else {
            this.setCommentTotalNew(cucurrentSize);
        }
        return list;
    }

    /**
     * 将多个评论列表数组转换成一个列表
     *
     * @param commentId
     * @param baseReplyId 不为空时，只处理与 baseReplyId相关的缓存回复
     * @param isFroce
     * @return
     */
    public List<Comment[]> buildUpCommentDetailMultiCommentsListToOneList(String commentId, String baseReplyId, boolean isFroce) {
        // Entry point for detail pages, using getCachedCommentDetail and the hot/new default
        // order.
        List<Comment[]> tmpList = new ArrayList<>();
        List<Comment[]> tmpCacheList = new ArrayList<>();
        List<CommentSectionTitleItem> orderList = new ArrayList<>();
        mHashMap = new HashMap<>();

        if (commentId != null && commentId.length() > 0) {
            tmpCacheList = getCachedCommentDetail(commentId, baseReplyId, isFroce);
        }

        // 按排序构建新列表
        orderList = this.getSortItemList();

        if (orderList.size() < 1) {
            // 使用默认排序
            orderList = this.getDefaultCommentDetailSortList();
        }
        return orderList.size() > 0 ? this.buildUpSortedCommentDetailList(orderList, tmpCacheList, commentId) : tmpList;
    }

    /**
     * 构建折叠的问答答案列表
     *
     * @param commentId
     * @param isFroce
     * @return
     */
    public List<Comment[]> buildUpFoldedAnswerList(String commentId, String baseReplyId, boolean isFroce) {
        // Folded answers use only server rows, so the total ignores pending comments.
        List<Comment[]> tmpList = new ArrayList<>();
        mHashMap = new HashMap<>();

        List<Comment[]> relyList = this.getNewList();
        List<Comment[]> newList = filterCommentList(relyList, "new", "", false);
        tmpList.addAll(newList);

        int lastSize = newList.size();
        if (this.getCommentTotalNew() >= lastSize && (this.hasNext().equals("1") || this.getCommentTotalNew() == lastSize)) {
            this.setCommentTotalNew(this.getCommentTotal() - this.deletedList.size());
        } else {
            this.setCommentTotalNew(lastSize);
        }

        return tmpList;
    }

    /**
     * 按照评论时间合并缓存评论与最新评论
     *
     * @param commentId
     * @param isFroce
     * @return
     */
    public List<Comment[]> buildUpListWithCachedAndNewsOnly(String commentId, boolean isFroce) {
        // Merges pending and server "new" comments by pubTime, newest first. Example: pending
        // times [300, 100] and server [200] give [p300, s200, p100]. Unparseable times count as 0.
        // A server comment whose reply id matches an already placed pending one replaces it and
        // its cache record. Deleted ids are skipped, and deleted pending ones are purged from
        // cache and local store. This path does not reset mHashMap.
        List<Comment[]> tmpList = new ArrayList<>();
        List<Comment[]> tmpCacheList = new ArrayList<>();

        if (commentId != null) {
            tmpCacheList = getCachedComments(commentId, "", isFroce);
        }

        HashMap<String, Comment[]> keyMap = new HashMap<>();
        Comment cacheComment = getComment(tmpCacheList, 0);
        Comment newComment = getComment(newList, 0);
        int i = 0;
        int j = 0;
        // An exhausted side yields null and time 0, so the other side drains through the
        // comparison below.
        while (i < tmpCacheList.size() || j < getNewList().size()) {

            String key = "cache";
            double cacheTime = 0;
            if (cacheComment != null) {
                if (isDeletedComment(cacheComment.getReplyId())) {
                    // 如果该评论被删除,删除缓存即可
                    delCachedComment(cacheComment.getCommentID(), cacheComment.getReplyId(), true);
                    i++;
                    cacheComment = getComment(tmpCacheList, i);
                    continue;
                }
                try {
                    cacheTime = Double.valueOf(cacheComment.getPubTime());
                } catch (NumberFormatException ne) {
                }
                // Failed posts have no server reply id yet, so their request id is the merge key.
                if (cacheComment.getStatus().equals(Comment.ERROR_PUBLISHED)) {//发布失败的
                    key = cacheComment.getRequestId();
                } else {
                    key = cacheComment.getReplyId();
                }
            }

            double newTime = 0;
            String newKey = "new";
            if (newComment != null) {
                if (isDeletedComment(newComment.getReplyId())) {
                    j++;
                    newComment = getComment(newList, j);
                    continue;
                }

                try {
                    newTime = Double.valueOf(newComment.getPubTime());
                } catch (NumberFormatException ne) {
                }
                newKey = newComment.getReplyId();
            }

            if (cacheTime > newTime) {
                // A second pending entry with the same key is not added, and the cache record for
                // that key is deleted.
                if (keyMap.containsKey(key)) {
                    // 已存在同一评论,删除重复的缓存
                    Comment[] items = keyMap.get(key);
                    final Comment itemChild = items[items.length - 1];
                    delCachedComment(itemChild.getCommentID(), itemChild.reply_id, false);
                } else {
                    keyMap.put(key, tmpCacheList.get(i));
                    tmpList.add(tmpCacheList.get(i));
                }
                i++;
                cacheComment = getComment(tmpCacheList, i);
            } else if (cacheTime <= newTime) {
                if (keyMap.containsKey(newKey)) {
                    // 用服务器数据替换已加入的缓存数据
                    Comment[] items = keyMap.get(newKey);
                    // The server copy wins: the earlier pending row is removed from the output
                    // before the server row is appended.
                    tmpList.remove(items);
                    final Comment itemChild = items[items.length - 1];
                    delCachedComment(itemChild.getCommentID(), itemChild.reply_id, false);
                } else {
                    keyMap.put(newKey, newList.get(j));
                }
                tmpList.add(newList.get(j));
                j++;
                newComment = getComment(newList, j);
            }
        }
        return tmpList;
    }


    /**
     * 将多个评论列表数组转换成一个列表
     *
     * @param commentId
     * @param baseReplyId 不为空时，只处理与 baseReplyId相关的缓存回复
     * @param isFroce
     * @return
     */
    public List<Comment[]> buildUpMultiCommentsListToOneList(String commentId, String baseReplyId, boolean isFroce) {
        // Main entry point: resets currentCount, sectionTypeCount, mHashMap and deletedCount, so
        // paging with addMoreNewCommments must follow this call and not precede it.
        currentCount = 0;
        sectionTypeCount = 0;
        List<Comment[]> tmpList = new ArrayList<>();
        List<Comment[]> tmpCacheList = new ArrayList<>();
        List<CommentSectionTitleItem> orderList = new ArrayList<>();
        mHashMap = new HashMap<>();
        deletedCount = 0;
        if (commentId != null && commentId.length() > 0) {
            tmpCacheList = getCachedComments(commentId, baseReplyId, isFroce);
        }

        // 按排序构建新列表
        orderList = this.getSortItemList();

        if (orderList.size() < 1) {
            // 使用默认排序
            orderList = this.getDefaultSortList();
        }

        // On reply pages the hot section is dropped from the order, and replies show through "new"
        // reading hotList or newList.
        if (isReplyListType) {
            orderList = ensureSortList(orderList);// 排序进行处理，保证最后是「最新回复」
        }
        return orderList.size() > 0 ? this.buildUpSortedList(orderList, tmpCacheList, commentId) : tmpList;
    }

    public void clearHashMap() {
        // Clearing makes the next filter pass treat every id as unseen.
        if (this.mHashMap != null) this.mHashMap.clear();
    }

    /**
     * 问答回复过滤
     *
     * @param comments
     * @param sortName
     * @param needTag
     * @return
     */
    protected List<Comment[]> filterAnswerCommentList(final List<Comment[]> comments, final String sortName, boolean needTag) {
        // Filters one answer section. The key is the reply id of each chain's last element; empty
        // keys bypass dedup. "new" and "virtual" share mHashMap so a comment appears once, while
        // other names only drop deleted ids and set a type. Chains with trimmed status "1" are
        // dropped after registration, so they still block later duplicates.
        List<Comment[]> tmpList = new ArrayList<>();
        if (comments != null && comments.size() >= 1) {
            if (this.mHashMap == null) {
                this.mHashMap = new HashMap<>();
            }
            for (Iterator<Comment[]> it = comments.iterator(); it.hasNext(); ) {
                Comment[] items = it.next();
                if (items == null || items.length <= 0 || items[items.length - 1] == null)
                    continue;
                String currentKey = (items[items.length - 1].getReplyId() == null) ? "" : items[items.length - 1].getReplyId();
                String answerId = items[items.length - 1].getAnswerDetailCommentId();
                if (sortName.equals("new")) {
                    if (currentKey.length() > 0) {
                        if (this.mHashMap.containsKey(currentKey)) {
                            // 存在相同评论时,优先选择强数据
                            if (this.mHashMap.get(currentKey).equals("virtual")) {
                                this.delCachedComment(answerId, currentKey, false);// 删除缓存（待发送）评论
                                items[items.length - 1].setCommentType(0);
                                for (int m = 0; m < this.cachedVirtualList.size(); m++) {
                                    Comment[] cItems = this.cachedVirtualList.get(m);
                                    if (cItems != null && cItems.length > 0) {
                                        Comment cItem = cItems[cItems.length - 1];
                                        if (currentKey.equals(cItem.getReplyId())) {
                                            this.cachedVirtualList.remove(m);
                                            break;
                                        }
                                    }
                                }
                            }
                            continue;
                        } else if (isDeletedComment(currentKey)) {
                            // 已经删除的评论ID,进行过滤
                            continue;
                        } else {
                            this.mHashMap.put(currentKey, "normal");
                            items[items.length - 1].setCommentType(0);
                        }
                    }
                } else if (sortName.equals("virtual")) {
                    // 虚拟对象(缓存未发送完的对象)
                    if (currentKey.length() > 0) {
                        // 强数据已存在或已删除则过滤,否则添加
                        if (this.isDeletedComment(currentKey)) {//已经删除的评论
                            // Deleted pending comments are removed from both the cache and local
                            // storage.
                            delCachedComment(answerId, currentKey, true);
                            continue;
                        } else if (this.mHashMap.containsKey(currentKey)) {
                            // 上面的列表已经存在,不再做处理
                            delCachedComment(answerId, currentKey, true);
                            // Removes the chain from the caller's list, which for pending rows is
                            // cachedVirtualList itself.
                            it.remove();
                            continue;
                        } else {
                            // 虚拟数据(非强数据)优先级较低
                            this.mHashMap.put(currentKey, "virtual");
                            // Type 5 marks pending rows; server "new" rows get 0 and section rows
                            // the numbers below.
                            items[items.length - 1].setCommentType(5);
                        }
                    }
                } else {//标签底下的评论分区
                    if (currentKey.length() > 0 && this.isDeletedComment(currentKey)) {
                        // 过滤被删除的留言
                        continue;
                    } else if (sortName.equals("hot")) {
                        items[items.length - 1].setCommentType(1);
                    } else if (sortName.equals("friends")) {
                        items[items.length - 1].setCommentType(2);
                    } else if (sortName.equals("newslocalte")) {
                        items[items.length - 1].setCommentType(3);
                    } else if (sortName.equals("nearby")) {
                        items[items.length - 1].setCommentType(4);
                    } else if (sortName.equals("hotpic")) {
                        items[items.length - 1].setCommentType(6);
                    } else if (sortName.equals("ranking")) {
                        items[items.length - 1].setCommentType(7);
                    } else if (sortName.equals("selected")) {
                        items[items.length - 1].setCommentType(8);
                    }
                }

                String agreeCount = items[items.length - 1].getStatus().trim();
                if (!agreeCount.equals("1")) {// 过滤状态为1的评论
                    tmpList.add(items);
                }
            }
            //得标签底下最后一个对象
            if (needTag) {
                // 标记分区最后一条
                if (tmpList.size() > 0) {
                    // With needTag the last kept row of the section is flagged.
                    if (tmpList.get(tmpList.size() - 1) != null && tmpList.get(tmpList.size() - 1)[tmpList.get(tmpList.size() - 1).length - 1] != null) {
                        tmpList.get(tmpList.size() - 1)[tmpList.get(tmpList.size() - 1).length - 1].setPositionFlag(Comment.LAST_IN_SUBLIST);
                    }
                }
            }
        }
        return tmpList;
    }

    /**
     * 评论详情过滤
     *
     * @param comments
     * @param sortName
     * @param needTag
     * @return
     */
    protected List<Comment[]> filterCommentDetailList(final List<Comment[]> comments, final String sortName, boolean needTag) {
        // Same rules as filterAnswerCommentList, keyed on the comment id for cache calls. Hot rows
        // are also registered in mHashMap so they are not repeated in "new", and pending
        // second-level replies are shown without their top-level element.
        List<Comment[]> tmpList = new ArrayList<>();
        if (comments != null && comments.size() >= 1) {
            if (this.mHashMap == null) {
                this.mHashMap = new HashMap<>();
            }
            for (Iterator<Comment[]> it = comments.iterator(); it.hasNext(); ) {
                Comment[] items = it.next();
                if (items == null || items.length <= 0 || items[items.length - 1] == null)
                    continue;
                String currentKey = (items[items.length - 1].getReplyId() == null) ? "" : items[items.length - 1].getReplyId();
                String answerId = items[items.length - 1].getCommentID();
                if (sortName.equals("new")) {
                    if (currentKey.length() > 0) {
                        if (this.mHashMap.containsKey(currentKey)) {
                            // 存在相同评论时,优先选择强数据
                            if (this.mHashMap.get(currentKey).equals("virtual")) {
                                this.delCachedComment(answerId, currentKey, false);// 删除缓存（待发送）评论
                                items[items.length - 1].setCommentType(0);
                                for (int m = 0; m < this.cachedVirtualList.size(); m++) {
                                    Comment[] cItems = this.cachedVirtualList.get(m);
                                    if (cItems != null && cItems.length > 0) {
                                        Comment cItem = cItems[cItems.length - 1];
                                        if (currentKey.equals(cItem.getReplyId())) {
                                            this.cachedVirtualList.remove(m);
                                            break;
                                        }
                                    }
                                }
                            }
                            continue;
                        } else if (isDeletedComment(currentKey)) {
                            // 已经删除的评论ID,进行过滤
                            continue;
                        } else {
                            this.mHashMap.put(currentKey, "normal");
                            items[items.length - 1].setCommentType(0);
                        }
                    }
                } else if (sortName.equals("virtual")) {
                    // 虚拟对象(缓存未发送完的对象)
                    if (currentKey.length() > 0) {
                        // 强数据已存在或已删除则过滤,否则添加
                        if (this.isDeletedComment(currentKey)) {//已经删除的评论
                            delCachedComment(answerId, currentKey, true);
                            continue;
                        } else if (this.mHashMap.containsKey(currentKey)) {
                            // 上面的列表已经存在,不再做处理
                            delCachedComment(answerId, currentKey, true);
                            it.remove();
                            continue;
                        } else {
                            // 虚拟数据(非强数据)优先级较低
                            this.mHashMap.put(currentKey, "virtual");

                            if (items.length > 0) { // 二级回复的缓存过滤
                                String itbaseReplyId = items[items.length - 1].getBaseReplyId();
                                List<Comment> list = new ArrayList<>();
                                for (int i = 0; i < items.length; i++) {
                                    // Example: pending [A, B] with base id A becomes [B]; a chain
                                    // whose last element has no base id is kept whole.
                                    if (!items[i].getReplyId().equals(itbaseReplyId)) {
                                        list.add(items[i]);// 过滤掉一级id
                                    }
                                }
                                items = list.toArray(new Comment[0]);
                            }
                            items[items.length - 1].setCommentType(5);
                        }
                    }
                } else {//标签底下的评论分区
                    if (currentKey.length() > 0 && this.isDeletedComment(currentKey)) {
                        // 过滤被删除的留言
                        continue;
                    } else if (sortName.equals("hot")) {
                        items[items.length - 1].setCommentType(1);
                        // Only the first occurrence of a hot id is kept; its type is set before
                        // the check.
                        if (this.mHashMap.containsKey(currentKey)) {
                            // 已加入过的评论不再重复加入
                            continue;
                        } else {
                            this.mHashMap.put(currentKey, "normal");
                        }
                    } else if (sortName.equals("friends")) {
                        items[items.length - 1].setCommentType(2);
                    } else if (sortName.equals("newslocalte")) {
                        items[items.length - 1].setCommentType(3);
                    } else if (sortName.equals("nearby")) {
                        items[items.length - 1].setCommentType(4);
                    } else if (sortName.equals("hotpic")) {
                        items[items.length - 1].setCommentType(6);
                    } else if (sortName.equals("ranking")) {
                        items[items.length - 1].setCommentType(7);
                    } else if (sortName.equals("selected")) {
                        items[items.length - 1].setCommentType(8);
                    }
                }

                String agreeCount = items[items.length - 1].getStatus().trim();
                if (!agreeCount.equals("1")) {// 过滤状态为1的评论
                    tmpList.add(items);
                }
            }
            //得标签底下最后一个对象
            if (needTag) {
                // 标记分区最后一条
                if (tmpList.size() > 0) {
                    if (tmpList.get(tmpList.size() - 1) != null && tmpList.get(tmpList.size() - 1)[tmpList.get(tmpList.size() - 1).length - 1] != null) {
                        tmpList.get(tmpList.size() - 1)[tmpList.get(tmpList.size() - 1).length - 1].setPositionFlag(Comment.LAST_IN_SUBLIST);
                    }
                }
            }
        }
        return tmpList;
    }

    /**
     * Filters one section for buildUpSortedList. The dedup path covers "new" and, in reply mode,
     * "hot", "god" and "selected". Deleted comments there add 1 plus their reply_num to
     * deletedCount; e.g. reply_num "4" adds 5. In reply mode each kept or superseded comment is
     * reconciled with its pending replies. setLast flags the last kept row.
     */
    protected List<Comment[]> filterCommentList(List<Comment[]> comments, final String sortName, final String commentId, boolean setLast) {
        List<Comment[]> tmpList = new ArrayList<>();
        if (comments != null && comments.size() >= 1) {
            if (this.mHashMap == null) {
                this.mHashMap = new HashMap<>();
            }
            for (Iterator<Comment[]> it = comments.iterator(); it.hasNext(); ) {
                Comment[] items = it.next();
                if (items == null || items.length <= 0 || items[items.length - 1] == null)
                    continue;
                String currentKey = (items[items.length - 1].getReplyId() == null) ? "" : items[items.length - 1].getReplyId();
                final String itemCommentId = items[items.length - 1].getCommentID();
                if (sortName.equals("new") || (isReplyListType && sortName.equals("hot")) || (isReplyListType && sortName.equals("god") || (isReplyListType && sortName.equals("selected")))) {
                    if (currentKey.length() > 0) {
                        if (this.mHashMap.containsKey(currentKey)) {
                            // 存在相同评论时,优先选择强数据
                            if (this.mHashMap.get(currentKey).equals("virtual")) {
                                this.delCachedComment(itemCommentId, currentKey, false);// 删除缓存（待发送）评论
                                items[items.length - 1].setCommentType(0);
                                for (int m = 0; m < this.cachedVirtualList.size(); m++) {
                                    Comment[] cItems = this.cachedVirtualList.get(m);
                                    if (cItems != null && cItems.length > 0) {
                                        Comment cItem = cItems[cItems.length - 1];
                                        if (currentKey.equals(cItem.getReplyId())) {
                                            this.cachedVirtualList.remove(m);
                                            break;
                                        }
                                    }
                                }
                            }
                            continue;
                        } else if (isDeletedComment(currentKey)) {
                            // 已经删除的评论ID,进行过滤,并计入其回复数
                            deletedCount += 1 + StringUtils2.toIntSafe((items[items.length - 1].getReply_num()));
                            continue;
                        } else {
                            this.mHashMap.put(currentKey, "normal");
                            items[items.length - 1].setCommentType(0);
                            //新评处理二级回复逻辑
                            if (isReplyListType) {
                                // The map value passed is the live list, which filterReplyList
                                // edits and attaches to the comment.
                                filterReplyList(items[items.length - 1], cachedReplyVirtualMap.get(currentKey));
                            }

                            // The type 0 set above is overwritten for selected and hot in reply
                            // mode.
                            if (sortName.equals("selected")) {
                                items[items.length - 1].setCommentType(8);
                            } else if (sortName.equals("hot")) {
                                items[items.length - 1].setCommentType(1);
                            }
                        }
                    }
                } else if (sortName.equals("virtual")) {
                    // 虚拟对象(缓存未发送完的对象)
                    if (currentKey.length() > 0) {

                        // 强数据已存在或已删除则过滤,否则添加
                        if (this.mHashMap.containsKey(currentKey) || isDeletedComment(currentKey)) {
                            // 上面的列表已经存在或被删除了,不再做处理
                            delCachedComment(itemCommentId, currentKey, true);
                            // Removes the chain from the caller's list, usually cachedVirtualList,
                            // so the dropped pending copy does not reappear on the next build.
                            it.remove();
                            //过滤已被删除的二级评论回复
                            if (isReplyListType) {
                                filterReplyList(items[items.length - 1], cachedReplyVirtualMap.get(currentKey));
                            }
                            continue;
                        } else {
                            // 虚拟数据(非强数据)优先级较低
                            this.mHashMap.put(currentKey, "virtual");
                            items[items.length - 1].setCommentType(5);
                            if (this.isReplyListType) {
                                filterReplyList(items[items.length - 1], cachedReplyVirtualMap.get(currentKey));
                            }
                        }
                    }
                } else {//标签底下的评论分区
                    if (currentKey.length() > 0 && this.isDeletedComment(currentKey)) {
                        // 过滤被删除的留言
                        continue;
                    } else if (sortName.equals("hot")) {
                        items[items.length - 1].setCommentType(1);
                    } else if (sortName.equals("friends")) {
                        items[items.length - 1].setCommentType(2);
                    } else if (sortName.equals("newslocalte")) {
                        items[items.length - 1].setCommentType(3);
                    } else if (sortName.equals("nearby")) {
                        items[items.length - 1].setCommentType(4);
                    } else if (sortName.equals("hotpic")) {
                        items[items.length - 1].setCommentType(6);
                    } else if (sortName.equals("ranking")) {
                        items[items.length - 1].setCommentType(7);
                    } else if (sortName.equals("selected")) {
                        items[items.length - 1].setCommentType(8);
                    } else if (sortName.equals("god")) {
                        items[items.length - 1].setCommentType(9);
                    }
                }

                // Chains with cattr "w_tx" are hidden, as are those with status "1" unless cattr
                // is "qa" and ncheckstatus is "2". Hidden chains still count in mHashMap but not
                // in currentCount.
                if (items[items.length - 1].getCattr().equals("w_tx")
                        || ("1".equals(items[items.length - 1].getStatus().trim()) && // 过滤状态为1的评论
                        !(items[items.length - 1].getCattr().equals("qa") // 问答中审核状态为2的仍显示
                                && items[items.length - 1].getNcheckstatus().equals("2")))) {
                    continue;
                } else {
                    tmpList.add(items);
                }

                currentCount++;
            }
            //得标签底下最后一个对象
            if (setLast) {
                // 标记分区最后一条
                if (tmpList.size() > 0) {
                    if (tmpList.get(tmpList.size() - 1) != null && tmpList.get(tmpList.size() - 1)[tmpList.get(tmpList.size() - 1).length - 1] != null) {
                        tmpList.get(tmpList.size() - 1)[tmpList.get(tmpList.size() - 1).length - 1].setPositionFlag(Comment.LAST_IN_SUBLIST);
                    }
                }
            }
        }
        return tmpList;
    }

    public int getAdPosition() {
        return this.adPosition;
    }

    public List<Comment[]> getAllNewsList() {
        // 二级回复进行Hotlist/Newlist替换
        if (isReplyListType) {
            if (isSortByHot) {
                if (hotList == null) {
                    hotList = new ArrayList<>();
                }
                return hotList;
            } else {
                if (newList == null) {
                    newList = new ArrayList<>();
                }
                return newList;
            }
        } else {
            if (allNewsList == null) {
                allNewsList = new ArrayList<>();
            }
            return allNewsList;
        }
    }

    public String getC_type() {
        return StringUtils2.nullToEmpty(this.c_type);
    }

    public List<Comment[]> getCachedComments(String commentId, String baseReplyId, boolean isFroce) {
        // Loads pending comments like getCachedCommentDetail but also rebuilds
        // cachedReplyVirtualMap, cleared on every reload even outside reply mode. In reply mode
        // every chain longer than one element leaves cachedVirtualList; those with a base reply id
        // are stored under it without that element, e.g. [A, B] under A as [B]. A base reply id
        // then keeps only chains whose elements before the last have that reply id.
        if (cachedVirtualList == null || isFroce) { // 临时缓存待发表列表,或者强制刷新待发表列表
            if (cachedVirtualList != null && cachedVirtualList.size() > 0) {
                cachedVirtualList.clear();
            } else {
                cachedVirtualList = new ArrayList<>();
            }
            if (LoginPopManager.getUin().length() > 0 && commentId != null && commentId.length() > 0) {
                cachedVirtualList = CommentCacheManager.getInstance().getCachedComments(commentId);
            }

            if (cachedReplyVirtualMap != null) {
                cachedReplyVirtualMap.clear();
            } else {
                cachedReplyVirtualMap = new HashMap<>();
            }

            if (isReplyListType) {
                for (int i = cachedVirtualList.size() - 1; i >= 0; i--) {//二级评论数据处理
                    Comment[] items = cachedVirtualList.get(i);
                    // Single-element chains are top-level pending comments and stay in the list.
                    if (items.length <= 1) continue;
                    String baseReplyID = items[items.length - 1].getBaseReplyId();
                    if (!TextUtils.isEmpty(baseReplyID)) {// 去除baseIdReply后 组合成新的数据 存进cachedReplyVirtualMap
                        List<Comment> list = new ArrayList<>();
                        for (int j = 0; j < items.length; j++) {
                            if (!items[j].getReplyId().equals(baseReplyID)) {
                                list.add(items[j]);// 过滤掉一级id
                            }
                        }
                        Comment[] coments = list.toArray(new Comment[0]);
                        if (cachedReplyVirtualMap.containsKey(baseReplyID) && cachedReplyVirtualMap.get(baseReplyID) != null) {
                            cachedReplyVirtualMap.get(baseReplyID).add(coments);
                        } else {
                            List<Comment[]> oneLessList = new ArrayList<>();
                            oneLessList.add(coments);
                            cachedReplyVirtualMap.put(baseReplyID, oneLessList);
                        }
                    }
                    cachedVirtualList.remove(i);  // 二级回复不留在缓存列表中
                }
            }

            if (!StringUtils2.isEmpty((CharSequence) baseReplyId)) {
                for (int i = cachedVirtualList.size() - 1; i >= 0; i--) {
                    Comment[] items = cachedVirtualList.get(i);
                    boolean exist = false;
                    for (int j = 0; j < items.length - 1; j++) {
                        if (baseReplyId.equals(items[j].getReplyId())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        cachedVirtualList.remove(i);
                    }
                }
            }
        }

        if (cachedVirtualList != null) {
            // Refreshed even when the list was reused without reloading.
            cachedCommentNum = cachedVirtualList.size();
        }

        return cachedVirtualList;
    }

    public List<CommentFriendsExprItem> getCommentFrendsExprItems() {
        if (this.frdsExprItems == null) {
            frdsExprItems = new ArrayList<>();
        }
        return frdsExprItems;
    }

    public String getCommentId() {
        return StringUtils2.nullToEmpty(this.commentId);
    }

    public int getCommentTotal() {
        return this.commentTotal;
    }

    public int getCommentTotalNew() {
        return commentTotalNew;
    }

    /**
     * 获得当前评论数
     *
     * @return
     */
    public int getCurrentCommentCount() {
        return currentCount;
    }

    public String getEgid() {
        return StringUtils2.nullToEmpty(egid);
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public List<Comment[]> getFrdsReplyList() {
        if (frdsList == null) {
            frdsList = new ArrayList<Comment[]>();
        }
        return frdsList;
    }

    public int getFriendsReplyCount() {
        // Unlike getFrdsReplyList this does not create the list, so it can be called without side
        // effects.
        if (frdsList == null) {
            return 0;
        } else {
            return frdsList.size();
        }
    }

    public List<Comment[]> getGodList() {
        if (godList == null) {
            godList = new ArrayList<Comment[]>();
        }
        return godList;
    }

    public int getHotCommentPosition() {
        return hotCommentPosition;
    }

    public List<Comment[]> getHotList() {
        if (hotList == null) {
            hotList = new ArrayList<Comment[]>();
        }
        return hotList;
    }

    public List<Comment[]> getHotPicList() {
        if (hotPicList == null) {
            hotPicList = new ArrayList<Comment[]>();
        }
        return hotPicList;
    }

    public int getLastNewsNum() {
        // Counts the raw server "new" rows, before any filtering.
        if (newList != null && newList.size() > 0) {
            return newList.size();
        } else {
            return 0;
        }
    }

    public String getLastSetId() {
        return StringUtils2.nullToEmpty(this.last_set_id);
    }

    public List<Comment[]> getNearbysList() {
        if (nearbysList == null) {
            nearbysList = new ArrayList<Comment[]>();
        }
        return nearbysList;
    }

    public List<Comment[]> getNewList() {
        if (newList == null) {
            newList = new ArrayList<Comment[]>();
        }
        return newList;
    }

    /**
     * 获取地域新闻分区
     *
     * @return List<Comment[]>
     */
    public List<Comment[]> getNewslocaleList() {
        if (newslocaleList == null) {
            newslocaleList = new ArrayList<Comment[]>();
        }
        return newslocaleList;
    }

    public ArrayList<String> getNotNullDeletedList() {
        // A fresh empty list is returned without being stored, so additions to it are lost.
        return deletedList != null ? deletedList : new ArrayList<String>();
    }

    public Comment getOrig() {
        return this.orig;
    }

    public List<Comment[]> getRankList() {
        if (rankList == null) {
            rankList = new ArrayList<Comment[]>();
        }
        return rankList;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public int getSectionTypeCount() {
        return sectionTypeCount;
    }

    public List<Comment[]> getSelectList() {
        if (selectList == null) {
            selectList = new ArrayList<Comment[]>();
        }
        return selectList;
    }

    public int getShowFoldQA() {
        return showFoldQA;
    }

    public List<CommentSectionTitleItem> getSortItemList() {
        if (this.sortOrderItemList == null) {
            this.sortOrderItemList = new ArrayList<CommentSectionTitleItem>();
        }
        return this.sortOrderItemList;
    }

    public int getTagNum() {
        return tagNum;
    }

    public List<CommentVoteIconItem> getVoteIconItems() {
        if (voteIconItems == null) {
            voteIconItems = new ArrayList<CommentVoteIconItem>();
        }
        return voteIconItems;
    }

    public String hasNext() {
        return StringUtils2.nullToEmpty(next).trim();
    }

    public String hasRanking_bnext() {
        return StringUtils2.nullToEmpty(ranking_bnext).trim();
    }

    public boolean isDeletedComment(String id) {
        // Null or empty ids are never treated as deleted.
        return id != null && id.length() > 0 && deletedList.contains(id);
    }

    /**
     * 从热评列表中移除评论
     *
     * @param comment 要移除的评论
     * @return
     */
    public boolean removeFromHotCommentList(Comment[] comment) {
        // Removes the first hotList chain whose last element has the same reply id. Returns false
        // for null input, an empty or null hotList, or an empty reply id, and true otherwise,
        // including when no match was found.
        if (comment == null || hotList == null || hotList.size() < 1)
            return false;
        String replyId = "";
        // The empty branch leaves replyId empty, which the next check turns into a false return.
        if (comment == null || comment.length <= 0 || comment[comment.length - 1] == null || comment[comment.length - 1].getReplyId().length() < 1) {
        } else {
            replyId = comment[comment.length - 1].getReplyId();
        }
        if (replyId.length() < 1)
            return false;
        for (int m = 0; m < hotList.size(); m++) {
            Comment[] cItems = hotList.get(m);
            if (cItems != null && cItems.length > 0 && cItems[cItems.length - 1] != null) {
                String cReplyId = "";
                if (cItems[cItems.length - 1].getReplyId().length() < 1) {
                } else {
                    cReplyId = cItems[cItems.length - 1].getReplyId();
                }
                if (cReplyId.length() > 0 && cReplyId.equals(replyId)) {
                    try {
                        hotList.remove(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * 设置所有新闻
     *
     * @param allNewsList
     */
    public void setAllNewsList(List<Comment[]> allNewsList) {
        // 二级回复进行Hotlist/Newlist替换
        if (isReplyListType) {
            if (isSortByHot) {
                this.hotList = allNewsList;
            } else {
                this.newList = allNewsList;
            }
        } else {
            this.allNewsList = allNewsList;
        }
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public void setCommentFrendsExprItems(List<CommentFriendsExprItem> frdsExprItems) {
        this.frdsExprItems = frdsExprItems;
    }

    public void setCommentId(String comment_id) {
        this.commentId = comment_id;
    }

    public void setCommentTotal(int total) {
        this.commentTotal = total;
    }

    public void setCommentTotalNew(int totalNew) {
        this.commentTotalNew = totalNew;
    }

    public void setEgid(String egid) {
        this.egid = egid;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setFrdsReplyList(List<Comment[]> frdsList) {
        this.frdsList = frdsList;
    }

    public void setGodList(List<Comment[]> godList) {
        this.godList = godList;
    }

    public void setHotList(List<Comment[]> hotList) {
        this.hotList = hotList;
    }

    public void setHotPicList(List<Comment[]> hotPicList) {
        this.hotPicList = hotPicList;
    }

    public void setIsFromGuest(boolean isFromGuest) {
        this.isFromGuest = isFromGuest;
    }

    public void setLastSetId(String last_set_id) {
        this.last_set_id = last_set_id;
    }

    public void setNearbysList(List<Comment[]> nearbysList) {
        this.nearbysList = nearbysList;
    }

    public void setNewList(List<Comment[]> newList) {
        this.newList = newList;
    }

    public void setNewslocaleList(List<Comment[]> list) {
        this.newslocaleList = list;
    }

    public void setNewslocalename(String newslocalename) {
        this.newslocalename = newslocalename;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setOrig(Comment orig) {
        this.orig = orig;
    }

    public void setRankList(List<Comment[]> rankList) {
        this.rankList = rankList;
    }

    public void setRanking_bnext(String ranking_bnext) {
        this.ranking_bnext = ranking_bnext;
    }

    /**
     * 设置是否二级回复逻辑
     *
     * @param isreplyType
     */
    public void setReplyListType(boolean isreplyType) {
        // Must be set before building or paging, since it decides which list is paged and how
        // sections are filtered.
        this.isReplyListType = isreplyType;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setSelectList(List<Comment[]> selectList) {
        this.selectList = selectList;
    }

    public void setShowFoldQA(int showFoldQA) {
        this.showFoldQA = showFoldQA;
    }

    public void setSortByHot(boolean sortByHot) {
        // In reply mode changing this switches the paged list between hotList and newList, so it
        // should be set before the next build.
        this.isSortByHot = sortByHot;
    }

    public void setSortItemsList(List<CommentSectionTitleItem> orderItemList) {
        // Entries that are null or have blank names are skipped by the builders; an empty list
        // makes them use the default order.
        this.sortOrderItemList = orderItemList;
    }

    public void setTagNum(int tagNum) {
        this.tagNum = tagNum;
    }

    public void setVoteIconItems(List<CommentVoteIconItem> voteIconItems) {
        this.voteIconItems = voteIconItems;
    }

}
