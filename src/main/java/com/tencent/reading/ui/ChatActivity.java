/*
 * Runs a one-to-one conversation screen: it reads the peer from the launching intent, loads the
 * signed-in account's head image and cache key, fetches the message list over HTTP and shows it
 * through a list adapter. Every HTTP reply comes back through onHttpRecvOK, onHttpRecvError or
 * onHttpRecvCancelled, which branch on the command tag to handle a full load, an incremental
 * append, a front insert of older entries, a send and a photo upload. A requesting flag keeps list
 * requests to one at a time, and the handler gets delayed messages 512 and 1024 twenty seconds
 * out, which onPause removes. Input drafts (text plus image path) are stored per peer and account,
 * and on destroy the adapter's list is filtered and written back to a local message cache.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.cache.NewsMsgCache;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.ChatDraft;
import com.tencent.reading.model.pojo.ChatMsg;
import com.tencent.reading.model.pojo.GuestInfo;
import com.tencent.reading.model.pojo.MsgRet;
import com.tencent.reading.model.pojo.NewsMsgList;
import com.tencent.reading.model.pojo.UploadPicResult;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.shareprefrence.DraftPrefs;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.ChatEventListener;
import com.tencent.reading.ui.adapter.ChatMsgAdapter;
import com.tencent.reading.ui.view.ActionSheetDialog;
import com.tencent.reading.ui.view.ChatInputView;
import com.tencent.reading.ui.view.ChatListView;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.RecommendTipsBar;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.BlacklistManager;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.config.RedDotManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ChatActivity extends BaseActivity implements RequestCallback {

  private static final String TAG = ChatActivity.class.getSimpleName();

  ChatMsgAdapter       chatAdapter;
  ChatListView         chatListView;
  EditText             inputBox;
  RelativeLayout       loadingLayout;
  private RelativeLayout emptyLayout;
  private TitleBar       titleBar;
  ActionSheetDialog    actionSheet;
  ChatInputView        chatInput;

  /**
   * Assigned only by requestOlderMsgs; onPause cancels it, and that cancellation is what clears
   * requesting for that request.
   */
  HttpCommand pendingCommand;
  String      uin;
  String      uid;

  /**
   * Account key from loadUserInfo; it keys NewsMsgCache and is appended to uin to form the draft
   * key.
   */
  String userCacheKey;
  /**
   * True only when uin is absent from the saved comma-separated uin list; it gates the empty
   * layout and the recommendation tips bar.
   */
  private boolean showEmptyTip = false;

  private NewsMsgCache newsMsgCache;
  /**
   * Loaded by refreshCachedMsgs, merged into server results by mergeLocalMsgs and overwritten with
   * the adapter's filtered list by saveMsgCache.
   */
  NewsMsgList          cachedMsgList;

  /**
   * Last message built by buildOutgoingMsg; on send success its text is broadcast and it is
   * cleared, on send error it goes to the adapter's onSendFailed.
   */
  private ChatMsg unsentMsg;
  /**
   * Down and up coordinates of the last gesture, compared in dispatchTouchEvent to detect a
   * rightward swipe.
   */
  private float   upX;
  private float   downX;
  private float   upY;
  private float   downY;
  private String  headUrl;
  private String  nick;
  /**
   * Head image for the welcome message; mediaId falls back to "1" in parseIntent, and "0"
   * suppresses the welcome message.
   */
  private String   mediaHeadUrl = null;
  private String   mediaId;
  /**
   * Local path of the attached image; null and "" both mean no image, and it is emptied when the
   * thumbnail cannot be decoded.
   */
  String           imagePath;
  /**
   * Owned by this activity and recycled through recycleThumbnail before it is replaced or dropped.
   */
  private Bitmap   thumbnailBitmap;
  private String   selfMediaId;
  String           draftText;
  /**
   * Set just before a list request is sent and cleared by the receive and error callbacks.
   */
  private             boolean  requesting        = false;
  /**
   * Last entry of the most recent full or incremental server page; it anchors requestOlderMsgs and
   * marks where removeFailedMsgs stops.
   */
  private             ChatMsg  lastMsg           = null;
  /**
   * Actions waiting on the login callback: onSuccess runs one of them, onCancel clears both.
   */
  boolean pendingBlacklistToggle;
  boolean pendingReport;
  /**
   * Keeps the LoginActivity callback registered at most once and lets hideLogin unregister it only
   * when registered.
   */
  private       boolean loginShown;
  View           touchView;
  private ImageView     loadingImage;
  private ImageView     emptyImage;
  boolean paused;
  /**
   * Read from the intent extra "isFormGuest"; when true, the blacklist state comes from the intent
   * rather than the server, and finish returns it.
   */
  private boolean isFromGuest = false;
  private boolean isMyBlack = false;
  private ChatEventListener chatListener;
  /**
   * When true, the action sheet and toggleBlacklist treat the peer as blacklisted.
   */
  boolean                   isBlacklisted       = false;                         // 是否被我拉黑
  private boolean           isMedia;                                             // 是否为媒体
  /**
   * Server's view of the blacklist flag, taken from the first user info entry of a full list
   * response.
   */
  private boolean           peerBlacklisted     = false;
  private RecommendTipsBar tipsBar;
  /**
   * Read by updateSheetState to pick the follow item's state.
   */
  private boolean isFollowed;

  private InputMethodEventView mWenZhangInputMethodEventView;
  /**
   * Carries the delayed messages 512, 1024 and 256; onDestroy removes all three so none arrives
   * after the activity is gone.
   */
  private Handler              handler = new ChatHandler(this);

  /**
   * Must run before initViews, because the adapter is constructed with chatListener.
   */
  private void initAdapterListener() {
    chatListener = new ChatMsgEventListener(this);
  }

  /**
   * The order matters: parseIntent sets uin and nick, loadUserInfo sets headUrl, both are read
   * when initViews builds the adapter, and requestMsgList needs the adapter for canRequest.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.chat_activity_layout);

    parseIntent(getIntent());
    loadUserInfo();
    initAdapterListener();
    initViews();
    setListeners();
    requestMsgList();
  }

  /**
   * A null intent leaves every peer field at its default.
   */
  private void parseIntent(Intent intent) {
    if (intent == null) {
      return;
    }

    uin = intent.getStringExtra("uin");
    nick = intent.getStringExtra("nick");
    mediaHeadUrl = intent.getStringExtra("mediaHeadUrl");
    mediaId = intent.getStringExtra("mediaId");
    uid = intent.getStringExtra("uid");
    isFromGuest = intent.getBooleanExtra("isFormGuest", false);
    isMyBlack = intent.getBooleanExtra("isMyBlack", false);
    isMedia = intent.getBooleanExtra("isMedia", false);

    // A missing mediaId becomes "1", so the "0" checks in createWelcomeMsg and onHttpRecvOK treat
    // the peer as allowing a welcome message.
    if (mediaId == null) {
      mediaId = "1";
    }

    if (uin != null) {
      // Broadcasts a refresh with empty content for this peer as soon as the screen opens.
      sendRefreshBroadcast(uin, "");
    }

    showEmptyTip = isUinNotInSavedList();
  }

  /**
   * Example: saved uins "11,22" with uin "33" gives true, uin "22" gives false; a null uin or no
   * saved string also gives false.
   */
  private boolean isUinNotInSavedList() {
    if (uin == null) {
      return false;
    }

    String uinsInString = ChannelVersionPrefs.getSavedUins();

    if (uinsInString == null) {
      return false;
    }

    String[] uins = uinsInString.split(",");

    if (uins == null || Arrays.asList(uins).contains(uin)) {
      return false;
    }
    return true;
  }

  private void initViews() {
    mWenZhangInputMethodEventView =
        (InputMethodEventView) findViewById(R.id.chat_keyboardevent);
    touchView = findViewById(R.id.view_touch);

    loadingLayout = (RelativeLayout) findViewById(R.id.chat_loading);
    emptyLayout = (RelativeLayout) findViewById(R.id.chat_empty);

    chatInput = (ChatInputView) findViewById(R.id.chat_comment);
    // inputBox is the edit field inside chatInput, so text read here is what the input bar shows.
    inputBox = chatInput.getInputBox();
    chatInput.setIfShowBanner(false);

    chatListView = (ChatListView) findViewById(R.id.chat_list_view);
    loadingImage = (ImageView) findViewById(R.id.loading_img);

    titleBar = (TitleBar) findViewById(R.id.chat_title_bar);
    titleBar.showBackWithTitleRes(R.string.mycomment_title);

    if (nick != null) {
      titleBar.resetTitle(nick);
    }

    // The share button stays hidden until the first full list response makes it visible.
    titleBar.getShareBtn().setVisibility(View.GONE);
    titleBar.getShareBtn().setEnabled(true);

    // The adapter gets headUrl from loadUserInfo and the listener built in initAdapterListener.
    chatAdapter = new ChatMsgAdapter(this, uin, headUrl, chatListView, uid, chatListener);
    chatListView.setAdapter(chatAdapter);

    actionSheet = new ActionSheetDialog(this, R.style.MMTheme_DataSheet, 5);

    tipsBar = (RecommendTipsBar) findViewById(R.id.chat_tips_bar);
    tipsBar.setTipsText(getResources().getString(R.string.chat_tips_text));
    tipsBar.bringToFront();
    emptyImage = (ImageView) findViewById(R.id.empty_img);

  }

  /**
   * Message 512 is queued only when no list request is in flight and the adapter reports ready.
   */
  @Override
  protected void onResume() {
    super.onResume();

    if (canRequest()) {
      handler.sendEmptyMessageDelayed(512, 20 * 1000L);
    }

    paused = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs before chatAdapter.destroy() because it reads the adapter's data list to build the
    // cache.
    saveMsgCache(true);

    if (chatAdapter != null) {
      chatAdapter.destroy();
    }

    // Unregisters the login callback if showLogin registered it.
    hideLogin();

    if (handler != null) {
      handler.removeMessages(512);
      handler.removeMessages(1024);
      handler.removeMessages(256);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Removes 512 and 1024 but not 256, so an error-path message already queued can still arrive
    // while paused.
    if (handler != null) {
      handler.removeMessages(512);
      handler.removeMessages(1024);
    }

    // Cancelling the pending request triggers onHttpRecvCancelled, which clears requesting for the
    // list tags.
    if (pendingCommand != null) {
      TaskManager.cancel(pendingCommand);
    }

    paused = true;
  }

  /**
   * Head image preference: the guest info's mb_head_url, then its head_url, then the account head
   * icon; all three fields become null when no available account exists.
   */
  public void loadUserInfo() {
    UserInfo userInfo = AccountManager.getInstance().getUserInfo();

    if (userInfo != null && userInfo.isAvailable()) {

      GuestInfo guestInfo = userInfo.getGuestInfo();
      if (guestInfo != null) {
        if (guestInfo.getMb_head_url() != null && guestInfo.getMb_head_url().length() > 0) {
          headUrl = guestInfo.getMb_head_url();
        } else if (guestInfo.getHead_url() != null && guestInfo.getHead_url().length() > 0) {
          headUrl = guestInfo.getHead_url();
        } else {
          headUrl = userInfo.getHeadIconUrl();
        }
      } else {
        headUrl = userInfo.getHeadIconUrl();
      }

      userCacheKey = userInfo.getUserCacheKey();
      selfMediaId = userInfo.getMediaID();
    } else {
      headUrl = null;
      userCacheKey = null;
      selfMediaId = null;
    }
  }

  /**
   * Re-reads the account first; the cache object is recreated only for a non-empty cache key,
   * otherwise any earlier instance is kept and reloaded.
   */
  public void refreshCachedMsgs() {
    loadUserInfo();

    if (userCacheKey != null && userCacheKey.length() > 0) {
      newsMsgCache = new NewsMsgCache(uin, userCacheKey);
    }

    if (newsMsgCache != null) {
      cachedMsgList = newsMsgCache.load();
    } else {
      cachedMsgList = null;
    }
  }

  private boolean canRequest() {
    // Only one list request runs at a time. requesting is cleared by the receive and error
    // callbacks, and by cancellation of the history and incremental requests.
    return !requesting && chatAdapter.isReady();
  }

  /**
   * Does nothing when canRequest is false; no retry is scheduled here.
   */
  final void requestMsgList() {
    if (canRequest()) {
      requesting = true;
      TaskManager.sendRequest(ApiRequestFactory.getInstance().createMsgListCommand(uin), this);
    }
  }

  /**
   * When a request is running or no page has arrived yet, it re-queues message 1024 for twenty
   * seconds later instead of sending.
   */
  final void requestOlderMsgs() {
    if (canRequest() && lastMsg != null) {
      requesting = true;
      pendingCommand = ApiRequestFactory.getInstance().createNewMsgListCommand(uin, lastMsg.getTime());
      TaskManager.sendRequest(pendingCommand, this);
    } else {
      handler.sendEmptyMessageDelayed(1024, 20 * 1000L);
    }
  }

  /**
   * getLatestTime never returns null, so only canRequest can block this request.
   */
  final void requestNewerMsgs() {
    String time = getLatestTime();
    if (canRequest() && time != null) {
      requesting = true;
      TaskManager.sendRequest(ApiRequestFactory.getInstance().createMoreMsgListCommand(uin, time), this);
    }
  }

  /**
   * Returns the time of the list's first entry; with an empty list it uses the current epoch
   * seconds, e.g. 12345678 ms gives "12345".
   */
  private String getLatestTime() {
    List<ChatMsg> msgs = chatAdapter.getDataList();

    if ((msgs != null) && (msgs.size() > 0)) {
      return msgs.get(0).getTime();
    }

    return "" + System.currentTimeMillis() / 1000;
  }

  /**
   * Each listener receives this activity and works through its package-level fields and methods.
   */
  private void setListeners() {
    titleBar.setBackClickListener(new ChatBackClickListener(this));

    chatListView.setOnLoadDateListener(new ChatLoadDataListener(this));

    touchView.setOnClickListener(new ChatTouchViewClickListener(this));

    mWenZhangInputMethodEventView.setmInputMethodChangeLinstener(new ChatInputMethodChangeListener(this));

    chatInput.setBtnCameraListener(new ChatCameraClickListener(this));

    chatInput.setBtnLocalListener(new ChatLocalPhotoClickListener(this));

    chatInput.setThumnailClickListener(new ChatThumbnailClickListener(this));

    chatInput.setCancelClickListener(new ChatCancelClickListener(this));

    chatInput.setEditTextClickListener(new ChatEditTextClickListener(this));

    chatInput.setBtnSendClickListener(new ChatSendClickListener(this));

    titleBar.setShareClickListener(new ChatShareClickListener(this));
  }

  /**
   * After 100 ms, true restores the draft and false saves the current text and image path, both
   * under uin plus userCacheKey (uin "42", key "k" gives "42k").
   */
  private void restoreInputState(final boolean flag) {
    handler.postDelayed(new Runnable() {

      @Override
      public void run() {
        String temp = inputBox.getText().toString();

        if (flag) {
          loadDraft(uin + userCacheKey);
        } else {
          saveDraft(uin + userCacheKey, temp, imagePath);
          chatInput.setInputViewMode(flag);
        }
      }
    },
        100);


  }

  /**
   * For 130 and 134 with RESULT_OK, the picked path is read 200 ms after focusing the input; 138
   * only refocuses; super is called for every code.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

    switch (requestCode) {
      case 130:
      case 134:
        if (resultCode == RESULT_OK) {
          focusInput();
          handler.postDelayed(new Runnable() {

            @Override
            public void run() {
              // The null and "" check below treats a missing extra and an empty path alike.
              imagePath = "";

              imagePath = data.getStringExtra("path");

              if (imagePath != null && !"".equals(imagePath)) {
                loadThumbnail();
                // Flag 0x40 shows the freshly decoded thumbnail in the input bar.
                applyDraftFlags(0x40);
              }
            }
          }, 200);
        }
        break;
      case 138:
        focusInput();
        break;
      default:
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * toggleSoftInput flips the keyboard, so a keyboard already shown would be hidden rather than
   * kept.
   */
  final void focusInput() {
    inputBox.requestFocus();

    InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Recycles the previous bitmap first so only one thumbnail is held; a failed decode also clears
   * imagePath so no broken image is attached.
   */
  final Bitmap loadThumbnail() {
    recycleThumbnail();

    thumbnailBitmap = BitmapUtils2.decodeThumbnail(imagePath, 50);

    if (thumbnailBitmap == null) {
      imagePath = "";
    }

    return thumbnailBitmap;
  }

  /**
   * Never returns null; text is trimmed, and body, time, vip flag and head are filled and the
   * message kept as unsentMsg when the text is non-empty or imagePath is non-null.
   */
  private ChatMsg buildOutgoingMsg() {
    ChatMsg msg = new ChatMsg();

    String content = inputBox.getText().toString().trim();
    if (content.length() > 0 || imagePath != null) {
      msg.setMsg(content);
      msg.setTime("" + System.currentTimeMillis() / 1000);
      // vip is "0" when the account's media id is null, empty or "0", otherwise "1".
      if (selfMediaId == null || selfMediaId.length() <= 0 || selfMediaId.equals("0")) {
        msg.setIsvip("0");
      } else {
        msg.setIsvip("1");
      }

      msg.setSenderHead(headUrl);
      unsentMsg = msg;
    }

    // An attached image makes the message type "999" and stores the local path as both image URL
    // and path.
    if (imagePath != null && !"".equals(imagePath)) {
      msg.setMsgType("999");
      msg.setImgUrl(imagePath);
      msg.setPath(imagePath);
    }

    msg.setMsgStatus(1);

    return msg;
  }

  /**
   * Appends the message at the end of the adapter list, then drops the image and thumbnail; flags
   * 0x20|0x80 clear text and image, and the stored draft is overwritten with empty values.
   */
  final void sendMsg() {
    ChatMsg msgToSend = buildOutgoingMsg();
    if (msgToSend != null) {
      chatAdapter.getDataList().add(msgToSend);
      chatAdapter.notifyDataSetChanged();

      emptyLayout.setVisibility(View.GONE);

      imagePath = "";
      recycleThumbnail();
      applyDraftFlags(0x20 | 0x80);
      saveDraft(uin + userCacheKey, "", "");
    }
  }

  /**
   * Sends "refresh_msg_list" with the peer uin, the given content and the current epoch seconds.
   */
  private void sendRefreshBroadcast(String uin2, String content) {
    Intent intent = new Intent();
    intent.setAction("refresh_msg_list");
    intent.putExtra("com.tencent_news_list_item_uin", uin2);
    intent.putExtra("content", content);
    intent.putExtra("time", "" + System.currentTimeMillis() / 1000);
    BroadcastUtils.sendBroadcast(this, intent);
  }

  final void saveMsgCache(boolean flag) {
    // The cache is created on demand once uin is known, using whatever userCacheKey holds.
    if (newsMsgCache == null && uin != null) {
      newsMsgCache = new NewsMsgCache(uin, userCacheKey);
    }

    if (cachedMsgList == null) {
      cachedMsgList = new NewsMsgList();
    }

    // 有msgId或指定错误类型的消息写入缓存
    if (chatAdapter != null && chatAdapter.getDataList() != null) {
      ArrayList<ChatMsg> items = new ArrayList<ChatMsg>();
      for (ChatMsg item : chatAdapter.getDataList()) {
        if (item.getMsgId() != null) {
          items.add(item);
        } else if (item.getErrorType() == -3 ||
                   item.getErrorType() == -4 ||
                   item.getErrorType() == -5) {
          items.add(item);
        }
      }

      cachedMsgList.setData(items);
    }

    if (newsMsgCache != null) {
      newsMsgCache.save(cachedMsgList, flag);
    }
  }

  /**
   * Walks from the end and removes entries until it meets lastMsg (by equals) or one of the three
   * kept error types; e.g. [A, last, B, C] with plain B and C loses C then B and stops at last.
   */
  private void removeFailedMsgs() {
    List<ChatMsg> items = chatAdapter.getDataList();
    for (int i = items.size() - 1; i >= 0; i--) {
      ChatMsg item = items.get(i);
      if (item.equals(lastMsg) ||
          item.getErrorType() == -3 ||
          item.getErrorType() == -4 ||
          item.getErrorType() == -5) {
        break;
      } else {
        chatAdapter.getDataList().remove(i);
      }
    }
  }

  /**
   * The welcome message is local: sender is the peer uin with mediaHeadUrl, and vip follows
   * whether mediaId is "0".
   */
  private ChatMsg createWelcomeMsg() {
    ChatMsg msg = new ChatMsg();
    msg = new ChatMsg();
    msg.setMsg(getResources().getString(R.string.mycomment_welcome_to_media));
    msg.setTime("" + System.currentTimeMillis() / 1000);
    if (mediaId.equals("0")) {
      msg.setIsvip("0");
    } else {
      msg.setIsvip("1");
    }
    msg.setUin(uin);
    msg.setSenderHead(mediaHeadUrl);
    return msg;
  }

  /**
   * Returns result itself when the cache is empty; otherwise copies the server list, uses its
   * first entry's time as the threshold, and appends cached entries that are newer and pass
   * isNewMsg.
   */
  private List<ChatMsg> mergeLocalMsgs(List<ChatMsg> result) {
    if (cachedMsgList == null || cachedMsgList.getData() == null || cachedMsgList.getData().size() <= 0) {
      return result;
    }

    List<ChatMsg> mergedResult = new ArrayList<ChatMsg>();

    String time = "0";
    if (result != null && result.size() > 0) {
      time = "0";
      for (int mm = 0; mm < result.size(); mm++) {
        if (mm == 0) {
          time = result.get(mm).getTime();
        }
        mergedResult.add(result.get(mm));
      }
    }

    // Appending "000" turns seconds into milliseconds as text, e.g. "100" becomes 100000; cached
    // "150" (150000) passes and "90" does not.
    long newsTime = Long.parseLong(time + "000");

    for (ChatMsg msg : cachedMsgList.getData()) {
      if (Long.parseLong(msg.getTime() + "000") > newsTime && isNewMsg(mergedResult, msg)) {
        mergedResult.add(msg);
      }
    }

    // Sorting happens only when the server returned entries; with an empty result the threshold is
    // 0 and cached entries stay in cache order.
    if (result != null && result.size() > 0) {
      Collections.sort(mergedResult, new ChatMsgTimeComparator(this));
    }

    return mergedResult;
  }

  /**
   * 有msgId的消息不在列表中，或无msgId但为指定错误类型时，视为新消息
   */
  private boolean isNewMsg(List<ChatMsg> dstResult, ChatMsg msg) {
    boolean isNew = false;

    if (msg.getMsgId() != null && !"".equals(msg.getMsgId())) {
      // contains relies on ChatMsg.equals to decide whether the cached entry is already in the
      // merged list.
      isNew = !dstResult.contains(msg);
    } else if (msg.getErrorType() == -3 ||
               msg.getErrorType() == -4 ||
               msg.getErrorType() == -5) {
      isNew = true;
    }

    return isNew;
  }

  @Override
  public void onHttpRecvOK(HttpCommand command, Object data) {
    // Cleared for every tag, including send and upload replies.
    requesting = false;

    if (command.getTag().equals(HttpTag.SUB_NEWS_MSGLIST_BACK)) {
      NewsMsgList msgList = (NewsMsgList) data;

      // A full load counts as success only with ret "0" and at least one entry.
      if (msgList != null && "0".equals(msgList.getRet()) && msgList.getData() != null && msgList.getData().size() > 0) {
        List<ChatMsg> items = msgList.getData();
        // The cache is re-read so the merge sees entries saved since the last load.
        refreshCachedMsgs();
        List<ChatMsg> result = new ArrayList<ChatMsg>();
        result = mergeLocalMsgs(items);
        chatAdapter.setDataList(result);


        chatAdapter.setUserInfo(msgList.getUserInfo());
        chatAdapter.notifyDataSetChanged();
        // lastMsg comes from the raw server page, not the merged list, so cached additions never
        // become the anchor.
        lastMsg = msgList.getData().get(msgList.getData().size() - 1);
        // The load-more header shows unless anymore is "0".
        chatListView.setHeadViewAddMore(!"0".equals(msgList.getAnymore()));

        handler.sendEmptyMessageDelayed(1024, 20 * 1000L);

        if (showEmptyTip) {
          // hasError means some entry carries a different non-empty uin and hasUinMsg means one
          // comes from the peer; the empty tip appears only when neither holds, no more pages
          // exist and the first user info marks neither follow nor fan.
          boolean hasError = false;
          boolean hasUinMsg = false;
          for (ChatMsg entityTmp : result) {
            if (entityTmp == null || entityTmp.getUin() == null || entityTmp.getUin().length() <= 0) {
              continue;
            } else {
              if (!uin.equals(entityTmp.getUin())) {
                hasError = true;
              } else {
                hasUinMsg = true;
              }
            }
          }

          if (!hasError && !hasUinMsg && "0".equals(msgList.getAnymore())) {

            if (msgList.getUserInfo() != null && msgList.getUserInfo().length > 0) {
              GuestInfo tInfo = msgList.getUserInfo()[0];
              if (tInfo != null) {
                final boolean follow = !"0".equals(tInfo.getIsMyFollow());
                final boolean followed = !"0".equals(tInfo.getIsMyFans());
                if (!follow && !followed) {
                  // 显示推荐数据
                  tipsBar.showTips(uin);
                  isUinNotInSavedList();
                  emptyLayout.setVisibility(View.VISIBLE);
                }
              }
            }

          } else {
            emptyLayout.setVisibility(View.GONE);
          }
        } else {
          emptyLayout.setVisibility(View.GONE);
        }
      } else if (msgList != null && "1".equals(msgList.getRet())) {
        refreshCachedMsgs();
        if (cachedMsgList != null && cachedMsgList.getData() != null && cachedMsgList.getData().size() > 0) {
          chatAdapter.setDataList(cachedMsgList.getData());

          chatAdapter.setUserInfo(msgList.getUserInfo());
          chatAdapter.notifyDataSetChanged();

          handler.sendEmptyMessageDelayed(1024, 20 * 1000L);
        } else if (isMedia) {
          ChatMsg msg = createWelcomeMsg();
          if (chatAdapter.getDataList().size() == 0 && msg != null && !mediaId.equals("0")) {
            chatAdapter.getDataList().add(msg);
            chatAdapter.notifyDataSetChanged();
          }
        } else {
          if (showEmptyTip) {
            // 显示推荐数据
            tipsBar.showTips(uin);
            isUinNotInSavedList();
            emptyLayout.setVisibility(View.VISIBLE);
          }
        }
        chatListView.setHeadViewAddMore(false);
      } else {
        if (showEmptyTip) {
          // 显示推荐数据
          tipsBar.showTips(uin);
          isUinNotInSavedList();
          emptyLayout.setVisibility(View.VISIBLE);
        }
        chatListView.setHeadViewAddMore(false);
      }

      // Blacklist state and uid are refreshed for ret "0" or "1"; from the guest screen the intent
      // value wins, and uid is replaced by the first user's coral uid.
      if (msgList != null && ("0".equals(msgList.getRet()) || "1".equals(msgList.getRet()))) {
        if (msgList.getUserInfo() != null && msgList.getUserInfo().length > 0
            && msgList.getUserInfo()[0] != null) {
          this.peerBlacklisted = !"0".equals(msgList.getUserInfo()[0].getIsMyBlack());

          if (isFromGuest) {
            isBlacklisted = isMyBlack;
          } else {
            isBlacklisted = peerBlacklisted;
          }

          uid = msgList.getUserInfo()[0].getCoral_uid();
        }
      }


      // Runs for every full-load outcome, so the loading view always closes and the share button
      // appears.
      loadingLayout.setVisibility(View.GONE);
      titleBar.getShareBtn().setVisibility(View.VISIBLE);
    } else if (command.getTag().equals(HttpTag.SUB_NEWS_MSGLIST_BACK_INCREMENTAL)) {
      NewsMsgList msgList = (NewsMsgList) data;

      if (msgList != null && "0".equals(msgList.getRet()) && msgList.getData() != null && msgList.getData().size() > 0) {
        // Drops trailing entries after lastMsg before appending, except entries with the three
        // kept error types.
        removeFailedMsgs();

        chatAdapter.appendData(msgList.getData());
        lastMsg = msgList.getData().get(msgList.getData().size() - 1);
        chatAdapter.notifyDataSetChanged();


        if (uin != null) {
          sendRefreshBroadcast(uin, "");
        }
        // Broadcasts the newest appended text so other screens can refresh with it.
        sendRefreshBroadcast(uin, lastMsg.getMsg());
        emptyLayout.setVisibility(View.GONE);
      }
      // Re-queued whether or not the incremental pull returned entries.
      handler.sendEmptyMessageDelayed(1024, 20 * 1000L);
    } else if (command.getTag().equals(HttpTag.SUB_NEWS_MSGLIST_FRONT)) {
      NewsMsgList msgList = (NewsMsgList) data;
      if (msgList != null && "0".equals(msgList.getRet()) && msgList.getData() != null) {
        // Older entries are inserted at the front, and the selection moves past them (count plus
        // one) so the view does not jump to the top.
        chatAdapter.insertDataAtFront(msgList.getData());
        chatAdapter.notifyDataSetChanged();
        chatListView.setSelection(msgList.getData().size() + 1);
        chatListView.setHeadViewAddMore(!"0".equals(msgList.getAnymore()));
        emptyLayout.setVisibility(View.GONE);
      } else {
        chatListView.setHeadViewAddMore(false);
      }
    }
    // 发送消息接口
    else if (command.getTag().equals(HttpTag.ADD_SUBNEWS_MSG)) {
      MsgRet msgRet = (MsgRet) data;
      // Any ret other than "-1" counts as a successful send.
      if (msgRet != null && !"-1".equals(msgRet.getRet())) {
        if (unsentMsg != null) {
          sendRefreshBroadcast(uin, unsentMsg.getMsg());
          unsentMsg = null;
        }


      } else {
        ToastManager.getInstance().showFailTip("消息发送失败!");
      }
    }
    // 上传图片的
    else if (command.getTag().equals(HttpTag.UPLOAD_PHOTO)) {
      UploadPicResult result = (UploadPicResult) data;
      // Only ret "0" counts as an uploaded photo.
      if ("0".equals(result.getRet())) {
        ToastManager.getInstance().showTip("上传成功！");
      } else {
        ToastManager.getInstance().showTip("请求成功，上传失败！");
      }
    }
  }

  @Override
  public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode errCode, String errMsg) {
    // Every error clears requesting; a failed full load re-reads the cache and sends message 256
    // at once.
    requesting = false;
    if (command.getTag().equals(HttpTag.SUB_NEWS_MSGLIST_BACK)) {
      refreshCachedMsgs();
      handler.sendEmptyMessage(256);
    } else if (command.getTag().equals(HttpTag.SUB_NEWS_MSGLIST_BACK_INCREMENTAL)) {
      // 增量拉取失败时不做处理
    } else if (command.getTag().equals(HttpTag.SUB_NEWS_MSGLIST_FRONT)) {
      // 此次加载更多消息失败
      chatAdapter.notifyDataSetChanged();
      chatListView.setHeadViewAddMore(false);
    } else if (command.getTag().equals(HttpTag.ADD_SUBNEWS_MSG)) {
      // 发送失败
      chatAdapter.onSendFailed(unsentMsg);
    } else if (command.getTag().equals(HttpTag.UPLOAD_PHOTO)) {
      // 上传失败
      ToastManager.getInstance().showTip("上传失败！");
    }

    // The loading view closes for every failed tag.
    loadingLayout.setVisibility(View.GONE);
  }

  @Override
  public void onHttpRecvCancelled(HttpCommand command) {
    // Only these two tags clear requesting here; requestOlderMsgs is the only request onPause
    // cancels.
    if (command.getTag().equals(HttpTag.SUB_NEWS_MSGLIST_BACK)
        || command.getTag().equals(HttpTag.SUB_NEWS_MSGLIST_BACK_INCREMENTAL)) {
      requesting = false;
    } else if (command.getTag().equals(HttpTag.SUB_NEWS_MSGLIST_FRONT)) {

    } else if (command.getTag().equals(HttpTag.ADD_SUBNEWS_MSG)) {

    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    float X = ev.getX();
    float Y = ev.getY();

    // 当前action为 按下
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      downX = X; // 纪录原始X值
      downY = Y;
    }
    // 当前action为 抬起动作
    else if (ev.getAction() == MotionEvent.ACTION_UP) {
      upX = X;
      upY = Y;

      /**
       * 每次抬起都要记录已经经过的距离 中间有%40的偏差是允许的 既，如果一个向右的滑动事件已经历经的x和y方向的距离为0.4
       * 既发生向右滑动事件
       */
      if ((upX > downX)
          && (Math.abs(upX - downX) > DisplayUtils.dip2px(100))
          && Math.abs(upY - downY) / Math.abs(upX - downX) < 0.4) {
        quitActivity();
        // Returning true consumes the up event so the views below never see it.
        return true;
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  // 存草稿
  public void saveDraft(final String uin, final String str, final String imagePath) {
    // Runs on TaskManager, storing ChatDraft's toString form under the "msg_draft" category for
    // this key.
    final String uin_copy = uin;
    TaskManager.execute(new Runnable() {

      @Override
      public void run() {
        ChatDraft draft = new ChatDraft(uin_copy, str, imagePath);

        DraftPrefs.saveDraftText(uin_copy, draft.toString(), "msg_draft");
      }
    });

  }

  // 读草稿
  public void loadDraft(String uin) {
    ChatDraft draft = new ChatDraft();
    String draftStr = DraftPrefs.getDraft(uin, "msg_draft");

    try {
      // The stored draft is expected to be JSON of ChatDraft; a plain-string draft makes parsing
      // throw and lands in the catch branch.
      draft = new Gson().fromJson(draftStr, ChatDraft.class);

      draftText = draft.getText();
      imagePath = draft.getImagePath();
      thumbnailBitmap = loadThumbnail();
    } catch (Exception e) {
      // 兼容只存了一个字符串的旧版草稿
      draftText = draftStr;
      imagePath = "";
      recycleThumbnail();
    }

    // 0x10|0x40 pushes draftText and the thumbnail into the input bar.
    applyDraftFlags(0x10 | 0x40);
  }

  final void recycleThumbnail() {
    if (thumbnailBitmap != null) {
      BitmapUtils2.recycle(thumbnailBitmap);
      // Nulling the field after recycling makes repeated calls harmless.
      thumbnailBitmap = null;
    }
  }

  /**
   * Bits: 0x10 sets draftText, 0x20 clears text, 0x40 sets the thumbnail, 0x80 clears the image;
   * with both 0x10 and 0x20 the clear runs last and wins, and any bit switches the input view mode
   * on.
   */
  private void applyDraftFlags(int flags) {
    boolean modified = false;

    if ((flags & 0x10) != 0) {
      chatInput.setInputBoxText(draftText);
      modified = true;
    }

    if ((flags & 0x20) != 0) {
      chatInput.setInputBoxText(null);
      modified = true;
    }

    if ((flags & 0x40) != 0) {
      chatInput.setInputBoxImage(thumbnailBitmap);
      modified = true;
    }

    if ((flags & 0x80) != 0) {
      chatInput.setInputBoxImage(null);
      modified = true;
    }

    if (modified) {
      chatInput.setInputViewMode(true);
    }
  }

  final void openPreview() {
    // Preview opens only when the path names an existing file.
    if (imagePath != null && !"".equals(imagePath)) {
      File file = new File(imagePath);
      if (file.exists()) {
        Intent intent = new Intent();
        intent.setClass(this, ChatPreviewActivity.class);
        intent.putExtra("path", imagePath);
        intent.putExtra("action", "preview_photo");
        startActivity(intent);
      }
    }
  }

  /**
   * Clears red dot 8, then closes an open sheet or refreshes its state and listeners, hides the
   * title and rebuilds its view before showing it.
   */
  final void toggleActionSheet() {
    if (actionSheet != null) {
      RedDotManager.getInstance().clearRedDot(8);
      if (actionSheet.isShowing()) {
        actionSheet.dismiss();
      } else {
        updateSheetState();
        bindSheetListeners();
        actionSheet.setShowTitle(false);
        actionSheet.initView();
        actionSheet.getContentLayout().setBackgroundDrawable(null);
        actionSheet.show();
      }
    } else {
      updateSheetState();
      bindSheetListeners();
      actionSheet.setShowTitle(false);
      actionSheet.initView();
      actionSheet.getContentLayout().setBackgroundDrawable(null);
      actionSheet.show();
    }
  }

  /**
   * The states are inverted: a peer not blacklisted gets setBlackState(true), and likewise for
   * follow.
   */
  private void updateSheetState() {
    if (actionSheet == null) {
      actionSheet = new ActionSheetDialog(this, R.style.MMTheme_DataSheet, 5);
    }
    if (!isBlacklisted) {
      actionSheet.setBlackState(true);
    } else {
      actionSheet.setBlackState(false);
    }
    if (!isFollowed) {
      actionSheet.setFollowState(true);
    } else {
      actionSheet.setFollowState(false);
    }
  }

  /**
   * Fresh listeners are bound each time the sheet is opened.
   */
  private void bindSheetListeners() {
    actionSheet.setOnReportClickListener(new ChatReportClickListener(this));

    actionSheet.setOnBlacklistClickListener(new ChatBlacklistClickListener(this));

    actionSheet.setOnProfileClickListener(new ChatProfileClickListener(this));

    actionSheet.setOnCancelClickListener(new ChatSheetCancelListener(this));

    actionSheet.setOnDismissClickListener(new ChatSheetDismissListener(this));
  }

  /**
   * 切换黑名单状态，并更新界面元素
   */
  final void toggleBlacklist() {
    // Sheet state and flag flip together, using the same inversion as updateSheetState;
    // BlacklistManager gets the uid from the last full load plus uin.
    if (isBlacklisted) {
      actionSheet.setBlackState(true);
      isBlacklisted = !isBlacklisted;

      ToastManager.getInstance().showTip("已从黑名单中\n移除该用户");

      BlacklistManager.getInstance().removeBlacklist(uid, uin);
    } else {
      actionSheet.setBlackState(false);
      isBlacklisted = !isBlacklisted;

      ToastManager.getInstance().showTip("已添加黑名单");

      BlacklistManager.getInstance().addBlacklist(uid, uin);
    }

    // Items are refreshed before dismissal so the next opening shows the new state.
    actionSheet.refreshItems();
    actionSheet.dismiss();
  }

  final void showLogin() {
    // Registers the login callback once; hideLogin removes it on destroy.
    if (!loginShown) {
      LoginActivity.addLoginCallback(this);
      loginShown = true;
    }
  }

  private void hideLogin() {
    if (loginShown) {
      LoginActivity.removeLoginCallback(this);
      loginShown = false;
    }
  }

  @Override
  public void applyTheme() {
    chatInput.applyTheme();
    titleBar.applyTheme(this);
    // Backgrounds and icons come from the theme helper so they follow the current theme.
    themeSettingsHelper.setBackgroundColor(this, chatListView, R.color.setting_scroll_view_bg_color);
    themeSettingsHelper.setBackgroundColor(this, loadingLayout, R.color.pull_to_refresh_bg_color);
    themeSettingsHelper.setImageViewSrc(this, loadingImage, R.drawable.news_loading_icon);
    themeSettingsHelper.setBackgroundColor(this, mWenZhangInputMethodEventView, R.color.mask_page_color);
    themeSettingsHelper.setImageViewSrc(this, emptyImage, R.drawable.chat_empty_icon);
  }

  @Override
  public void onSuccess(String msg) {
    // The report takes precedence: if both flags are set, only the report runs and the blacklist
    // flag stays set; uid and uin are added only when both are non-null.
    if (pendingReport) {
      Intent reportInvIntent = new Intent(this, ReportInvComActivity.class);
      Bundle bundle = new Bundle();
      bundle.putBoolean("isReportUser", true);
      if (uid != null && uin != null) {
        bundle.putString("uid", uid);
        bundle.putString("uin", uin);
      }
      reportInvIntent.putExtras(bundle);
      startActivity(reportInvIntent);
      pendingReport = false;
    } else if (pendingBlacklistToggle) {
      toggleBlacklist();
      pendingBlacklistToggle = false;
    }
  }

  @Override
  public void onFailure(String msg) {

  }

  @Override
  public void onCancel() {
    // Cancelling the login drops any deferred report or blacklist action.
    if (pendingBlacklistToggle) {
      pendingBlacklistToggle = !pendingBlacklistToggle;
    }
    if (pendingReport) {
      pendingReport = !pendingReport;
    }
  }

  @Override
  public void finish() {
    // A caller from the guest screen gets the current blacklist state back as "isMyBlack" in the
    // original intent with RESULT_CANCELED.
    if (isFromGuest) {
      Intent intent = getIntent();
      intent.putExtra("isMyBlack", this.isBlacklisted);
      setResult(RESULT_CANCELED, intent);
    }
    // Lets the adapter finish its own work before the activity closes.
    chatAdapter.onFinish();
    super.finish();
  }
}
