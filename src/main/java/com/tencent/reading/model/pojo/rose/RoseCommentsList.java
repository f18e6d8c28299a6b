/*
 * Holds one page's worth of rose comment lists from the network, the local cache, hot and default
 * sources, and merges local and server comments into one list ordered by publish time. Each
 * comment array is keyed by the reply ID of its last element, and mHashMap records which IDs were
 * already placed so that repeats are dropped. Comments the current account reported, or whose IDs
 * are in the deleted list, are skipped. Network comments newer than lastTimeBigestID are counted,
 * and the merged list is wrapped as IRoseMsgBase items. makeTwoRoseCommentsListToOne must run
 * initHashMap before any add, because both add paths read mHashMap.
 */
package com.tencent.reading.model.pojo.rose;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.cache.CommentCacheManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoseCommentsList implements Serializable {

	private static final long serialVersionUID = -199402221880125615L;

	/**
	 * Starts at "0" so the size check at the end of a merge can parse it; a merge only ever raises
	 * it to the merged size.
	 */
	public String count="0";

	public String bnext;
	public String ret;   //返回码标示
	public String info;  //错误信息
	/**
	 * 新接口
	 */
	public String egid;

	public List<String> hotIds;

	/**
	 * Lazy getters like this one create and store an empty list on first use, so callers never get
	 * null and later adds stay on this object.
	 */
	public List<String> getHotIds() {
		if (null == hotIds) {
			hotIds = new ArrayList<String>();
		}
		return hotIds;
	}
	public List<CommentVoteIconItem> voteIconItems;
	public List<CommentVoteIconItem> getRoseVoteIconItems(){
		if(null == voteIconItems){
			voteIconItems = new ArrayList<CommentVoteIconItem>();
		}
		return voteIconItems;
	}
	/**
	 * 用于在所有评论里去-CommentMain里添加的评论
	 */
	public List<RoseComment[]> listFromSpecial;
	/**
	 * 所有已收鲜花的按时间排列的列表，包含“虚拟评论”、“可显示评论”、“不可显示评论”、“缓存评论”
	 */
	public List<RoseComment[]> listFromNet;
	/**
	 * 所有可显示评论
	 */
	public List<RoseComment[]> roseCommentsListAll;

	/**
	 * 获取成功时拉取的热门评论数据
	 **/
	public List<RoseComment[]> listHotComments;

	public String last_set_id;
	/**
	 * 存放所有通过阅读本地缓存取出来的评论
	 */
	public List<RoseComment[]> listFromCache;
	/**
	 * 存放已经删除的评论的ID，不自动恢复
	 */
	public List<String> mDeletedComments=new ArrayList<String>();
	/**
	 * 上一次请求中 ，最后一个评论的评论ID
	 */
	public String lastReplyID = "";

	/**
	 * 将评论的ID，和评论类型存进去，判断重复评论
	 * 首先切换号判断
	 * 然后union判断
	 */
	public HashMap<String, String> mHashMap;

	/**
	 * 正常或者兜底评论
	 */
	protected List<RoseComment[]> listDefault;


	public List<RoseComment[]> getListFromSpecial() {
		if(null == listFromSpecial){
			listFromSpecial = new ArrayList<RoseComment[]>() ;
		}
		return listFromSpecial;
	}
	public void setListFromSpecial(List<RoseComment[]> listFromSpecial) {
		this.listFromSpecial = listFromSpecial;
	}
	public List<RoseComment[]> getListDefault() {
		if (null == listDefault){
			listDefault = new ArrayList<RoseComment[]>();
		}
		return listDefault;
	}
	public void setListDefault(List<RoseComment[]> listDefault) {
		this.listDefault = listDefault;
	}
	public List<IRoseMsgBase> listHotAll;

	public List<IRoseMsgBase> getListHotAll() {
		if (null == listHotAll){
			listHotAll = new ArrayList<IRoseMsgBase>();
		}
		return listHotAll;
	}
	/**
	 * @return 新进来的评论（相对于本地数据来说，新进来的评论）
	 */
	public int getNewMsgNum(){
		return newArriveCommentsCount;
	}

	public List<String> getDeletedComments() {
		return mDeletedComments;
	}
	/**
	 * Entries are matched by exact string against a comment's reply ID in addOneCommentToList; a
	 * repeated ID is simply stored twice.
	 */
	public void addToDeletedList(String replyId){
		mDeletedComments.add(replyId);
	}
	/**
	 * Replaces the contents of the existing list instead of the reference; passing null just
	 * empties it.
	 */
	public void setDeletedList(List<String> deletedList){
		mDeletedComments.clear();
		if (deletedList!=null) {
			mDeletedComments.addAll(deletedList);
		}
	}

	public void setRetInfo(String info){
		this.info = info;
	}

	/**
	 * 新接口参数，获取几条数据
	 * @return
	 */
	public String getEgid() {
		return egid;
	}
	public void setEgid(String egid) {
		this.egid = egid;
	}
	/**
	 * 新接口参数，获取获取当前页的起点
	 * @return
	 */
	public String getLastSetId() {
		return StringUtils2.nullToEmpty(last_set_id);
	}
	public void setLastSetId(String last_set_id) {
		this.last_set_id = last_set_id;
	}
	public void setHotIds(List<String> hotIds) {
		this.hotIds = hotIds;
	}
	public void setRoseVoteIconItems(List<CommentVoteIconItem> voteIconItems) {
		this.voteIconItems = voteIconItems;
	}

	/**
	 * 上一次请求中 ，最后一个评论的评论ID
	 * @return 上一次请求中 ，如果是第一次, 返回 0 ；如果是新请求，返回最后一个评论的评论ID
	 */
	public String getLastReplyID() {
		return StringUtils2.nullToZeroPointZero(lastReplyID);
	}
	public void setLastReplyID(String lastReplyID) {
		this.lastReplyID = lastReplyID;
	}

	/**
	 * 根据传入Boolean值，切换请求的时候是否需要清空去重HashMap
	 */
	protected void initHashMap(boolean isChangeAcc){
		// The map is created on first use and cleared only on an account change, so otherwise IDs
		// from earlier merges keep deduplicating later pages.
		if (null==mHashMap) {
			mHashMap = new HashMap<String, String>();
		}else if(null!=mHashMap&&isChangeAcc){
			mHashMap.clear();
		}
	}

	/**
	 * 新进来的评论（相对于本地数据来说，新进来的评论）
	 * 主要用于 最新的评论按钮
	 */
	public int newArriveCommentsCount=0;

	/**
	 * 上一次请求中 ，最后一个评论的时间
	 */
	public Long lastTimeBigestID = 0L;

	/**
	 * Used as the threshold in addOneCommentToList: a network comment counts as newly arrived only
	 * when this is above 0 and its numeric reply ID is larger.
	 */
	public Long getLastTimeBigestID() {
		return lastTimeBigestID;
	}
	public void setLastTimeBigestID(Long lastTimeBigestID) {
		this.lastTimeBigestID = lastTimeBigestID;
	}

	/**
	 * Nothing is removed when the comment ID is null.
	 */
	private void delCachedRoseComment(String CommentID,String replyID){
		if (null!=CommentID) {
			CommentCacheManager.getInstance().removeCachedComment(CommentID,replyID);
		}
	}

	/**
	 * Runs each array through addOneCommentToList, which appends to and returns the same list; a
	 * null or empty source returns toList unchanged.
	 */
	protected List<RoseComment[]> addCommentsToList(List<RoseComment[]> fromList, List<RoseComment[]> toList, boolean addAll){
		if (null!=fromList&&fromList.size()>=1) {
			for(RoseComment[] rCs:fromList){
				toList = addOneCommentToList(toList, rCs, addAll);
			}
		}
		return toList;
	}

	/**
	 * addAll true is the local or cache path and false is the network path; mHashMap must already
	 * exist, since both paths read it.
	 */
	protected List<RoseComment[]> addOneCommentToList(List<RoseComment[]> fromList,RoseComment[] rCs,boolean addAll){
		if (null != rCs && rCs.length > 0 && null!=rCs[(rCs.length-1)]) {
			Long replyIDLong = 0L;
			RoseComment oneComment = rCs[(rCs.length-1)];
			// Comments reported under the current account are dropped before any dedup or
			// counting.
			if (getReportComment(oneComment.getCommentID(),oneComment.getReplyId())){
				return fromList;
			}
			String replyID = null != oneComment.getReplyId() ?
					oneComment.getReplyId() : "";
			// Any reply ID that cannot be parsed, the empty one included, becomes 0 and so is
			// never counted as new.
			replyIDLong = StringUtils2.parseLongOrDefault(replyID, 0l);
			//删除的列表中能找到，就return
			if (mDeletedComments.contains(replyID)) {
				return fromList;
			}
			if (!addAll) {
				//计算新评论数量，这些都是新评论（第一个评论的ID最大，而最后一个评论的ID最小）
				//在加最新评论的时候，统计本地和服务器评论的，本地评论的最大ID
				if(getLastTimeBigestID()>0l&&replyIDLong>getLastTimeBigestID()){
					newArriveCommentsCount++;
				}

				// Ends up holding the reply ID of the last network comment processed, even one
				// dropped as a duplicate.
				lastReplyID = replyID;
				//如果是网络获取的数据，只有之前没有进来过的才需要加，不然就要删除
				if (replyID.equals("")
						||!mHashMap.containsKey(replyID)) {
					// Network comments with an empty ID are always added, and each overwrites the
					// same "" key.
					mHashMap.put(replyID, "nor_rose_normal");
					fromList.add(rCs);
					if (null == roseCommentsListAll) {
						roseCommentsListAll = new ArrayList<RoseComment[]>();
					}
					roseCommentsListAll.add(rCs);
				}else {
					// The ID is already present; if a cached local copy put it there, that copy is
					// removed from CommentCacheManager. The list keeps the local entry and the
					// network entry is not added.
					if (mHashMap.get(replyID).equals("vir_rose_comment")) {
						delCachedRoseComment(oneComment.getCommentID(),replyID);
					}
				}

			}else if (addAll) {
				// Local entries need a non-empty, unseen reply ID, and they are tagged so a later
				// network copy can recognise them.
				if (!replyID.equals("")
						&&!mHashMap.containsKey(replyID)) {
					mHashMap.put(replyID, "vir_rose_comment");
					fromList.add(rCs);
				}
			}
		}
		return fromList;
	}

	/**
	 * 将两个请求的鲜花评论列表合并成一个列表，同时去重
	 */
	public List<IRoseMsgBase> makeTwoRoseCommentsListToOne(List<RoseComment[]> localList,
															 List<RoseComment[]> dataList,
															 boolean isChangeAcc,boolean toComment){
		List<RoseComment[]> listToReturn = new ArrayList<RoseComment[]>();
		initHashMap(isChangeAcc);
		// A fresh list on account change, so comments from the previous account are not kept.
		if (isChangeAcc) {
			roseCommentsListAll = new ArrayList<RoseComment[]>();
		}

		//无论是在本地缓存获取还是网络上获取，都必须先加
		if (null!=localList&&localList.size()>0) {

			// Without network data, only local comments go in, all through the local path.
			if (null==dataList||dataList.size()<=0) {
				//没有之前获取的，获取的是当页
				listToReturn = addCommentsToList(localList, listToReturn, true);
			}else if (null!=dataList&&dataList.size()>0) {
				// Each side's element is an array whose last item carries the publish time. A time
				// that is not numeric makes Long.parseLong throw, and nothing here catches it.
				RoseComment[] theLastFromLocalArray = localList.get(localList.size()-1);
				RoseComment[] theFirstFromDataArray = dataList.get(0);

				// If the oldest local comment is newer than the newest network one, the lists do
				// not overlap. Example: local 300, 200 and network 150, 100 give 200 > 150, so the
				// two are simply concatenated.
				if ((Long.parseLong(theLastFromLocalArray[(theLastFromLocalArray.length-1)].getPubTime()))
						>(Long.parseLong(theFirstFromDataArray[(theFirstFromDataArray.length-1)].getPubTime()))
						) {
					//普通的按顺排序，再直接加到listToReturn就可以了
					listToReturn = addCommentsToList(localList, listToReturn,true);
					listToReturn = addCommentsToList(dataList, listToReturn,false);
				}else {

					//从上一次服务器返回最后一个评论的评论发出时间开始，进行列表数据合并
					//两个列表的元素都会从小角标到大地按评论发出时间从大到小挨个排下来
					int countOfLocalList = 0;
					int countOfDataList = 0;
					RoseComment[] innerRoseCommentsArray = null;
					RoseComment[] dataRcommentsArray = null;
					// Merges by descending publish time, and on equal times the local comment goes
					// first. Example: local 300, 200 and network 250, 100 give 300, 250, 200, with
					// 100 added after the loop.
					while (countOfDataList<dataList.size()&&countOfLocalList<localList.size()) {
						dataRcommentsArray = dataList.get(countOfDataList);
						innerRoseCommentsArray = localList.get(countOfLocalList);
						//如果两个列表都还有
						if (null!=dataRcommentsArray&&null!=innerRoseCommentsArray) {
							//	判断，取大者
							//拆包拆到最小的RoseCommentIme[0]，获得发出时间，从与上一次服务器返回最后一个评论的评论发出时间相同处开始，取出数据列表所有的评论放进合并后的列表
							if ((Long.parseLong(dataRcommentsArray[(dataRcommentsArray.length-1)].getPubTime()))
									>(Long.parseLong(innerRoseCommentsArray[(innerRoseCommentsArray.length-1)].getPubTime()))
									) {
								//取大，就是返回的网络数据，往合并后的列表里放，只要放以后，当前页自加
								listToReturn = addOneCommentToList(listToReturn,dataRcommentsArray,false);
								countOfDataList++;
							}else {
								//取大，就是本地的数据，往合并后的列表里放，只要放以后，当前页自加
								listToReturn = addOneCommentToList(listToReturn,innerRoseCommentsArray,true);
								countOfLocalList++;
							}
							continue;
						}else {
							//如果两个都为空，两边都跳过
							if (null==innerRoseCommentsArray&&null==dataRcommentsArray) {
								countOfDataList++;
								countOfLocalList++;
								continue;
							}
						}
						//有本地的没有服务器的
						if (null!=innerRoseCommentsArray&&null==dataRcommentsArray) {
							listToReturn = addOneCommentToList(listToReturn,innerRoseCommentsArray,true);
							countOfLocalList++;
							continue;
						}
						//有服务器的没有本地的
						if (null==innerRoseCommentsArray&&null!=dataRcommentsArray) {
							listToReturn = addOneCommentToList(listToReturn,dataRcommentsArray,false);
							countOfDataList++;
						}
					}

					//对剩下来的网络数据接着存,不然就只会有本地的数据
					for (;countOfDataList<dataList.size();countOfDataList++) {
						listToReturn = addOneCommentToList(listToReturn,dataList.get(countOfDataList),false);
					}
					//bnext为"1"时不再加剩余的本地数据
					for (;countOfLocalList<localList.size()&&!"1".equals(bnext);countOfLocalList++) {
						listToReturn = addOneCommentToList(listToReturn,localList.get(countOfLocalList),true);
					}
				}
			}
		}else {
			// Without local data, the network list goes in alone.
			if (null!=dataList&&dataList.size()>0) {
				//没有之前获取的，获取的是当页
				listToReturn = addCommentsToList(dataList, listToReturn,false);
			}
		}
		try{
			// A count of "" or other non-numeric text makes parseInt throw; the catch prints it
			// and leaves count unchanged.
			if (Integer.parseInt(getCount())<listToReturn.size()) {
				setCount(listToReturn.size()+"");
			}}catch(Exception e){
				e.printStackTrace();
			}

		return convertCommentsToIRoseMsgBase(listToReturn);
	}
	/**
	 * Returns the reply ID of the first entry whose array and last element are non-null, which may
	 * itself be null; with no such entry it returns "0".
	 */
	public String getBigestCommentReplyID() {
		if (null!=listFromNet&&listFromNet.size()>0){
			for (int i=0;i<listFromNet.size();i++) {
				RoseComment[] rCs = listFromNet.get(i);
				if (null!=rCs&&null!=rCs[(rCs.length-1)]) {
					return rCs[(rCs.length-1)].getReplyId();
				}
			}}
		return "0";
	}
	/**
	 * 将Comments转化成兼容的RoseComments
	 * @param listToConvert
	 * @return
	 */
	public List<RoseComment[]> convertCommentsToRoseComments(List<Comment[]> listToConvert){
		// Null or empty arrays are dropped; every other array becomes a RoseComment array of the
		// same length with the indexes kept.
		List<RoseComment[]> listToReturn = new ArrayList<RoseComment[]>();
		if (null!=listToConvert&&listToConvert.size()>0) {
			RoseComment[] RCsAry = null;
			for (Comment[] ary:listToConvert) {
				if (null!=ary&&ary.length>0) {
					RCsAry = new RoseComment[ary.length];
					for (int i=ary.length-1;i>=0;i--) {
						//把Comment的数据封装进RoseComment里面去
						RCsAry[i] = new RoseComment(ary[i]);
						//发表失败的保持失败状态，其余标为虚拟评论
						RCsAry[i].setStatus(RoseComment.ERROR_PUBLISHED.equals(ary[i].getStatus())?
								RoseComment.ERROR_PUBLISHED:"vir_rose_comment");
						//设置这个RoseComment可送花
						RCsAry[i].getRose_data().setRelation("1");
						//设置这个RoseComment的用户是登陆的
						RCsAry[i].getRose_data().setType("1");
						//以回复ID作为RoseData的ID
						RCsAry[i].getRose_data().setId(RCsAry[i].getReplyId());
					}
					listToReturn.add(RCsAry);
				}
			}
		}
		return listToReturn;
	}

	/**
	 * 所有评论转化为IRoseMsgBase
	 * @param listToConvert
	 * @return
	 */
	public synchronized List<IRoseMsgBase> convertCommentsToIRoseMsgBase(List<RoseComment[]> listToConvert){
		// listToConvert must not be null; null arrays are skipped. Each array becomes one
		// RoseDataConvertComments item, and the call is synchronized on this instance.
		List<IRoseMsgBase> listToReturn = new ArrayList<IRoseMsgBase>();
		if (listToConvert.size()>0) {
			for(RoseComment[] rClst : listToConvert){
				if(null!=rClst){
					listToReturn.add(new RoseDataConvertComments(rClst));
				}
			}
		}
		return listToReturn;
	}

	/**
	 * Wraps each entry of the default list, creating that list if it is null.
	 */
	public synchronized List<IRoseMsgBase> convertDefaultList(){
		List<IRoseMsgBase> listToReturn = new ArrayList<IRoseMsgBase>();
		for(RoseComment[] rClst : getListDefault()){
			listToReturn.add(new RoseDataConvertComments(rClst));
		}
		return listToReturn;
	}

	/**
	 * 获取热门评论列表
	 * @return
	 */
	public List<RoseComment[]> getRoseHotCommentList() {
		if(null == listHotComments){
			listHotComments = new ArrayList<RoseComment[]>();
		}
		return listHotComments;
	}

	public String getCount() {
		// Null becomes "" and surrounding whitespace is removed, so "" is what makes parseInt fail
		// in the merge.
		return StringUtils2.nullToEmpty(count).trim();
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getRet() {
		return StringUtils2.nullToEmpty(ret).trim();
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getBnext() {
		return StringUtils2.nullToEmpty(bnext);
	}
	public void setBnext(String bnext) {
		this.bnext = bnext;
	}

	/**
	 * 获取错误信息
	 * @return
	 */
	public String getRetInfo(){
		return StringUtils2.nullToEmpty(info);
	}

	/**
	 * 将从 服务器 获取的数据 设置进本地保存起来
	 * @param setRoseCommentsList
	 */
	public void setRoseCommentsList(List<RoseComment[]> setRoseCommentsList){
		// Stores the reference itself, so later changes to the caller's list show up here.
		listFromNet = setRoseCommentsList;
	}

	public void setRoseHotCommentList(List<RoseComment[]> roseCommentsList) {
		listHotComments = roseCommentsList;
	}

	/**
	 * 获取 服务器 端获取并转化好的
	 * @return
	 */
	public List<RoseComment[]> getRoseCommentsList(){
		if (null==listFromNet) {
			listFromNet = new ArrayList<RoseComment[]>();
		}
		return listFromNet;
	}

	/**
	 * 返回已经判断重复之后的所有评论
	 * @return
	 */
	public List<RoseComment[]> getRoseCommentsListALL(){
		if (null == roseCommentsListAll) {
			roseCommentsListAll = new ArrayList<RoseComment[]>();
		}
		return roseCommentsListAll;
	}
	/**
	 * 只将从服务器获取的本地没有进到列表内的评论加进来
	 * @param roseCommentsList 要增加的列表
	 */
	public void addRoseCommentsList(List<RoseComment[]> roseCommentsList) {
		// Inserts the whole batch at the front in its own order, ahead of what was already there;
		// no ID check is made here.
		if (null!=roseCommentsList&&roseCommentsList.size()>0) {
			if (null==listFromNet) {
				listFromNet = new ArrayList<RoseComment[]>();
			}
			listFromNet.addAll(0,roseCommentsList);
		}
	}

	/**
	 * 获取评论缓存列表
	 * @param sp
	 * @return
	 */
	public List<RoseComment[]> getRoseCommentsFromLocalCache(String sp){
		List<Comment[]> listCachedComments = null;
		List<RoseComment[]> listConverted = null;
		// The cache is read only when a uin is present; otherwise, or when nothing converts, an
		// empty list is stored in listFromCache and returned.
		if (LoginPopManager.getUin().length()>0) {
			listCachedComments = CommentCacheManager.getInstance().getCachedComments(sp);
			if (null!=listCachedComments&&listCachedComments.size()>0) {
				listConverted = convertCommentsToRoseComments(listCachedComments);
			}
		}
		if (null==listConverted||listConverted.size()<1) {
			listConverted = new ArrayList<RoseComment[]>();
		}
		listFromCache = listConverted;
		return listConverted;
	}


	public List<RoseComment[]> getCachedRoseComments() {
		if (null==listFromCache) {
			listFromCache = new ArrayList<RoseComment[]>();
		}
		return listFromCache;
	}

	/**
	 * 获取是否已举报过该评论
	 * @param commentId
	 * @param replyId
	 * @return
	 */
	public static boolean getReportComment(String commentId,String replyId) {
		// The flag is stored per account in the "sp_report_comment" preferences under key
		// cacheKey_commentId_replyId, for example "k_c1_r9", and defaults to false; a null ID
		// appears as "null" in the key.
		String accountCode = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
		SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences("sp_report_comment", Context.MODE_PRIVATE);
		boolean reported = sp.getBoolean(accountCode + "_" + commentId + "_" + replyId, false);
		return reported;
	}
}
