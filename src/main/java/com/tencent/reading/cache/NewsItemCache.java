/*
 * Keeps one channel's list of Items in memory and in a cache file, and hands it to a CacheCallback
 * in pages of 20. The constructor that takes a callback reads the file on a background task; page
 * and refresh calls made before that read ends are recorded and replayed on the Handler once
 * mIsReady is set. A refresh fetches the channel's ordered id list and rebuilds the whole list. A
 * page request fetches full data only for items that have no article type yet, and merges them in
 * place. Replies come back through the three HttpCallback methods, and each change to the list
 * queues a background write of a snapshot to the file.
 */
package com.tencent.reading.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.constants.AppConfig;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.managers.RemoteConfig.FullScreenPicMgr;
import com.tencent.reading.model.pojo.FocusRelationRecommentList;
import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemListChangeInfo;
import com.tencent.reading.model.pojo.ItemsByLoadMore;
import com.tencent.reading.model.pojo.ItemsByRefresh;
import com.tencent.reading.model.pojo.PhotoChangeInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.CacheUtils;
import com.tencent.reading.utils.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class NewsItemCache implements HttpCallback, Serializable {

	private static final long serialVersionUID = 266301265128172964L;

	public static final String UPDATE_CACHE_LIST_FLAG = "UpdateCacheList";
	
	private static final String TAG = NewsItemCache.class.getSimpleName();

	/**
	 * Page p covers indexes p*20 up to (p+1)*20 of mCacheList, cut off at the list size.
	 */
	protected static final int CACHE_PAGE_SIZE = 20;

	private Context mContext;
	/**
	 * Set when a request is sent and cleared by each HttpCallback method; while it is set, new
	 * network loads report onQuerying instead of sending.
	 */
	protected boolean mIsQuerying = false;
	/**
	 * Last page asked for through getCacheDataByPage; it is replayed after the file read and used
	 * as the page in item-reply timing reports.
	 */
	protected int mQueryPage = 0;
	/**
	 * Page whose missing items are being fetched; the item reply uses it to choose the sublist it
	 * passes to onLoaded.
	 */
	private int mLoadingPage = 0;
	protected String mChannel;
	protected List<Item> mCacheList = new ArrayList<Item>();
	/**
	 * Guarded by mReadLock and set only by read(), after the file has been parsed or discarded.
	 */
	protected boolean mIsReady = false;
	boolean mHasQueryBeforReady = false;
	protected boolean mHasRefreshBeforReady = false;
	private boolean careAboutItemChanges = false;
	/**
	 * Guards mIsReady and the two before-ready flags, so a call either sees the cache ready or
	 * leaves a flag that read() then replays.
	 */
	protected Object mReadLock = new Object();
	/**
	 * Serializes background writes so two snapshots are never written to the file at once.
	 */
	Object mWriteLock = new Object();
	/**
	 * Created on the constructing thread's Looper, so calls that read() replays run back on that
	 * thread.
	 */
	Handler mHandler = new Handler();
	protected CacheCallback mCallback;
	protected File mCacheFile;
	/**
	 * Commands sent but not yet answered, kept so that cancelPendingRequest can cancel them.
	 */
	private ArrayList<HttpCommand> mPendingRequest = new ArrayList<HttpCommand>();

	/**
	 * Sets no callback or cache file and does not call read(); within this class nothing else sets
	 * mIsReady, so page and refresh calls are only recorded.
	 */
	public NewsItemCache(Context context, String channel) {
		mContext = context;
		mChannel = channel;
	}

	public NewsItemCache(Context context, String channel, CacheCallback cachecallback) {
		mContext = context;
		mChannel = channel;
		mCallback = cachecallback;
		// The channel name is appended directly to AppConfig.cacheDir, with no separator added
		// here.
		mCacheFile = new File(AppConfig.cacheDir + channel);
		read();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onHttpRecvOK(HttpCommand command, Object obj) {
		if (command.getTag().equals(HttpTag.NEWS_NEWS_TOP)) {
			// Refresh timing is always reported as page 0, with result code "0" for a received
			// reply.
			endTrack(0, "0");

			ItemsByRefresh respbbrobj = (ItemsByRefresh) obj;
			if (respbbrobj != null) {
				FullScreenPicMgr.timestamp = respbbrobj.getTimestamp();
				// When ret is not "0", neither onLoaded nor onError is called for this reply.
				if (respbbrobj.getRet().equals("0")) {
					// Only the first id-list entry is used; it carries both the ordered ids and
					// the news bodies.
					Item[] tmpArray = respbbrobj.getIdlist()[0].getNewslist();

					// The list is rebuilt only when news or photo changes came back; otherwise the
					// current list is passed on as it is.
					if ((tmpArray != null && tmpArray.length > 0) || respbbrobj.getChangeInfo().getPhotolist().length > 0) {
						generateCacheData(respbbrobj.getIdlist()[0].getIds(), respbbrobj.getIdlist()[0].getNewslist(), respbbrobj.getChangeInfo());
					}
					if (mCallback != null) {
						// The callback gets a copy, so later in-place changes to mCacheList do not
						// alter what it holds.
						mCallback.onLoaded(HttpTag.NEWS_NEWS_TOP, mChannel, new ArrayList<Item>(mCacheList));
					}
					
					// Stores the server's version for this channel, or an empty string when the
					// version is missing or blank.
					ChannelVersionPrefs.saveVersion(mChannel, (respbbrobj.getVersion() != null && respbbrobj.getVersion().trim().length() > 0) ? respbbrobj.getVersion() : "");
				}
			} else {
				if (mCallback != null) {
					mCallback.onError(HttpTag.NEWS_NEWS_TOP, mChannel);
				}				
			}
		} else if (command.getTag().equals(HttpTag.NEWS_LIST_ITEMS)) {
			endTrack(mQueryPage, "0");

			ItemsByLoadMore respbbrobj = (ItemsByLoadMore) obj;
			if (respbbrobj != null && respbbrobj.getNewslist() != null) {
				// This flag marks the change-only request sent by getCacheDataByPage; only photo
				// changes are applied, and onUpdated is fired instead of onLoaded.
				if (command.getExtra() instanceof String && UPDATE_CACHE_LIST_FLAG.equals((String)command.getExtra())) {
					updateItemChangeInfo(respbbrobj.getChangeInfo());	
					if (mCallback != null) {
						mCallback.onUpdated();
					}
				} else {
					mergeCacheData(respbbrobj.getNewslist(), respbbrobj.getChangeInfo());
					// Example: with mLoadingPage 2 and 45 cached items, start is 40 and end is
					// min(60, 45) = 45. The sublist is a view of mCacheList, not a copy.
					int startPosition = mLoadingPage * CACHE_PAGE_SIZE;
					int endPosition = startPosition + CACHE_PAGE_SIZE > mCacheList.size() ? mCacheList.size() : startPosition + CACHE_PAGE_SIZE;
					if (mCallback != null) {
						mCallback.onLoaded(HttpTag.NEWS_LIST_ITEMS, mChannel, mCacheList.subList(startPosition, endPosition));
					}
				}
			} else {
				if (mCallback != null) {
					mCallback.onError(HttpTag.NEWS_LIST_ITEMS, mChannel);
				}
			}
		}
		// Every reply, whether used or not, leaves the pending list and frees the cache for the
		// next query.
		removePendingRequest(command);
		mIsQuerying = false;
	}

	/**
	 * Ends the timing begun by reportStart, then reports the result on a clone so that resCode
	 * goes only into the result event.
	 */
	protected void endTrack(int page, String resCode) {
		Properties pts = getPts(page);
		Properties clone = (Properties) pts.clone();
		ReportManager.reportEnd(Application.getContext(), "itil_load_channel_time", pts);
		clone.setProperty("resCode", "" + resCode);
		ReportManager.reportResult(Application.getContext(), "itil_load_channel_time_result", clone);
	}

	@Override
	public void onHttpRecvError(HttpCommand command, HttpCode errorCode, String msg) {
		if (command.getTag().equals(HttpTag.NEWS_NEWS_TOP)) {
			// Failed replies report result code "1", using the same page rules as the success
			// path.
			endTrack(0, "1");
			if (mCallback != null) {
				mCallback.onError(HttpTag.NEWS_NEWS_TOP, mChannel);
			}
		} else if (command.getTag().equals(HttpTag.NEWS_LIST_ITEMS)) {
			endTrack(mQueryPage, "1");
			if (mCallback != null) {
				mCallback.onError(HttpTag.NEWS_LIST_ITEMS, mChannel);
			}
		}
		removePendingRequest(command);
		mIsQuerying = false;
	}

	/**
	 * A cancelled request fires no callback and no timing report; it only frees the query state.
	 */
	@Override
	public void onHttpRecvCancelled(HttpCommand command) {
		removePendingRequest(command);
		mIsQuerying = false;
	}

	public void getLatestData() {
		synchronized (mReadLock) {
			if (mIsReady == false) {
				mHasRefreshBeforReady = true;
				return;
			}
		}
		// Checked outside mReadLock. A second refresh during a running query only gets onQuerying.
		if (mIsQuerying == true) {
			if (mCallback != null) {
				mCallback.onQuerying(HttpTag.NEWS_NEWS_TOP, mChannel);
			}
		} else {
			mIsQuerying = true;
			if (mCallback != null) {
				mCallback.onLoading(HttpTag.NEWS_NEWS_TOP, mChannel);
			}
			// The "news_news_mb" channel, in any case, uses its own request; every other channel
			// uses createChannelRequest.
			sendHttpDataRequset(mChannel.equalsIgnoreCase("news_news_mb") ? ApiRequestFactory.getInstance().createNewsMbRequest() : ApiRequestFactory.getInstance()
					.createChannelRequest(mChannel), NewsItemCache.this);
			// The start of the timing that endTrack closes when the reply or error arrives.
			ReportManager.reportStart(Application.getContext(), "itil_load_channel_time", getPts(0));
		}
	}

	private Properties getPts(int page) {
		Properties properties = new PropertiesSafeWrapper();
		properties.setProperty("channelId", "" + mChannel);
		properties.setProperty("page", "" + page);
		return properties;
	}

	/**
	 * mQueryPage is set before the ready check, so a replay after the file read uses the latest
	 * page asked for.
	 */
	public void getCacheDataByPage(int page) {
		mQueryPage = page;
		synchronized (mReadLock) {
			if (mIsReady) {
				// An empty cache falls back to a full refresh instead of serving a page.
				if (mCacheList == null || mCacheList.size() == 0) {
					getLatestData();
				} else {
					// Out-of-range pages do nothing and fire no callback. Example: with 45 items,
					// page 2 is served (40 < 45) but page 3 is not (60 >= 45).
					if (mCacheList != null && page >= 0 && (page * CACHE_PAGE_SIZE) < mCacheList.size()) {
						int startPosition = page * CACHE_PAGE_SIZE;
						int endPosition = startPosition + CACHE_PAGE_SIZE > mCacheList.size() ? mCacheList.size() : startPosition + CACHE_PAGE_SIZE;
						List<Item> items = mCacheList.subList(startPosition, endPosition);
						// Items with no article type still need their full data from the network;
						// an empty result means the page is complete.
						String needItem = getNeedLoadFromNetItemIds(items);
						if (needItem == null || needItem.equals("")) {
							// When the page is complete and change tracking is on, pages after 0
							// send a request with no ids to load, marked with the update flag, to
							// get only change info. The cached items are still delivered at once
							// below.
							if (careAboutItemChanges && page > 0) {
								mIsQuerying = true;
								HttpCommand httpCommand = ApiRequestFactory.getInstance().createItemsRequest("", mChannel, careAboutItemChanges?getAllItemIds(items):null);
								httpCommand.setExtra(UPDATE_CACHE_LIST_FLAG);
								sendHttpDataRequset(httpCommand, NewsItemCache.this);
							}
							// A copy, so the callback is not given a view that later list changes
							// could affect.
							ArrayList<Item> returnitems = new ArrayList<Item>(items);
							if (mCallback != null) {
								mCallback.onLoaded(HttpTag.NEWS_LIST_ITEMS, mChannel, returnitems);
							}
						} else {
							if (mIsQuerying) {
								if (mCallback != null) {
									mCallback.onQuerying(HttpTag.NEWS_LIST_ITEMS, mChannel);
								}
							} else {
								mIsQuerying = true;
								// Recorded so the reply slices out the same page that was
								// requested.
								mLoadingPage = page;
								if (mCallback != null) {
									mCallback.onLoading(HttpTag.NEWS_LIST_ITEMS, mChannel);
								}
								sendHttpDataRequset(mChannel.equalsIgnoreCase("news_news_mb") ? ApiRequestFactory.getInstance().createNewsMbItemsRequest(needItem) : ApiRequestFactory
										.getInstance().createItemsRequest(needItem, mChannel, careAboutItemChanges?getAllItemIds(items):null), NewsItemCache.this);
								ReportManager.reportStart(Application.getContext(), "itil_load_channel_time", getPts(mQueryPage));
							}
						}
					}
				}
			} else {
				mHasQueryBeforReady = true;
			}
		}
	}

	/**
	 * Runs on TaskManager. Any failure, including a missing file, clears the list and deletes the
	 * file, so the cache starts empty.
	 */
	protected void read() {
		TaskManager.execute(new Runnable() {

			@Override
			public void run() {
				mCacheList = new ArrayList<Item>(200);
				Parcel parcel = Parcel.obtain();
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(mCacheFile);
					byte[] buffer = new byte[(int) mCacheFile.length()];
					fis.read(buffer);
					parcel.unmarshall(buffer, 0, buffer.length);
					// Unmarshalling leaves the position at the end; it must be reset to 0 before
					// the list can be read back.
					parcel.setDataPosition(0);
					mCacheList = parcel.createTypedArrayList(Item.CREATOR);
				} catch (Throwable ex) {
					mCacheList.clear();
					mCacheFile.delete();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception e) {
						}
					}
					parcel.recycle();
				}

				// Uses the same lock that getLatestData and getCacheDataByPage check, so a flag
				// set just before this block is still seen here.
				synchronized (mReadLock) {
					mIsReady = true;
					// Replays are posted instead of called, so they run on the Handler's thread
					// and not on the background task.
					if (mCacheList != null && mHasQueryBeforReady) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								getCacheDataByPage(mQueryPage);
							}
						});
					}
					if (mHasRefreshBeforReady) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								getLatestData();
							}
						});
					}

				}
			}
		});
	}

	/**
	 * The snapshot is taken on the calling thread, so list changes after this call do not reach
	 * the bytes written. An empty list is not written, and the old file is left in place.
	 */
	private void write() {
		final ArrayList<Item> temp = new ArrayList<Item>(mCacheList);
		TaskManager.execute(new Runnable() {

			@Override
			public void run() {
				synchronized(mWriteLock){
					if (temp.size() > 0) {
						Parcel parcel = Parcel.obtain();
						parcel.writeTypedList(temp);
						// On failure the file is deleted, so the next read() finds none and starts
						// empty.
						if(!CacheUtils.writeBytes(mCacheFile.getPath(), parcel.marshall(), false))
							mCacheFile.delete();
						parcel.recycle();
					}
				}
			}
		});
	}

	/**
	 * Attaches each photo change to the item in map with the same id; ids with no item in map are
	 * skipped.
	 */
	private void updateMappedItems(HashMap<String, Item> map, ItemListChangeInfo changeInfo) {
		if (map != null && changeInfo != null) {
			for(PhotoChangeInfo p : changeInfo.getPhotolist()) {
				if (p != null && !StringUtils2.isEmpty(p.getId())) {
					Item itemtmp = map.get(p.getId());
					if (itemtmp != null) {
						itemtmp.setChangeInfo(p);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds mCacheList in the order of oldIdList. Items come from a map filled first from the
	 * cache and then from the network, so a network item replaces a cached one with the same id.
	 * Listed ids with no item become bare new Item(id) objects, which getNeedLoadFromNetItemIds
	 * later picks up for loading. Example: ids [a, b] with a cached and b unknown gives [cached a,
	 * new Item("b")].
	 */
	private void generateCacheData(Id[] oldIdList,Item[] newDataList, ItemListChangeInfo changeInfo) {
		//取缓存的Item
		HashMap<String, Item> map = new HashMap<String, Item>(256);
		if (mCacheList != null && mCacheList.size() > 0) {
			for(Item r : mCacheList) {
				if (r != null && r.getTitle() != null && r.getTitle().length() > 0) {
					// Items of article type "10" with no Mb_data are left out of the map, so a
					// listed id is rebuilt for them as a bare item.
					if ("10".equals(r.getArticletype()) && r.getMb_data() == null) {
						continue;
					}
					map.put(r.getId(), r);
				}
			}
		}
		//取网络的Item
		if(newDataList != null && newDataList.length > 0) {
			for (int i=0; i<newDataList.length; i++) {
				final Item newData = newDataList[i];
				if (newData != null && newData.getTitle() != null && newData.getTitle().length() > 0) {
					if ("10".equals(newData.getArticletype()) && newData.getMb_data() == null) {
						continue;
					}
					map.put(newData.getId(), newData);
				}
			}
		}
		// Cached items whose id is absent from oldIdList are dropped here.
		mCacheList = new ArrayList<Item>();
		
		HashMap<String, FocusRelationRecommentList> recommMap = new HashMap<String, FocusRelationRecommentList>();
		if(changeInfo != null){
			FocusRelationRecommentList[] relationrecommlist = changeInfo.getRelationRecommlist();
			for(FocusRelationRecommentList r : relationrecommlist) {
				recommMap.put(r.getId(), r);
			}
		}
		
		if (oldIdList != null) {
			for (int i=0; i<oldIdList.length; i++) {
				final Id id = oldIdList[i];
				if(id != null && !TextUtils.isEmpty(id.getId())) {
					String idStr = id.getId();
					Item itemtmp = map.get(idStr);
					if (itemtmp == null) {
						itemtmp = new Item(idStr);
					}
					itemtmp.setCommentNum(id.getComments());
					itemtmp.setVideo_hits(id.getVideo_hits());
					itemtmp.setDay(id.getDay());
					itemtmp.setNight(id.getNight());
					itemtmp.setWidth(id.getWidth());
					itemtmp.setSpecial(id.getSpecial());
					
					// Clears any earlier recommendation list when the reply has none for this id.
					if (recommMap.get(itemtmp.getId()) == null) {
						itemtmp.setRecommList(null);						
					} else {
						itemtmp.setRecommList(recommMap.get(itemtmp.getId()));
					}
					
					itemtmp.setExpid(id.getExpid());
					mCacheList.add(itemtmp);
				}
			}
		}

		// The map holds the same objects that were added to the list, so photo changes set through
		// it show up in mCacheList.
		updateMappedItems(map, changeInfo);
		
		write();
	}

	/**
	 * Joins with commas the ids of non-null items whose article type is null or empty. Example:
	 * types "0", null and "" give "b,c". An exception stops the loop and returns what was built so
	 * far.
	 */
	protected String getNeedLoadFromNetItemIds(List<Item> items) {
		StringBuffer itemIds = new StringBuffer();
		try {
			int i = 0;
			for (Item qqNewsItem : items) {
				i++;
				if ((qqNewsItem != null) && ((qqNewsItem.getArticletype() == null) || (qqNewsItem.getArticletype().length() <= 0))) {
					if (itemIds.length() > 0)
						itemIds.append(',');
					itemIds.append(qqNewsItem.getId());
				}
			}
		} catch (Exception e) {
		}
		return itemIds.toString();
	}

	/**
	 * Comma-joins the ids of all non-null items; a null or empty list gives "".
	 */
	private String getAllItemIds(List<Item> items) {
		String allItemIds = "";
		if (items != null && items.size() > 0) {
			StringBuffer itemIds = new StringBuffer();
			for (Item qqNewsItem : items) {
				if (qqNewsItem != null) {
					if (itemIds.length() > 0)
						itemIds.append(',');
					itemIds.append(qqNewsItem.getId());
				}
			}
			allItemIds = itemIds.toString();
		}
		return allItemIds;
	}
	
	/**
	 * Replaces cached items in place with newly fetched items that have the same id. Counts,
	 * display fields, recommendation list and expid are carried over from the old item. Fetched
	 * items whose id is not cached are ignored. With an empty cache or a null newDataList, it
	 * returns without writing.
	 */
	@SuppressWarnings("unchecked")
	private void mergeCacheData(Item[] newDataList, ItemListChangeInfo changeInfo) {
		if (mCacheList == null || mCacheList.size() == 0 || newDataList == null) {
			return;
		}
		HashMap<String, Item> newitem_map = new HashMap<String, Item>((int) (newDataList.length * 1.5));
		for (Item newData : newDataList) {
			if (newData != null && !TextUtils.isEmpty(newData.getTitle())) {
				newitem_map.put(newData.getId(), newData);
			}
		}
		PhotoChangeInfo[] photoChangeArray = changeInfo != null ? changeInfo.getPhotolist() : new PhotoChangeInfo[0];
		int pcArrayLen = photoChangeArray.length;
		HashMap<String, PhotoChangeInfo> pcMap = new HashMap<String, PhotoChangeInfo>(pcArrayLen * 2);
		for (int i = 0; i < pcArrayLen; i++) {
			PhotoChangeInfo pcItem = photoChangeArray[i];
			if (pcItem != null)
				pcMap.put(pcItem.getId(), pcItem);
		}
		// The do/while(false) lets the early break skip the scan while still reaching write().
		do {
			if (newitem_map.size() == 0 && pcMap.size() == 0)
				break;// jump out
			int cacheSize = mCacheList.size();
			for (int i = 0; i < cacheSize; i++) {
				Item oldData = mCacheList.get(i);
				if (oldData == null)
					continue;
				String oldId = oldData.getId();
				if (newitem_map.containsKey(oldId)) {
					Item newItem = newitem_map.get(oldId);
					newItem.setCommentNum(oldData.getCommentNum());
					newItem.setVideo_hits(oldData.getVideo_hits());
					newItem.setDay(oldData.getDay());
					newItem.setNight(oldData.getNight());
					newItem.setWidth(oldData.getWidth());
					newItem.setSpecial(oldData.getSpecial());
					// Removed so each photo change is applied at most once; the branch below
					// handles ids that had no new item.
					PhotoChangeInfo pcInfo = pcMap.remove(oldId);
					if (pcInfo != null) {
						newItem.setChangeInfo(pcInfo);
					}
					
					newItem.setRecommList(oldData.getRecommList());
					newItem.setExpid(oldData.getExpid());
					
					mCacheList.set(i, newItem);
					newitem_map.remove(oldId);
				} else if (pcMap.containsKey(oldId)) {
					PhotoChangeInfo pcInfo = pcMap.remove(oldId);
					oldData.setChangeInfo(pcInfo);
				}
			}
		} while (false);
		write();
	}

	
	/**
	 * Applies only photo change info to cached items by id, as used for the change-only reply,
	 * then writes the list.
	 */
	private void updateItemChangeInfo(ItemListChangeInfo changeInfo) {
		if (mCacheList == null || mCacheList.size() == 0) {
			return;
		}
		
		PhotoChangeInfo[] photoChangeArray = changeInfo != null ? changeInfo.getPhotolist() : new PhotoChangeInfo[0];
		int pcArrayLen = photoChangeArray.length;
		HashMap<String, PhotoChangeInfo> pcMap = new HashMap<String, PhotoChangeInfo>(pcArrayLen * 2);
		for (int i = 0; i < pcArrayLen; i++) {
			PhotoChangeInfo pcItem = photoChangeArray[i];
			if (pcItem != null)
				pcMap.put(pcItem.getId(), pcItem);
		}
		
		do {
			if (pcMap.size() == 0)
				break;// jump out
				
			int cacheSize = mCacheList.size();
			for (int i = 0; i < cacheSize; i++) {
				Item oldItem = mCacheList.get(i);
				if (oldItem == null)
					continue;

				PhotoChangeInfo pcInfo = pcMap.remove(oldItem.getId());
				if (pcInfo != null) {
					oldItem.setChangeInfo(pcInfo);
				}
			}
		} while (false);
		write();
	}

	/**
	 * Only the first item with a matching id is updated. The write is queued even when no id
	 * matches.
	 */
	public void setRoseLiveStatusCacheItem(Item roseliveItem) {
		if (mCacheList == null || mCacheList.size() == 0 || roseliveItem == null || "".equals(roseliveItem.getId()) || "".equals(roseliveItem.getRoseLiveStatus())) {
			return;
		}
		for (int i = 0; i < mCacheList.size(); i++) {
			Item item = mCacheList.get(i);
			if (roseliveItem.getId().equals(item.getId())) {
				item.setRoseLiveStatus(roseliveItem.getRoseLiveStatus());
				mCacheList.set(i, item);
				break;
			}
		}
		write();
	}
	
	public void setCareAboutItemChanges(boolean careAboutItemChanges) {
		synchronized (mReadLock) {
			this.careAboutItemChanges = careAboutItemChanges;
		}
	}

	/**
	 * Registered before submitting, so the reply's removePendingRequest always finds the command
	 * already in the list.
	 */
	private void sendHttpDataRequset(HttpCommand command, HttpCallback httpCallback) {
		addPendingRequest(command);
		TaskManager.submit(command, httpCallback);
	}

	private void addPendingRequest(HttpCommand command) {
		synchronized (mPendingRequest) {
			mPendingRequest.add(command);
		}
	}

	private void removePendingRequest(HttpCommand command) {
		synchronized (mPendingRequest) {
			mPendingRequest.remove(command);
		}
	}

	/**
	 * Each command is cancelled with true, and the list is then emptied whatever the cancel
	 * results were.
	 */
	public void cancelPendingRequest() {
		synchronized (mPendingRequest) {
			for (HttpCommand command : mPendingRequest) {
				command.cancel(true);
			}
			mPendingRequest.clear();
		}
	}

	/**
	 * Clears the callback and the in-memory list but not the cache file, then cancels outstanding
	 * requests.
	 */
	public void release() {
		mCallback = null;
		if (mCacheList != null) {
			mCacheList.clear();
		}
		cancelPendingRequest();
	}

}
