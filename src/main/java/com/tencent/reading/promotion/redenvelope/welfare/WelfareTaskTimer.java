/*
 * Times how long the user stays on content for welfare duration tasks, per business id, and
 * reports each full interval. startTimer and pauseTimer, usually posted to a background
 * HandlerThread through the async methods or markTimerTask, move a TimerState between timing and
 * paused. A main-looper handler fires message 101 every intervalMs to report a duration and
 * re-arm, and fires message 100 when no new startTimer call arrives within timeoutMs, which pauses
 * the type. Each change mirrors the valid time onto the current pendant task's progress.
 * markTimerTask must set hasTimerTask before a type is timed at all, and an account event of type
 * 1 clears all states and pending messages.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.LogUtils;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.promotion.redenvelope.pendant.PendantManager;
import com.tencent.reading.promotion.redenvelope.pendant.PendantTask;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.WelfareStatePrefs;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton that is also the callback of mainHandler, so the timer messages sent there arrive in
 * handleMessage.
 */
public class WelfareTaskTimer implements Handler.Callback {

  /**
   * Reused by formatTime on every call instead of allocating a new Date.
   */
  public static Date sharedDate = new Date(0);

  private WelfareTaskTimer() {
    // timerThread is an instance field initializer, so it already exists here even though it is
    // declared later; getLooper waits until the started thread has prepared its looper, so
    // timerHandler can be built right after start.
    timerThread.start();
    timerHandler = new Handler(timerThread.getLooper());
    subscribeAccountEvent();
  }

  /**
   * Holder idiom: the instance is created only when getInstance first loads this class, and its
   * thread and account subscription are created with it.
   */
  private static class InstanceHolder {

    public static final WelfareTaskTimer instance = new WelfareTaskTimer();
  }

  public static WelfareTaskTimer getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Per-type timing state. In this code isRunning true means paused (set by pauseTimer and the
   * timeout); false with startTime above 0 means timing; startTime 0 means not yet started. Valid
   * time is now minus startTime minus accumulatedPause, minus the open pause when paused.
   */
  public class TimerState {

    /**
     * 停留时长上报间隔，默认为 -1
     */
    public int intervalMs = -1;
    /**
     * 页面暂停时任务总时长上报超时，用于兼容未退到后台 或 关闭手机息屏 的场景，默认为
     * -1，不上报
     */
    public int timeoutMs = -1;
    /**
     * 是否处于暂停计时状态
     */
    public boolean isRunning = false;
    /**
     * 累计计时起点
     */
    public long startTime = 0;
    /**
     * 计时最近一次暂停的时间，由于累计起点遇到暂停状态就会重置，故采用累计多个单区间的方式
     */
    public long pauseTime = 0;
    /**
     * 累计暂停时间（单位ms）
     */
    public long accumulatedPause = 0;
    /**
     * 该 businessId 对应的任务类型 是否需要时长上报
     */
    public boolean hasTimerTask = false;
    /**
     * 是否处于有效计时值未取到状态，即拿不到有效的businessId，或当前页面没有对应的计时任务。
     */
    public boolean pendingTiming = false;
    /**
     * 任务类型
     */
    public int businessId;
  }

  /**
   * 已经阅读完全的文章（定时任务上报类型）
   */
  public ConcurrentLinkedQueue<String> readAids = new ConcurrentLinkedQueue<>();
  /**
   * 不同类型的 状态
   */
  public ConcurrentHashMap<Integer, TimerState> timers = new ConcurrentHashMap<>();
  /**
   * 已检查过阅读记录的文章id
   */
  private ArrayList<String> pendingAids = new ArrayList<>();

  /**
   * Runs on welfare_timer_thread; startTimerAsync, pauseTimerAsync and markTimerTask post here, so
   * their work runs in posting order.
   */
  private Handler timerHandler;
  /**
   * Carries the 100 timeout and 101 interval messages to handleMessage on the main thread; each
   * send first removes the earlier message of the same kind, or happens while that message is
   * being handled.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper(), this);

  @Override
  public synchronized boolean handleMessage(Message msg) {
    // These messages run on the main looper, while startTimer and pauseTimer run on
    // welfare_timer_thread when reached through the async methods or markTimerTask, so all three
    // synchronize on this instance before writing a TimerState.
    if (msg.obj instanceof TimerState) {
      TimerState state = (TimerState) msg.obj;
      // Timeout: no startTimer call came within timeoutMs, so the type is paused as pauseTimer
      // would do, but only 101 needs removing because the 100 message is the one being handled.
      if (msg.what == 100) {
        // 超时
        showReadTip();
        log("5秒超时暂停计时，类型：" + state.businessId);
        state.isRunning = true;
        // This moves pauseTime to when the timeout fired, timeoutMs after the last startTimer.
        state.pauseTime = System.currentTimeMillis();
        mainHandler.removeMessages(101);
        // pauseTime was just set to now, so the last term is about zero and this is the valid time
        // so far.
        float validTotalTime = System.currentTimeMillis() - state.startTime -
            state.accumulatedPause - (System.currentTimeMillis() - state.pauseTime);
        pausePendantProgress(state.intervalMs, validTotalTime);
      } else if (msg.what == 101) {

        // 间隔上报
        startPendantProgress(state.intervalMs, state.intervalMs);

        log("上报一次时长任务，类型：" + state.businessId + ",时长：" + (state.intervalMs / 1000) + "秒");
        // A full interval has passed, so the cycle restarts from now with no pause; the pendant
        // gets intervalMs as both values, and the report is sent with intervalMs as the duration.
        state.startTime = System.currentTimeMillis();
        state.pauseTime = System.currentTimeMillis();
        state.accumulatedPause = 0;
        WelfareTaskReportManager.getInstance().reportDuration(state.businessId, state.intervalMs);

        Message message = mainHandler.obtainMessage(101);
        message.obj = state;
        // Re-arms for the next interval; this repeats until pauseTimer, the timeout or an account
        // event removes it.
        mainHandler.sendMessageDelayed(message, state.intervalMs);
      }
    }
    // Returning false lets the Handler's own handleMessage run as well, which does nothing for a
    // plain Handler.
    return false;
  }

  /**
   * 获取指定类型的有效计时
   */
  public long getEffectiveTime(int businessId) {
    if (timers != null) {

      TimerState timerState = timers.get(businessId);
      if (timerState != null) {
        // A state that never started has no valid time.
        if (timerState.startTime == 0) {
          return 0;
        }

        long validTotalTime = 0;
        // 添加除暂停时间外的累计时长
        if (timerState.isRunning) {
          // While paused the open pause is excluded too, so the value stays fixed. Example: start
          // at 0 ms, 2000 ms accumulated pause, paused at 10000, asked at 15000: 15000 - 0 - 2000
          // - 5000 = 8000.
          validTotalTime = System.currentTimeMillis() - timerState.startTime - timerState
              .accumulatedPause
              - (System.currentTimeMillis() - timerState.pauseTime);
        } else {
          validTotalTime = System.currentTimeMillis() - timerState.startTime -
              timerState.accumulatedPause;
        }
        return validTotalTime;
      }
    }
    // Types without state report 0.
    return 0;
  }

  /**
   * 创建指定类型的计时状态，不支持的类型返回 null
   */
  public TimerState createTimer(int businessId) {
    TimerState timerState = new TimerState();
    timerState.businessId = businessId;

    // Only 2100, 3000 and 2200 are supported; 2200 has no timeout, so once started it keeps timing
    // until it is paused explicitly. put replaces any existing state, so callers use this only
    // after get returned null.
    if (timerState.businessId == 2100 || timerState.businessId == 3000) {
      // 上报时长
      timerState.intervalMs = 30000;
      timerState.timeoutMs = 5000;
    } else if (timerState.businessId == 2200) {
      // 上报分钟数
      timerState.intervalMs = 60000;
      timerState.timeoutMs = -1;
    } else {
      // Unsupported types are not stored, so every later lookup creates the state and rejects it
      // again.
      return null;
    }
    timers.put(businessId, timerState);
    return timerState;
  }

  private void log(String msg) {
  }

  private HandlerThread timerThread = new HandlerThread("welfare_timer_thread");

  /**
   * Timing needs all three: the page switch from WelfareTaskReportManager, the config flag
   * welfare_switch_for_all (true when unset), and no remote disable from IWelfareService.
   */
  private boolean isWelfareEnabled() {
    boolean isPageSwitchOn = WelfareTaskReportManager.getInstance().isEnableQbWelfare();
    if (!isPageSwitchOn) {
      return false;
    }

    boolean isRemoteStateOn = ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_for_all", true);

    return isRemoteStateOn && !AppManifest.getInstance().queryService(IWelfareService.class).getDisableWelfareFromRemote();
  }

  /**
   * Posts to welfare_timer_thread, so this runs in order with pauseTimerAsync and markTimerTask
   * calls.
   */
  public void startTimerAsync(final int businessId, final String aid) {
    timerHandler.post(new Runnable() {
      @Override
      public void run() {
        startTimer(businessId, aid);
      }
    });
  }

  /**
   * 开始或继续指定类型的计时
   */
  public synchronized void startTimer(int businessId, String aid) {
    long timestamp = System.currentTimeMillis();
    // 未登录
    if (!UserInfoManager.isLoggedIn()) {
      // This early exit and the ones below pause the pendant, so its progress does not keep
      // animating while no time counts.
      pausePendantTimer();
      return;
    }

    // welfare 开关关闭
    if (!isWelfareEnabled()) {
      LogUploader.logDebug("WelfareTaskTimerReporter", "福利任务的开关没有开启，不做计时");
      pausePendantTimer();
      return;
    }

    // States are created lazily on the first start of a type.
    TimerState state = timers.get(businessId);
    if (state == null) {
      state = createTimer(businessId);
    }

    if (state == null) {
      pausePendantTimer();
      LogUploader.logDebug("WelfareTaskTimerReporter", "不计时，不支持此类型, articleType=" + businessId);
      return;
    }

    // 该阅读报道类型不存在对应的定时任务
    if (!state.hasTimerTask) {
      // pendingTiming records a start that was refused for an article not yet read, so that
      // markTimerTask(businessId, true) can start timing later.
      if (!WelfareTaskTimeRecord.isTaskTimeRead(aid)) {
        state.pendingTiming = true;
        LogUploader.logDebug("WelfareTaskTimerReporter", "***不计时, 因为没有对应的时长任务, 标记等待, aid=" + aid);
      }
      pausePendantTimer();
      LogUploader.logDebug("WelfareTaskTimerReporter", "***不计时, 因为没有对应的时长任务");
      return;
    }
    // Only reached with a task, so any earlier refused start is now satisfied.
    state.pendingTiming = false;


    // readAids holds articles already known to be fully read, and they never count.
    if (readAids.contains(aid)) {
      // 已经阅读完成
      pausePendantTimer();
      showFinishedTip(businessId == 2200);
      LogUploader.logDebug("WelfareTaskTimerReporter", "不计时：已经阅读完成过. 时间：" + formatTime(timestamp));
      return;
    }

    // Only when starting or resuming, and only the first time an aid is seen, is the stored read
    // record consulted; pendingAids keeps that lookup to once per aid, and a read article goes
    // into readAids, so the check above catches it afterwards.
    if (state.isRunning || state.startTime == 0) { // 没在计时状态
      if (!pendingAids.contains(aid)) {
        pendingAids.add(aid);
        if (WelfareTaskTimeRecord.isTaskTimeRead(aid)) {
          pausePendantTimer();
          showFinishedTip(businessId == 2200);
          readAids.add(aid);
          LogUploader.logDebug("WelfareTaskTimerReporter",
              "不计时：类型：" + businessId + ",已经阅读完成~！aid:" + aid + " ,时间：" + formatTime(
                  System.currentTimeMillis()));
          return;
        }
      }
    }

    // First start: both markers are set to now, and the first report is due a full intervalMs
    // later.
    if (state.startTime == 0) {
      //计时开始
      state.startTime = System.currentTimeMillis();
      state.pauseTime = System.currentTimeMillis();
      mainHandler.removeMessages(101);
      Message message = mainHandler.obtainMessage(101);
      message.obj = state;
      mainHandler.sendMessageDelayed(message, state.intervalMs);
      log("开始计时,类型：" + businessId);
    }

    // Resume after a pause: the pause that just ended is added to accumulatedPause, and the next
    // report is scheduled for the rest of the current interval. Example: intervalMs 30000 and
    // 12000 valid ms give 30000 - 12000 % 30000 = 18000 ms.
    if (state.isRunning) {
      //计时继续
      mainHandler.removeMessages(101);
      Message message = mainHandler.obtainMessage(101);
      // 添加除暂停时间外的累计时长
      long pauseTime = timestamp - state.pauseTime;
      state.accumulatedPause += pauseTime;
      long validTotalTime = timestamp - state.startTime - state.accumulatedPause;
      long intetvalTime = state.intervalMs - (validTotalTime % state.intervalMs);

      message.obj = state;
      mainHandler.sendMessageDelayed(message, intetvalTime);
      log("继续计时,类型：" + businessId + "，总有效时长：" + validTotalTime / 1000F + "秒");
    }
    // From here the type is timing. A repeated call while already timing skips both blocks above
    // and only refreshes progress and the timeout. pauseTime is read as a pause start only after
    // pauseTimer or the timeout sets it again.
    state.isRunning = false;
    state.pauseTime = System.currentTimeMillis();

    float validTotalTime = timestamp - state.startTime - state.accumulatedPause;
    startPendantProgress(state.intervalMs, validTotalTime);

    // 设置超时暂停
    if (state.timeoutMs > 0) {
      // Each call pushes the timeout back, so types 2100 and 3000 keep timing only while
      // startTimer is called again within 5000 ms; 2200 has -1 and never times out.
      mainHandler.removeMessages(100);
      Message msg = mainHandler.obtainMessage(100);
      msg.obj = state;
      mainHandler.sendMessageDelayed(msg, state.timeoutMs);
    }
  }

  /**
   * 判断是否需要弹出气泡
   */
  private void showReadTip() {
    // Shows the continue bubble at most once, as recorded in WelfareStatePrefs, and only while the
    // pendant is visible.
    if (!WelfareStatePrefs.isNewsBubbleContShown() && PendantManager.getInstance()
        .isPendantShowing()) {
      WelfareStatePrefs.markNewsBubbleCont();
      PendantManager.getInstance().showBubble("继续浏览金币增加");
    }
  }

  /**
   * Same once-only rule for the finished bubble; callers pass businessId == 2200 to choose the
   * video text.
   */
  private void showFinishedTip(boolean isVideo) {
    if (!WelfareStatePrefs.isNewsBubbleClpShown() && PendantManager.getInstance()
        .isPendantShowing()) {
      WelfareStatePrefs.markNewsBubbleClp();
      PendantManager.getInstance()
          .showBubble(isVideo ? "你已看完，换个视频继续" : "你已读完，换个文章继续");
    }
  }

  /**
   * Subscribes for the singleton's lifetime; events are observed on the main thread, the same
   * thread that handles the timer messages.
   */
  private void subscribeAccountEvent() {
    Consumer callback = new Consumer() {
      @Override
      public void accept(Object o) throws Exception {
        handleAccountEvent((AccountValueEvent) o);
      }

      public void handleAccountEvent(AccountValueEvent event) {
        // 账号事件
        if (event.mEventType == 1) {
          // Event type 1 drops every pending main-handler message, all states and all read marks;
          // recreated states start with hasTimerTask false, so markTimerTask must run again before
          // timing resumes.
          mainHandler.removeCallbacksAndMessages(null);
          timers.clear();
          readAids.clear();
        }
      }
    };
    EventBus.getInstance()
        .toObservable(AccountValueEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback);
  }

  /**
   * 暂停挂件进度
   */
  public void pausePendantTimer() {
    // Pauses the current pendant task with its existing values, for paths that compute no valid
    // time.
    PendantTask pendantTask = PendantManager.getInstance().currentTask;
    if (pendantTask != null) {
      LogUtils.e("WelfareTaskTimerReporter", "pause pendant-progress, interval="
          + pendantTask.totalValue + ", real=" + pendantTask.progressValue);
      PendantManager.getInstance().pausePendantProgress(pendantTask);
    }
  }

  /**
   * Unlike pausePendantTimer, this writes the interval and the valid time into the task before
   * pausing.
   */
  public void pausePendantProgress(float intervalTime, float realTime) {
    PendantTask pendantTask = PendantManager.getInstance().currentTask;
    if (pendantTask != null) {
      LogUtils.e("WelfareTaskTimerReporter", "pause pendant-progress, interval=" + intervalTime
          + ", fix-real=" + realTime);
      pendantTask.totalValue = intervalTime;
      pendantTask.progressValue = realTime;
      PendantManager.getInstance().pausePendantProgress(pendantTask);
    }
  }

  /**
   * Sets progressMax, not the progressValue that the pause path sets, then starts the animation.
   */
  public void startPendantProgress(float intervalTime, float validTime) {
    PendantTask pendantTask = PendantManager.getInstance().currentTask;
    if (pendantTask != null) {
      LogUtils.e("WelfareTaskTimerReporter", "start pendant-progress, interval=" + intervalTime
          + ", validTotalTime=" + validTime);
      pendantTask.totalValue = intervalTime;
      pendantTask.progressMax = validTime;
      PendantManager.getInstance().startProgressAnim(pendantTask);
    }
  }


  //region 结束计算
  public void pauseTimerAsync(final int businessId, final String aid) {
    // Posts to welfare_timer_thread, so a pause and a following startTimerAsync run in that order.
    timerHandler.post(new Runnable() {
      @Override
      public void run() {
        pauseTimer(businessId, aid);
      }
    });
  }

  /**
   * 暂停指定类型的计时
   */
  public synchronized void pauseTimer(int businessId, String aid) {
    // 获取状态
    TimerState state = timers.get(businessId);
    // An unknown type has nothing to pause.
    if (state == null) {
      return;
    }
    // A pause also cancels any start that is waiting for markTimerTask.
    state.pendingTiming = false;
    // Returning here keeps pauseTime at the first pause, so the measured pause is not shortened.
    if (state.isRunning) {
      // 定时器已经结束,不做其他处理
      return;
    }

    // 更新为阅读完成状态
    if (WelfareTaskTimeRecord.isTaskTimeRead(aid)) {
      // Checked on every pause, so an article that became read during this stretch is recorded;
      // readAids prevents a second tip.
      if (!readAids.contains(aid)) { // 避免重复上报
        showFinishedTip(businessId == 2200);
        readAids.add(aid);
        LogUploader.logDebug("WelfareTaskTimerReporter", "暂停计时，类型：" + businessId + ",已经阅读完成~！aid:" + aid +
            " ,时间：" + formatTime(System.currentTimeMillis()));
      }
    }

    // Both messages are cancelled, so nothing is reported while paused; startTimer re-arms them
    // with the remaining interval.
    state.isRunning = true;
    state.pauseTime = System.currentTimeMillis();
    mainHandler.removeMessages(100);
    mainHandler.removeMessages(101);


    // The valid time is not reset, so a later resume continues from it.
    float validTotalTime = System.currentTimeMillis() - state.startTime - state.accumulatedPause;
    pausePendantProgress(state.intervalMs, validTotalTime);

    log("暂停计时，类型：" + businessId + ", 总有效时间:" + validTotalTime / 1000F);
  }

  /**
   * 格式化时间
   */
  public static String formatTime(Long time_t) {
    // Null or non-positive input is returned as its text, either "null" or the number, with no
    // formatting.
    if (time_t == null || time_t <= 0) {
      return "" + time_t;
    }
    // Values below 10^10 are treated as seconds and scaled to ms, so 5000 becomes 5000000.
    if (time_t < 10000000000l) {
      time_t = time_t * 1000;
    }
    sharedDate.setTime(time_t);
    // Formats in the default time zone, with a new formatter made on each call.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sharedDate);
  }

  //endregion

  public void markRead(String aid) {
    // Adds a non-empty aid once; startTimer then refuses to time that aid and shows the finished
    // tip.
    ConcurrentLinkedQueue<String> stringList = readAids;
    if (stringList == null || TextUtils.isEmpty(aid)) {
      return;
    }
    if (!stringList.contains(aid)) {
      stringList.add(aid);
    }
  }

  public void markTimerTask(final int businessId, final boolean flag) {
    timerHandler.post(new Runnable() {
      @Override
      public void run() {
        // Runs on welfare_timer_thread and creates the state if needed, so a type can be flagged
        // before its first start.
        TimerState state = timers.get(businessId);
        if (state == null) {
          state = createTimer(businessId);
        }
        if (state == null) {
          return;
        }
        state.hasTimerTask = flag;
        LogUploader.logDebug("WelfareTaskTimerReporter", ">>>标记类型 businessId：" + businessId + "， hasTimerTask=" + flag
            + ", pendingTiming=" + state.pendingTiming);
        // Losing the task clears the pending request and pauses a started timer.
        if (!flag) {
          state.pendingTiming = false;
          // 如果已经在跑，暂停
          if (state.startTime > 0) {
            pauseTimer(state.businessId, "");
          }
        } else {
          // Gaining the task replays a refused start; the aid was not kept, so an empty one is
          // passed.
          if (state.pendingTiming) {
            state.pendingTiming = false;
            startTimer(state.businessId, "");
          }
        }
      }
    });

  }

  /**
   * Both arguments are decimal text, and duration is in seconds; a failed parse leaves 0, and a
   * duration of zero or less is ignored.
   */
  public void updateTimerDuration(String businessIdStr, String duration) {
    int durationSeconds = 0;
    try {
      durationSeconds = Integer.parseInt(duration);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    int businessId = 0;
    try {
      businessId = Integer.parseInt(businessIdStr);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    if (durationSeconds <= 0) {
      return;
    }

    // Only an existing state is updated; changed compares ms, so "45" gives 45000 against the
    // current intervalMs.
    TimerState state = timers.get(businessId);
    boolean changed = false;
    if (state != null)
      changed = state.intervalMs != durationSeconds * 1000;

    if (changed) {
      LogUploader.logDebug("WelfareTaskTimerReporter",
          "更新任务计时, 类型 businessId：" + businessId + " ,时长：" + duration);
    }

    // Applied only when the type is not paused and the duration is under 600 seconds, so 600
    // itself is rejected. The pause and start are posted to the same thread in that order, so if
    // startTimer's checks pass it resumes with the new interval: with 20000 valid ms and a new
    // 45000, the next report comes after 25000 ms.
    if (state != null && !state.isRunning) {
      if (changed) {
        int intervalTime = durationSeconds * 1000;
        if (intervalTime > 0 && durationSeconds < 60 * 10) {// 不设置大于10分钟的值
          state.intervalMs = intervalTime;
          pauseTimerAsync(state.businessId, "");
          startTimerAsync(state.businessId, "");
        }
      }
    }
  }

  /**
   * Returns the current interval in ms, or 0 when the type has no state.
   */
  public long getTimerInterval(int businessId) {
    if (timers != null) {
      TimerState state = timers.get(businessId);
      if (state != null) {
        return state.intervalMs;
      }
    }
    return 0;
  }

  /**
   * True if any type is timing right now; paused states are skipped.
   */
  public boolean hasRunningTimer() {
    if (timers == null) {
      return false;
    }

    for (Map.Entry<Integer, TimerState> entry : timers.entrySet()) {
      TimerState value = entry.getValue();
      // A state that was created but never started has startTime 0 and does not count.
      if (value != null && !value.isRunning && value.startTime > 0) {
        return true;
      }
    }
    return false;
  }
}
