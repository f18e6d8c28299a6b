/*
 * Adapts a list view to the Hippy event bridge: it sends refresh, end-reached, footer-appeared,
 * throttled scroll, scroll-for-report and exposure events to the script side, and drives the
 * default loading footer. Scroll callbacks from the listener returned by getOnListScrollListener,
 * and from onSuddenStop, flow into checkScrollForReport and checkOnScrollEvent. Those methods read
 * the parent view's offset, height and first and last visible positions, then build per-row frames
 * in dp. The preload distance is cached from the heights of the last few items and rebuilt only
 * after setPreloadItemNum. Binding a row asks the skin service, when present, to preload images
 * for the next row's render node.
 */
package com.tencent.mtt.hippy.qb.views.listview;

import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.extension.view.DefaultFooterView;
import com.tencent.mtt.hippy.extension.view.UIResourceDimen;
import com.tencent.mtt.hippy.qb.facade.ISkinInterface;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.mtt.hippy.uimanager.RenderNode;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.mtt.hippy.views.list.HippyListAdapter;
import com.tencent.mtt.supportui.views.recyclerview.ContentHolder;
import com.tencent.mtt.supportui.views.recyclerview.LinearLayoutManager;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class HippyQBListViewAdapter extends HippyListAdapter
{
  private boolean mEnableScrollForReport;
  private boolean mEnableExposureReport;
  private boolean mHasOnScrollForReport;
  private boolean mHasExposureReport;
  private boolean mHasOnScroll;
  private boolean mOnPreloadCalled;
  private boolean mHasOnFooterAppeared;
  /**
   * Kept as a non-null list from construction on.
   */
  private List<WeakReference<DataSource>> mPrefetchDataSourceList;
  private RecyclerView.OnListScrollListener mOnListScrollListener;
  private HippyArray mOnScrollVisibleItemArray;
  /**
   * Cached result of calcPreloadThresholdWithItemNumber, valid while mShouldUpdatePreloadDistance
   * is false.
   */
  private int mPreloadDistanceWithItemNumber;
  /**
   * Starts at -1 so the first checkOnScrollEvent call passes the throttle, since any current time
   * minus -1 is far above the throttle.
   */
  private long mLastScrollEventTimeStamp = -1L;
  /**
   * Written by the scroll listener to rate-limit checkScrollForReport; at -1 the first onScroll
   * always reports.
   */
  public long mLastScrollForReportTimeStamp = -1L;
  
  private class OnRefreshEvent
    extends HippyViewEvent
  {
    public OnRefreshEvent(String eventName)
    {
      super(eventName);
    }
  }
  
  private class OnFooterAppearedEvent
    extends HippyViewEvent
  {
    public OnFooterAppearedEvent(String eventName)
    {
      super(eventName);
    }
  }
  
  private OnFooterAppearedEvent mOnFooterAppearedEvent;
  
  /**
   * Each event getter below builds its event object on first use and hands back that same instance
   * on later calls.
   */
  private OnFooterAppearedEvent getOnFooterAppearedEvent()
  {
    if (mOnFooterAppearedEvent == null) {
      mOnFooterAppearedEvent = new OnFooterAppearedEvent("onFooterAppeared");
    }
    return mOnFooterAppearedEvent;
  }
  
  private OnRefreshEvent mOnRefreshEvent;
  
  private OnRefreshEvent getOnRefreshEvent()
  {
    if (mOnRefreshEvent == null) {
      mOnRefreshEvent = new OnRefreshEvent("onRefresh");
    }
    return mOnRefreshEvent;
  }
  
  private class OnScrollForReportEvent
    extends HippyViewEvent
  {
    public OnScrollForReportEvent(String eventName)
    {
      super(eventName);
    }
  }
  
  private OnScrollForReportEvent mOnScrollForReportEvent;
  
  private OnScrollForReportEvent getOnScrollForReportEvent()
  {
    if (mOnScrollForReportEvent == null) {
      mOnScrollForReportEvent = new OnScrollForReportEvent("onScrollForReport");
    }
    return mOnScrollForReportEvent;
  }
  
  private class OnScrollEvent
    extends HippyViewEvent
  {
    public OnScrollEvent()
    {
      super("onScroll");
    }
  }
  
  private OnScrollEvent mOnListScrollEvent;
  
  private OnScrollEvent getOnScrollEvent()
  {
    if (mOnListScrollEvent == null) {
      mOnListScrollEvent = new OnScrollEvent();
    }
    return mOnListScrollEvent;
  }
  
  private boolean mShouldUpdatePreloadDistance;
  private int mPreloadItemNum;
  /**
   * Minimum gap in milliseconds between two onScroll events sent by checkOnScrollEvent.
   */
  int mScrollEventThrottle = 200;
  /**
   * Minimum gap in milliseconds between scroll-for-report checks triggered from onScroll;
   * onScrollEnd and onSuddenStop bypass it.
   */
  int mScrollForReportThrottle = 200;
  private boolean mHasPreload;
  private boolean mHasLoadMore;
  private boolean mHasOnRefresh;
  /**
   * Reused for every scroll snapshot, so each call to getOnScrollDataMap overwrites what earlier
   * callers were handed.
   */
  private HippyMap mOnScrollDataMap;
  private HippyMap mScrollReportResultMap;
  private HippyMap mExposureReportResultMap;
  
  public HippyQBListViewAdapter(RecyclerView listView, HippyEngineContext engineContext){
    super(listView, engineContext);
    mPrefetchDataSourceList = new ArrayList<>();
    // Replaces the superclass loading view with this list's own footer, which the setLoadingStatus
    // overloads then update.
    mDefaultLoadingView = new HippyDefaultFooter(listView.getContext(), true);
  }
  
  /**
   * Returns the shared snapshot map from getOnScrollDataMap, or null when there is no parent view;
   * its contents change on the next scroll event.
   */
  public HippyMap getVisibleItems(){
    return getOnScrollDataMap();
  }
  
  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }
  
  @Override
  public void startRefreshData()
  {
    // The flag records that a refresh was requested; nothing in this class clears it.
    mHasOnRefresh = true;
    getOnRefreshEvent().send(mParentRecyclerView, null);
  }
  
  /**
   * Used both when the list asks for more data and from onClickRetry; the footer is then switched
   * to status 1.
   */
  protected void startLoadMore()
  {
    mHasLoadMore = true;
    getOnEndReachedEvent().send(mParentRecyclerView, null);
    setLoadingStatus(1);
  }
  
  /**
   *  最后一个footer出现
   */
  @Override
  public void notifyLastFooterAppeared(){
    super.notifyLastFooterAppeared();
    // Status 1 is forced unless the footer already shows 1, 100 or 6, so those three states
    // survive the footer coming into view.
    if ((mLoadingStatus != 1) && (mLoadingStatus != 100) && (mLoadingStatus != 6)) {
      setLoadingStatus(1);
    }
    mHasOnFooterAppeared = true;
    getOnFooterAppearedEvent().send(mParentRecyclerView, null);
  }
  

  @Override
  public void notifyEndReached()
  {
    // Once onPreload has fired, the superclass end-reached handling is suppressed until
    // setLoadingStatus(int, String) clears mOnPreloadCalled. It is also skipped for an empty list.
    if ((!mOnPreloadCalled) && (getItemCount() > 0)) {
      super.notifyEndReached();
    }
  }
  
  @Override
  public void onSuddenStop()
  {
    // An abrupt stop runs both checks directly; only checkOnScrollEvent applies its own time
    // throttle here.
    checkScrollForReport();
    checkOnScrollEvent();
  }
  
  /**
   *  到达设置预加载距离时，调用该方法
   */
  @Override
  public void onPreload() {
    mHasPreload = true;
    // Blocks notifyEndReached so the same load is not asked for twice when the real end arrives.
    mOnPreloadCalled = true;
    getOnEndReachedEvent().send(mParentRecyclerView, null);
  }
  
  @Override
  public int getPreloadThresholdInItemNumber()
  {
    return mPreloadItemNum;
  }

  /**
   *  计算预加载距离
   */
  @Override
  public int calcPreloadThresholdWithItemNumber()
  {
    // Sums the heights of the last mPreloadItemNum items, e.g. 10 items of 100 px with
    // mPreloadItemNum 3 add indices 9, 8 and 7 for 300. With 15 requested and 10 items the lower
    // bound clamps to 0 and all ten are summed; with 0 requested the loop never runs and the
    // distance is 0.
    if (mShouldUpdatePreloadDistance) {
      int index = getItemCount() - 1;
      int lowest = getItemCount() - mPreloadItemNum;
      if (lowest < 0) {
        lowest = 0;
      }
      mPreloadDistanceWithItemNumber = 0;
      while (index >= lowest)
      {
        mPreloadDistanceWithItemNumber += getItemHeight(index);
        index--;
      }
      // Only setPreloadItemNum sets the flag again, so item count changes alone do not refresh
      // this cached distance.
      mShouldUpdatePreloadDistance = false;
    }
    return mPreloadDistanceWithItemNumber;
  }
 
  /**
   * Does nothing when the parent HippyQBListView has its footer disabled; the cast assumes the
   * parent is of that type.
   */
  protected void setLoadingStatus(int status, String text)
  {
    if (!((HippyQBListView)mParentRecyclerView).mEnableFooter) {
      return;
    }
    switch (status)
    {
    case 1: 
      // Status 1 returns here, so the footer is not remeasured and mOnPreloadCalled keeps its
      // value.
      setLoadingStatus(status);
      return;
    case 100: 
      if ((mDefaultLoadingView != null) && ((mDefaultLoadingView instanceof DefaultFooterView))) {
        ((DefaultFooterView)mDefaultLoadingView).setLoadingStatus(status, text);
      }
      setLoadingStatus(status);
      break;
    default: 
      // For any other status, the text is applied only when the footer is a DefaultFooterView;
      // both paths fall through to the remeasure below.
      setLoadingStatus(status);
      if ((mDefaultLoadingView != null) && ((mDefaultLoadingView instanceof DefaultFooterView)))
      {
        ((DefaultFooterView)mDefaultLoadingView).setText(text);
        break;
      }
    }
    if (mDefaultLoadingView != null)
    {
      // Measures the footer at its present width and height and lays it out again at its present
      // bounds, so the new status or text shows without a full list layout pass.
      mDefaultLoadingView.measure(
        View.MeasureSpec.makeMeasureSpec(mDefaultLoadingView.getWidth(), 1073741824), 
        View.MeasureSpec.makeMeasureSpec(mDefaultLoadingView.getHeight(), 1073741824));
      mDefaultLoadingView.layout(
        mDefaultLoadingView.getLeft(), mDefaultLoadingView.getTop(), mDefaultLoadingView.getRight(), mDefaultLoadingView.getBottom());
      mDefaultLoadingView.invalidate();
    }
    // Re-enables notifyEndReached after a preload, for every status except 1 and except when the
    // footer is disabled.
    mOnPreloadCalled = false;
  }
  
  @Override
  public void setLoadingStatus(int status)
  {
    // Same footer guard as the two-argument overload, so both paths ignore status changes while
    // the footer is off.
    if (!((HippyQBListView)mParentRecyclerView).mEnableFooter) {
      return;
    }
    super.setLoadingStatus(status);
  }
  
  protected HippyMap getOnScrollDataMap()
  {
    if (mParentRecyclerView == null) {
      return null;
    }
    // Edges are the viewport top and bottom in dp, truncated to int by the cast.
    int startEdge = (int)PixelUtil.px2dp(mParentRecyclerView.mOffsetY);
    int endEdge = (int)PixelUtil.px2dp(mParentRecyclerView.getHeight() + mParentRecyclerView.mOffsetY);
    int startIndex = ((LinearLayoutManager)mParentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    int endIndex = ((LinearLayoutManager)mParentRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
    // When the last visible view is the loading footer, it is dropped from the reported rows, e.g.
    // rows 0 to 9 plus the footer at 10 give a last index of 9.
    if ((endIndex >= 1) && ((mParentRecyclerView.getLayoutManager().findViewByPosition(endIndex) instanceof HippyDefaultFooter))) {
      endIndex--;
    }
    int scrollState = mParentRecyclerView.getScrollState();
    if (mOnScrollVisibleItemArray == null) {
      mOnScrollVisibleItemArray = new HippyArray();
    }
    mOnScrollVisibleItemArray.clear();
    int startPos = 0;
    // The first visible row's y is the sum of every earlier row's height plus its margins of kinds
    // 1 and 3. Inside the visible loop, each next y grows by the previous row's height only.
    for (int i = 0; i < startIndex; i++) {
      startPos += getItemHeight(i) + getItemMaigin(1, i) + getItemMaigin(3, i);
    }
    for (int i = startIndex; i <= endIndex; i++)
    {
      HippyMap item = new HippyMap();
      item.pushInt("x", 0);
      item.pushInt("y", (int)PixelUtil.px2dp(startPos));
      startPos += getItemHeight(i);
      item.pushInt("width", (int)PixelUtil.px2dp(getItemWidth(i)));
      item.pushInt("height", (int)PixelUtil.px2dp(getItemHeight(i)));
      mOnScrollVisibleItemArray.pushMap(item);
    }
    if (mOnScrollDataMap == null) {
      mOnScrollDataMap = new HippyMap();
    }
    mOnScrollDataMap.clear();
    mOnScrollDataMap.pushInt("startEdgePos", startEdge);
    mOnScrollDataMap.pushInt("endEdgePos", endEdge);
    mOnScrollDataMap.pushInt("firstVisibleRowIndex", startIndex);
    mOnScrollDataMap.pushInt("lastVisibleRowIndex", endIndex);
    mOnScrollDataMap.pushInt("scrollState", scrollState);
    mOnScrollDataMap.pushArray("visibleRowFrames", mOnScrollVisibleItemArray);
    return mOnScrollDataMap;
  }
  
  @Override
  public int getDefaultFooterHeight()
  {
    return UIResourceDimen.dimen.uifw_list_loading_height;
  }
  
  protected void checkOnScrollEvent()
  {
    long curTimestamp = System.currentTimeMillis();
    // Example with throttle 200: last send at 1000 ms, a call at 1150 returns early and a call at
    // 1200 sends. The timestamp updates only when the check passes.
    if (curTimestamp - mLastScrollEventTimeStamp < mScrollEventThrottle) {
      return;
    }
    mLastScrollEventTimeStamp = curTimestamp;
    HippyMap data = getOnScrollDataMap();
    // Data is null only when the parent view is null, and then no event is sent.
    if (data != null)
    {
      mHasOnScroll = true;
      getOnScrollEvent().send(mParentRecyclerView, data);
    }
  }
  
  /**
   * Always true here; being protected, subclasses can override it to filter reports by velocity
   * and scroll state.
   */
  protected boolean checkNeedToReport(float velocity, int scrollState)
  {
    return true;
  }
  
  protected void checkScrollForReport()
  {
    // Builds the same viewport snapshot as getOnScrollDataMap but in fresh arrays, and sends it
    // only when reporting is enabled.
    if (!mEnableScrollForReport) {
      return;
    }
    int startEdgePos = (int)PixelUtil.px2dp(mParentRecyclerView.mOffsetY);
    int endEdgePos = (int)PixelUtil.px2dp(mParentRecyclerView.getHeight() + mParentRecyclerView.mOffsetY);
    int firstVisibleRowIndex = ((LinearLayoutManager)mParentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    int lastVisibleRowIndex = ((LinearLayoutManager)mParentRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
    if ((lastVisibleRowIndex >= 1) && ((mParentRecyclerView.getLayoutManager().findViewByPosition(lastVisibleRowIndex) instanceof HippyDefaultFooter))) {
      lastVisibleRowIndex--;
    }
    // The scroller's current speed is taken as an absolute value so that scroll direction does not
    // matter.
    float velocity = Math.abs(mParentRecyclerView.mViewFlinger.getScroller().getCurrVelocity());
    int scrollState = mParentRecyclerView.getScrollState();
    
    HippyArray visibleRowFrames = new HippyArray();
    int startPos = 0;
    for (int i = 0; i < firstVisibleRowIndex; i++) {
      startPos += getItemHeight(i) + getItemMaigin(1, i) + getItemMaigin(3, i);
    }
    for (int i = firstVisibleRowIndex; i <= lastVisibleRowIndex; i++)
    {
      HippyMap item = new HippyMap();
      item.pushInt("x", 0);
      item.pushInt("y", (int)PixelUtil.px2dp(startPos));
      startPos += getItemHeight(i);
      
      item.pushInt("width", (int)PixelUtil.px2dp(getItemWidth(i)));
      item.pushInt("height", (int)PixelUtil.px2dp(getItemHeight(i)));
      visibleRowFrames.pushMap(item);
    }
    // In scroll state 0 the report is sent with a velocity of 0.0 passed to the filter. In any
    // other state the velocity gate below applies first.
    if (scrollState == 0 && checkNeedToReport(0.0F, scrollState))
    {
      mHasOnScrollForReport = true;
      if (mScrollReportResultMap == null) {
        mScrollReportResultMap = new HippyMap();
      }
      mScrollReportResultMap.clear();
      mScrollReportResultMap.pushInt("startEdgePos", startEdgePos);
      mScrollReportResultMap.pushInt("endEdgePos", endEdgePos);
      mScrollReportResultMap.pushInt("firstVisibleRowIndex", firstVisibleRowIndex);
      mScrollReportResultMap.pushInt("lastVisibleRowIndex", lastVisibleRowIndex);
      mScrollReportResultMap.pushInt("scrollState", scrollState);
      
      mScrollReportResultMap.pushArray("visibleRowFrames", visibleRowFrames);
      getOnScrollForReportEvent().send(mParentRecyclerView, mScrollReportResultMap);
    }
    else
    {
      // 仅在速度低于两倍列表高度时上报
      if (!(velocity < mParentRecyclerView.getHeight() * 2)) {
        return;
      }
      if (!checkNeedToReport(velocity, scrollState)) {
        return;
      }
      mHasOnScrollForReport = true;
      if (mScrollReportResultMap == null) {
        mScrollReportResultMap = new HippyMap();
      }
      mScrollReportResultMap.clear();
      mScrollReportResultMap.pushInt("startEdgePos", startEdgePos);
      mScrollReportResultMap.pushInt("endEdgePos", endEdgePos);
      mScrollReportResultMap.pushInt("firstVisibleRowIndex", firstVisibleRowIndex);
      mScrollReportResultMap.pushInt("lastVisibleRowIndex", lastVisibleRowIndex);
      mScrollReportResultMap.pushInt("scrollState", scrollState);
      mScrollReportResultMap.pushArray("visibleRowFrames", visibleRowFrames);
      getOnScrollForReportEvent().send(mParentRecyclerView, mScrollReportResultMap);
    }
  }
  
  /**
   *  获取曝光上报内部实现
   *  @param visibleMarginTop 未使用
   *  @param visibleMarginBottom 作为滚动状态上报
   */
  protected HippyQBListView.ExposureForReport getExposureForReportInner(int visibleMarginTop, int visibleMarginBottom)
  {
    // Returns null when exposure reporting is off. Otherwise it records that an exposure report
    // was produced, and captures the viewport, rows and truncated velocity into a new
    // ExposureForReport.
    if (!mEnableExposureReport) {
      return null;
    }
    mHasExposureReport = true;
    int startEdgePos = (int)PixelUtil.px2dp(mParentRecyclerView.mOffsetY);
    int endEdgePos = (int)PixelUtil.px2dp(mParentRecyclerView.getHeight() + mParentRecyclerView.mOffsetY);
    int firstVisibleRowIndex = ((LinearLayoutManager)mParentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    int lastVisibleRowIndex = ((LinearLayoutManager)mParentRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
    if ((lastVisibleRowIndex >= 1) && ((mParentRecyclerView.getLayoutManager().findViewByPosition(lastVisibleRowIndex) instanceof HippyDefaultFooter))) {
      lastVisibleRowIndex--;
    }
    HippyArray visibleRowFrames = new HippyArray();
    int startPos = 0;
    for (int i = 0; i < firstVisibleRowIndex; i++) {
      startPos += getItemHeight(i) + getItemMaigin(1, i) + getItemMaigin(3, i);
    }
    for (int i = firstVisibleRowIndex; i <= lastVisibleRowIndex; i++)
    {
      HippyMap item = new HippyMap();
      item.pushInt("x", 0);
      item.pushInt("y", (int)PixelUtil.px2dp(startPos));
      startPos += getItemHeight(i);
      item.pushInt("width", (int)PixelUtil.px2dp(getItemWidth(i)));
      item.pushInt("height", (int)PixelUtil.px2dp(getItemHeight(i)));
      visibleRowFrames.pushMap(item);
    }
    float velocity = Math.abs(mParentRecyclerView.mViewFlinger.getScroller().getCurrVelocity());
    HippyQBListView.ExposureForReport exposureForReport = new HippyQBListView.ExposureForReport(mParentRecyclerView.getId(), startEdgePos, endEdgePos, firstVisibleRowIndex, lastVisibleRowIndex, (int)velocity, visibleMarginBottom, visibleRowFrames);
    
    return exposureForReport;
  }
  
  /**
   * 获取曝光上报数据
   * @param visibleMarginTop 未使用
   * @param visibleMarginBottom 作为滚动状态上报
   */
  protected HippyQBListView.OuterScroll getExposureForReportScrollInner(int visibleMarginTop, int visibleMarginBottom){
    // Same snapshot as getExposureForReportInner, but wrapped in an OuterScroll, and it does not
    // set mHasExposureReport.
    if (!mEnableExposureReport) {
      return null;
    }
    int startEdgePos = (int)PixelUtil.px2dp(mParentRecyclerView.mOffsetY);
    int endEdgePos = (int)PixelUtil.px2dp(mParentRecyclerView.getHeight() + mParentRecyclerView.mOffsetY);
    int firstVisibleRowIndex = ((LinearLayoutManager)mParentRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    int lastVisibleRowIndex = ((LinearLayoutManager)mParentRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
    if ((lastVisibleRowIndex >= 1) && ((mParentRecyclerView.getLayoutManager().findViewByPosition(lastVisibleRowIndex) instanceof HippyDefaultFooter))) {
      lastVisibleRowIndex--;
    }
    HippyArray visibleRowFrames = new HippyArray();
    int startPos = 0;
    for (int i = 0; i < firstVisibleRowIndex; i++) {
      startPos += getItemHeight(i) + getItemMaigin(1, i) + getItemMaigin(3, i);
    }
    for (int i = firstVisibleRowIndex; i <= lastVisibleRowIndex; i++)
    {
      HippyMap item = new HippyMap();
      item.pushInt("x", 0);
      item.pushInt("y", (int)PixelUtil.px2dp(startPos));
      int itemWidth = getItemWidth(i);
      int itemHeight = getItemHeight(i);
      startPos += itemHeight;
      item.pushInt("width", (int)PixelUtil.px2dp(itemWidth));
      item.pushInt("height", (int)PixelUtil.px2dp(itemHeight));
      visibleRowFrames.pushMap(item);
    }
    float velocity = Math.abs(mParentRecyclerView.mViewFlinger.getScroller().getCurrVelocity());
    HippyQBListView.OuterScroll outerScroll = new HippyQBListView.OuterScroll(mParentRecyclerView.getId(), startEdgePos, endEdgePos, firstVisibleRowIndex, lastVisibleRowIndex, (int)velocity, visibleMarginBottom, visibleRowFrames);
    return outerScroll;      
  }
  
  public void setScrollEventThrottle(int throttle)
  {
    mScrollEventThrottle = throttle;
  }
  
  public void setScrollForReportThrottle(int throttle)
  {
    mScrollForReportThrottle = throttle;
  }
  
  protected void setEnableScrollForReport(boolean enableScrollForReport)
  {
    mEnableScrollForReport = enableScrollForReport;
  }
  
  /**
   * Marks the cached preload distance stale so the next calcPreloadThresholdWithItemNumber
   * recomputes it with the new count.
   */
  protected void setPreloadItemNum(int preloadItemNum)
  {
    mPreloadItemNum = preloadItemNum;
    mShouldUpdatePreloadDistance = true;
  }
  
  /**
   * Created lazily and cached, so callers registering it more than once get the same listener.
   */
  public RecyclerView.OnListScrollListener getOnListScrollListener()
  {
    if (mOnListScrollListener == null) {
      mOnListScrollListener = new RecyclerView.OnListScrollListener()
      {

        @Override
        public void onScroll(int dx, int dy)
        {
          long curTimestamp = System.currentTimeMillis();
          // The report check is rate-limited by mScrollForReportThrottle. checkOnScrollEvent runs
          // on every scroll and applies its own mScrollEventThrottle.
          if (curTimestamp - mLastScrollForReportTimeStamp >= mScrollForReportThrottle)
          {
            mLastScrollForReportTimeStamp = curTimestamp;
            checkScrollForReport();
          }
          checkOnScrollEvent();
        }
        
        @Override
        public void onStartFling() {}
        
        @Override
        public void onStartDrag() {}
        
        @Override
        public void onScrollEnd()
        {
          // At scroll end the report runs without the report throttle, so the resting position is
          // reported even right after an onScroll report.
          checkScrollForReport();
          checkOnScrollEvent();
        }
        

        @Override
        public void onDragEnd() {}
      };
    }
    return mOnListScrollListener;
  }
  
  protected void checkExposureForReport(int visibleMarginTop, int visibleMarginBottom)
  {
    // Also guarded inside getExposureForReportInner, which returns null when disabled.
    if (!mEnableExposureReport) {
      return;
    }
    HippyQBListView.ExposureForReport exposureForReport = getExposureForReportInner(visibleMarginTop, visibleMarginBottom);
    if (exposureForReport == null) {
      return;
    }
    float velocity = exposureForReport.mVelocity;
    // visibleMarginBottom is passed as the scroll state, matching what getExposureForReportInner
    // stored as mScrollState.
    if (!checkNeedToReport(velocity, visibleMarginBottom)) {
      return;
    }
    // Map reused across exposure reports and cleared before refilling, so keys from a prior report
    // never linger.
    if (mExposureReportResultMap == null) {
      mExposureReportResultMap = new HippyMap();
    }
    mExposureReportResultMap.clear();
    mExposureReportResultMap.pushInt("startEdgePos", exposureForReport.mStartEdgePos);
    mExposureReportResultMap.pushInt("endEdgePos", exposureForReport.mEndEdgePos);
    mExposureReportResultMap.pushInt("firstVisibleRowIndex", exposureForReport.mFirstVisibleRowIndex);
    mExposureReportResultMap.pushInt("lastVisibleRowIndex", exposureForReport.mLastVisibleRowIndex);
    mExposureReportResultMap.pushInt("scrollState", exposureForReport.mScrollState);
    
    mExposureReportResultMap.pushArray("visibleRowFrames", exposureForReport.mVisibleRowFrames);
    exposureForReport.send(mParentRecyclerView, mExposureReportResultMap);
  }
  
  protected void setEnableExposureReport(boolean enableExposureReport)
  {
    mEnableExposureReport = enableExposureReport;
  }
  
  @Override
  protected void onClickRetry()
  {
    startLoadMore();
  }
  
  @Override
  protected void onClickBackward()
  {
    // The instance check keeps this a no-op when the parent is some other RecyclerView.
    if ((mParentRecyclerView instanceof HippyQBListView)) {
      ((HippyQBListView)mParentRecyclerView).scrollToTopRightAway();
    }
  }
  
  // 交给皮肤服务预加载该节点下的图片
  private void preLoadImageRecursive(RenderNode node)
  {
    // Looks up the service on each call; when it is not registered nothing is preloaded.
    ISkinInterface skinInterface = AppManifest.getInstance().queryService(ISkinInterface.class);
    if (skinInterface != null) {
      skinInterface.preLoadImageRecursive(node);
    }
  }
  
  // 绑定时预加载下一项的图片
  @Override
  public void onBindContentView(ContentHolder holder, int position, int viewType)
  {
    // Binding stays with the superclass; the extra step only warms images for the row after this
    // one.
    super.onBindContentView(holder, position, viewType);
    RenderNode renderNode = mHippyContext.getRenderManager().getRenderNode(mParentRecyclerView.getId());
    if (renderNode != null)
    {
      int renderNodeCount = renderNode.getChildCount();
      // Moves to the next child, and the bound check skips preloading when the last row is bound.
      position++;
      if (position < renderNodeCount) {
        preLoadImageRecursive(renderNode.getChildAt(position));
      }
    }
  }
  
  public void cancelAllPreFetchTask()
  {
    // Like preLoadImageRecursive, does nothing when the skin service is not registered.
    ISkinInterface skinInterface = AppManifest.getInstance().queryService(ISkinInterface.class);
    if (skinInterface != null) {
      skinInterface.cancelAllPreFetchTask();
    }
  }
}
