/*
 * A grid adapter for mood icons that readers vote on. A tap toggles the vote on one icon and
 * clears any other focused icon. It then changes the stored counts, animates the count change and
 * sends a set-expression request. Item views come from a pool kept per grid position, filled by
 * createPooledView or recycleView, and not from convertView. When no user is logged in, a tap
 * stores clickedPosition, opens the login activity and listens for account events. A login event
 * of type 1 replays the vote through resendClickedVote, and the listener is then disposed.
 */
package com.tencent.reading.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.CommentMoodView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情列表投票控件
 */
public class FaceVoteAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, HttpRecvListener {

	/**
	 * These colours are static and each constructor reads them again from resources, so every
	 * instance shares the values loaded last.
	 */
	private static int colorPositive;
	private static int colorNegative;
	private static int colorNeutral;

	/**
	 * Listens for AccountValueEvent while a login is pending. The consumer disposes it after one
	 * event, and release disposes it too.
	 */
	public Disposable loginSubscription;
	protected Context context;
	/**
	 * Grid position of the tap that opened the login screen. The value -1 means none is pending,
	 * and resendClickedVote then returns at once.
	 */
	private int clickedPosition = -1;
	/**
	 * These ids go unchanged into every set-expression request. Each setter keeps the old value
	 * when given null or empty, except secondaryId, which is always replaced.
	 */
	protected String channelId = "";
	protected String newsType = "";
	protected String newsId = "";
	protected String secondaryId = "";
	public String thirdId = "";
	public List<CommentVoteIconItem> items;
	protected GridView gridView;
	protected ViewGroup container;
	protected Animation hintAnimation;
	protected ImageView hintImageView;
	/**
	 * bindItem focuses the icon whose item id matches this value, compared after trimming. Each
	 * submitVote clears it.
	 */
	public String focusedId = "";
	/**
	 * A stack of item views for each grid position. getView takes the view added last for its
	 * position.
	 */
	protected SparseArray<ArrayList<View>> recycledViews = new SparseArray<ArrayList<View>>();
	/**
	 * Count text views for each position. The matching textStates entry (0 or 1) tells the detach
	 * listener which of the pair to hide. The constructor creates entries for positions 0 to 2
	 * only, and the delta animations set entries by position.
	 */
	public ArrayList<TextView> primaryTexts = new ArrayList<TextView>();
	public ArrayList<TextView> secondaryTexts = new ArrayList<TextView>();
	public ArrayList<Integer> textStates = new ArrayList<Integer>();

	/**
	 * Stops and unhooks the hint animation, hides the hint image and drops any pending login
	 * listener.
	 */
	public void release() {
		if (hintAnimation != null) {
			hintAnimation.reset();
			hintAnimation.setAnimationListener(null);
		}
		if (hintImageView != null && hintImageView.getVisibility() != View.GONE) {
			hintImageView.setVisibility(View.GONE);
		}
		disposeSubscription();
	}

	/**
	 * Registers itself as the grid's click listener and adds the hint image to container when one
	 * is given.
	 */
	public FaceVoteAdapter(Context context, GridView gridView, ViewGroup container) {
		this.context = context;
		this.gridView = gridView;
		this.container = container;
		gridView.setOnItemClickListener(this);
		initHintView();
		for (int i = 0; i < 3; i++) {
			primaryTexts.add(new TextView(this.context));
			secondaryTexts.add(new TextView(this.context));
			textStates.add(0);
		}
		colorPositive = this.context.getResources().getColor(R.color.common_green);
		colorNegative = this.context.getResources().getColor(R.color.common_red);
		colorNeutral = this.context.getResources().getColor(R.color.common_darkblue);
	}

	public void setChannelId(String cid) {
		if (cid != null && cid.length() > 0) {
			channelId = cid;
		}
	}

	public void setNewsId(String _newsId, String _secondaryId) {
		if (_newsId != null && _newsId.length() > 0) {
			newsId = _newsId;
		}
		secondaryId = _secondaryId;
	}

	public void setItems(List<CommentVoteIconItem> _items) {
		if (_items != null) {
			items = _items;
		}
	}

	public void disposeSubscription() {
		if (loginSubscription != null && !loginSubscription.isDisposed()) {
			loginSubscription.dispose();
		}
	}

	public void setNewsType(String _newsType) {
		if (_newsType != null && _newsType.length() > 0) {
			newsType = _newsType;
		}
	}

	/**
	 * Adds delta to the item's count string and clamps the result at zero. nullToZero turns a null
	 * count into "0". The new value is written back, then the old count is animated out when the
	 * row is on screen. Returns -1 for a position outside items. Example: count "5" with delta +1
	 * stores "6" and calls showDownDelta with "5".
	 */
	private int updateVoteCount(int position, int delta) {
		CommentVoteIconItem whichItem = getItemAt(position);
		if (whichItem == null) {
			return -1;
		}
		int result;
		// Captures the count before the change. This is the text the delta animation shows.
		String newCountStr = StringUtils2.nullToZero(whichItem.count);
		if (StringUtils2.nullToZero(whichItem.count).length() > 0) {
			int preVal = Integer.parseInt(StringUtils2.nullToZero(whichItem.count));
			result = preVal + delta;
		} else {
			result = delta;
		}
		// Example: count "0" with delta -1 gives -1, which is stored as "0".
		if (result < 0) {
			result = 0;
		}
		items.get(position).count = String.valueOf(result);
		// Increases animate only for results 2 to 9999, and decreases only for results 1 to 9998.
		// A drop from "1" to 0 shows no animation.
		if (delta > 0) {
			if (getHolder(position) != null && result < 10000 && result > 1) {
				showDownDelta(getHolder(position), newCountStr);
			}
		} else {
			if (getHolder(position) != null && result < 9999 && result > 0) {
				showUpDelta(getHolder(position), newCountStr);
			}
		}
		return result;
	}

	@Override
	public int getCount() {
		// With no items set, the grid shows nothing.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stored as the tag of each item view. bound records that moodView has received its item once.
	 * position is the index used in the count text lists.
	 */
	public class ViewHolder {
		public int position;
		CommentMoodView moodView;
		String itemId;
		TextView countDeltaView;
		TextView altDeltaView;
		TextView titleView;
		boolean bound;
		String countText;
	}

	public CommentVoteIconItem getItemAt(int index) {
		if (items == null || index < 0 || index >= items.size()) {
			return null;
		}
		return items.get(index);
	}

	/**
	 * Treats position as an index among the grid's current children, and returns null when there
	 * are not that many children.
	 */
	private ViewHolder getHolder(int position) {
		if (gridView == null || gridView.getChildCount() <= position) {
			return null;
		}
		ViewHolder holder = (ViewHolder) gridView.getChildAt(position).getTag();
		return holder;
	}

	/**
	 * Inflates without a parent and stores a new holder as the view's tag.
	 */
	private View createItemView() {
		ViewHolder viewHolder = new ViewHolder();
		View convertView = LayoutInflater.from(context).inflate(R.layout.db_ci_item, null);
		viewHolder.moodView = (CommentMoodView) convertView.findViewById(R.id.item_mood_view);
		viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_text_view);
		viewHolder.countDeltaView = (TextView) convertView.findViewById(R.id.item_count_up);
		viewHolder.altDeltaView = (TextView) convertView.findViewById(R.id.item_count_down);
		convertView.setTag(viewHolder);
		return convertView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentVoteIconItem item = getItemAt(position);

		// 按位置从自有缓存中取视图，不使用 convertView
		View rootView = obtainRecycledView(position);
		if (rootView == null) {
			rootView = createItemView();
		}
		ViewHolder holder = (ViewHolder) rootView.getTag();
		// The mood view gets its item only on the first bind of a holder. Later binds update only
		// the texts, focus and colours.
		if (holder.bound != true && holder.moodView != null) {
			holder.bound = true;
			if (item != null) {
				holder.moodView.setItem(item);
			}
		}
		if (item != null && holder.moodView != null) {
			holder.position = position;
			bindItem(holder, item);
		}

		EventCollector.getInstance().onListGetView(position, rootView, parent, getItemId(position));

		return rootView;
	}

	/**
	 * Sets focus only when the ids match and never clears it here. The count shows in short form
	 * unless it is empty or "0". A focused icon has a green count and title. Otherwise the count
	 * is red and the title dark blue.
	 */
	private void bindItem(ViewHolder holder, final CommentVoteIconItem item) {
		if (item == null || holder == null) {
			return;
		}
		holder.itemId = item.id;
		if (focusedId.trim().equals(holder.itemId.trim())) {
			holder.moodView.setFocus(true);
		}
		// Hides the hint image. Then, for each position, hides the view that the last delta
		// animation left in play: primary for state 0, secondary for state 1.
		holder.moodView.setMoodDetachedListener(new CommentMoodView.MoodDetachedListener() {
			@Override
			public void onDetached() {
				hintImageView.setVisibility(View.GONE);
				for (int i = 0; i < textStates.size(); i++) {
					if (textStates.get(i) == 0) {
						primaryTexts.get(i).setVisibility(View.GONE);
					} else if (1 == textStates.get(i)) {
						secondaryTexts.get(i).setVisibility(View.GONE);
					}
				}
			}
		});
		holder.countText = StringUtils2.nullToZero(item.count);
		if (holder.titleView != null && item.title.length() > 0) {
			holder.titleView.setText(item.title);
		}
		if (holder.countDeltaView != null && holder.countText != null && holder.countText.length() > 0 && !holder.countText.trim().equals("0")) {
			holder.countDeltaView.setText(StringUtils2.formatCountShort(holder.countText));
			holder.countDeltaView.setVisibility(View.VISIBLE);
		} else {
			if (holder.countDeltaView != null) {
				holder.countDeltaView.setVisibility(View.GONE);
			}
		}
		boolean focused = holder.moodView.rememberFocus;
		if (holder.countDeltaView != null && holder.titleView != null) {
			if (focused) {
				holder.countDeltaView.setTextColor(colorPositive);
				holder.titleView.setTextColor(colorPositive);
			} else {
				holder.countDeltaView.setTextColor(colorNegative);
				holder.titleView.setTextColor(colorNeutral);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		ViewHolder clickedVote = (ViewHolder) view.getTag();
		CommentMoodView clickedMoodView = ((ViewHolder) parent.getChildAt(position).getTag()).moodView;
		if (isAnyAnimating(parent) || clickedVote == null) {
			String runnning = isAnyAnimating(parent) + "";
			String clickedVoteStr = clickedVote + "";
			LogUploader.logInfo("FaceVote", "onItemClick runnning = " + runnning + " clickedVote = " + clickedVoteStr);
		} else {
			final boolean isFocused = clickedVote.moodView.rememberFocus;
			if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().isAvailable()) {
				submitVote(isFocused, clickedVote, clickedMoodView, position, view);
			} else {
				// Subscribes only when no listener is live, so repeated taps before logging in add
				// just one.
				if (loginSubscription == null || loginSubscription.isDisposed()) {
					loginSubscription = EventBus.getInstance()
							.toObservable(AccountValueEvent.class)
							.subscribe(accountEventConsumer);
				}
				clickedPosition = position;
				Class<?> cls = AppManifest.getInstance().queryService(ILoginManager.class).getLoginFloatDialogActivityClass();
				Intent intent = new Intent();
				intent.setClass(context, cls);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("com.tencent.reading.login_from", 36);
				context.startActivity(intent);
			}
		}
		EventCollector.getInstance().onItemClick(parent, view, position, id);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Any account event disposes the subscription, so each login prompt handles one event. Only
	 * type 1 replays the stored vote.
	 */
	Consumer<AccountValueEvent> accountEventConsumer = new Consumer<AccountValueEvent>() {
		@Override
		public void accept(AccountValueEvent value) throws Exception {
			onAccountEvent(value);
		}

		public void onAccountEvent(AccountValueEvent value) {
			if (value.mEventType == 1) {
				resendClickedVote();
			}
			if (loginSubscription != null && !loginSubscription.isDisposed()) {
				loginSubscription.dispose();
			}
		}
	};

	/**
	 * A focused icon is unfocused, its count drops by one, and the request is sent with "1".
	 * Otherwise every other focused icon is cleared first, then this one is focused, its count
	 * rises by one, and the request is sent with "0". The adapter is the request's listener. Does
	 * nothing without a grid.
	 */
	private void submitVote(final boolean isFocused, final ViewHolder clickedVote, final CommentMoodView clickedMoodView, final int position, View view) {
		if (gridView == null)
			return;
		// Cleared so that the redraw after notifyDataSetChanged does not focus an icon again
		// because of an old id.
		focusedId = "";
		PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
		properties.put("boss_vote_key_pts", position);
		if (isFocused) {
			clickedMoodView.toggleFocus();
			BossReporter.trackEventWithProperties(context, "boss_cancel_expr_vote", properties);
			updateVoteCount(position, -1);
			notifyDataSetChanged();
			ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildSetExprRequest(channelId, newsId, clickedVote.itemId, "1", thirdId, newsType, secondaryId), this);
		} else {
			// Clearing first keeps at most one icon focused among the visible children.
			resetFocusedVotes();
			clickedMoodView.toggleFocus();
			BossReporter.trackEventWithProperties(context, "boss_commit_expr_vote", properties);
			updateVoteCount(position, 1);
			int x = (view.getRight() + view.getLeft()) / 2;
			int deltaX = gridView.getLeft() + DeviceUtils2.dipToPx(8);
			int deltaY = view.getTop() + DeviceUtils2.dipToPx(10);
			notifyDataSetChanged();
			ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildSetExprRequest(channelId, newsId, clickedVote.itemId, "0", thirdId, newsType, secondaryId), this);
		}
	}

	/**
	 * Returns true at the first child whose mood view is animating. Returns false for a parent
	 * that is not a GridView.
	 */
	private boolean isAnyAnimating(AdapterView<?> parent) {
		boolean r = false;
		if (parent instanceof GridView) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				ViewHolder holder = (ViewHolder) parent.getChildAt(i).getTag();
				r = holder.moodView.isAnimationRunning();
				if (r) {
					return r;
				}
			}
		}
		return r;
	}

	/**
	 * Each visible child that is focused loses one count and its focus. The child index i is used
	 * as the item position in updateVoteCount.
	 */
	private void resetFocusedVotes() {
		try {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				ViewHolder resetter = (ViewHolder) gridView.getChildAt(i).getTag();
				if (resetter.moodView.rememberFocus) {
					updateVoteCount(i, -1);
					resetter.moodView.setFocus(false);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Pushes the view onto its position's stack. recycleView, obtainRecycledView and
	 * createPooledView all lock on the adapter, so they do not interleave.
	 */
	public synchronized void recycleView(int index, View view) {
		ArrayList<View> releasedViews = recycledViews.get(index);
		if (releasedViews == null) {
			releasedViews = new ArrayList<View>();
			recycledViews.put(index, releasedViews);
		}
		releasedViews.add(view);
	}

	/**
	 * Pops the newest view for this position, or returns null when none is stored.
	 */
	private synchronized View obtainRecycledView(int index) {
		ArrayList<View> releasedViews = recycledViews.get(index);
		View recycledView = null;
		if (releasedViews != null && releasedViews.size() > 0) {
			recycledView = releasedViews.remove(releasedViews.size() - 1);
		}
		return recycledView;
	}

	/**
	 * Builds a view and pools it under index, so getView later hands out this same instance for
	 * that position.
	 */
	public synchronized View createPooledView(int index) {
		View view = createItemView();
		recycleView(index, view);
		return view;
	}

	@Override
	public void onHttpRecvCancelled(SignedRequest request) {

	}

	@Override
	public void onHttpRecvOK(SignedRequest request, Object data) {

	}

	@Override
	public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {

	}

	/**
	 * Hides the hint image when the hint animation ends. release removes this listener again.
	 */
	public void bindHintAnimation() {
		hintAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (hintImageView != null && hintImageView.getVisibility() != View.GONE) {
					hintImageView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Used when a count drops. Marks state 1 and makes the count view primary and the alt view
	 * secondary. The alt view shows the given text in green, plays down_to_show and is hidden when
	 * it ends. The count view plays up_to_hide.
	 */
	private void showUpDelta(final ViewHolder holder, String newCount) {
		if (holder == null) {
			return;
		}
		final int position = holder.position;
		textStates.set(position, 1);
		primaryTexts.set(position, holder.countDeltaView);
		secondaryTexts.set(position, holder.altDeltaView);

		final Animation upAnima = AnimationUtils.loadAnimation(this.context, R.anim.up_to_hide);
		final Animation countAnima = AnimationUtils.loadAnimation(this.context, R.anim.down_to_show);
		countAnima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				secondaryTexts.get(position).setVisibility(View.GONE);
			}
		});
		secondaryTexts.get(position).setText(newCount);
		secondaryTexts.get(position).setVisibility(View.VISIBLE);
		secondaryTexts.get(position).setTextColor(this.context.getResources().getColor(R.color.common_green));
		secondaryTexts.get(position).startAnimation(countAnima);
		primaryTexts.get(position).startAnimation(upAnima);
	}

	/**
	 * Used when a count rises. Marks state 0 and makes the alt view primary. It shows the given
	 * text in red, plays down_to_hide and is hidden when it ends. The count view, now secondary,
	 * plays up_to_show.
	 */
	private void showDownDelta(final ViewHolder holder, String newCount) {
		if (holder == null) {
			return;
		}
		final int position = holder.position;
		textStates.set(position, 0);
		primaryTexts.set(position, holder.altDeltaView);
		secondaryTexts.set(position, holder.countDeltaView);

		final Animation upAnima = AnimationUtils.loadAnimation(this.context, R.anim.down_to_hide);
		final Animation countAnima = AnimationUtils.loadAnimation(this.context, R.anim.up_to_show);
		upAnima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				primaryTexts.get(position).setVisibility(View.GONE);
			}
		});
		primaryTexts.get(position).setText(newCount);
		primaryTexts.get(position).setVisibility(View.VISIBLE);
		primaryTexts.get(position).startAnimation(upAnima);
		primaryTexts.get(position).setTextColor(this.context.getResources().getColor(R.color.common_red));
		secondaryTexts.get(position).startAnimation(countAnima);
	}

	/**
	 * Builds the hidden hint image only once. The fade animation is loaded on every call, and the
	 * image is added to container when one exists.
	 */
	private void initHintView() {
		if (hintImageView == null) {
			hintImageView = new ImageView(this.context);
			hintImageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.vote_down));
			hintImageView.setVisibility(View.GONE);
		}
		hintAnimation = AnimationUtils.loadAnimation(this.context, R.anim.hint_fade_out);
		if (container != null) {
			container.addView(hintImageView);
		}
	}

	/**
	 * 当收到登录成功后，投票记录重新上传
	 */
	public void resendClickedVote() {
		// Runs after a login event. Skips when no tap is pending or the grid no longer has a child
		// at that position. Otherwise it resubmits using the icon's current focus, so a tap on an
		// unfocused icon becomes a new vote.
		if (-1 == clickedPosition || getHolder(clickedPosition) == null) {
			return;
		}
		View rootView = gridView.getChildAt(clickedPosition);
		ViewHolder clickedVote = (ViewHolder) gridView.getChildAt(clickedPosition).getTag();
		CommentMoodView view = clickedVote.moodView;
		ViewHolder newClickedVote;
		newClickedVote = getHolder(clickedPosition);
		if (newClickedVote != null && newClickedVote.moodView != null) {
			submitVote(newClickedVote.moodView.rememberFocus, newClickedVote, view, clickedPosition, rootView);
		}
	}
}
