/*
 * Renders one focus tag as a row in the add-subscription list and lets the user follow or unfollow
 * it. The constructor copies the tag's name, subscriber count and id into inherited fields.
 * getView fills the row at once, then asks the focus tag service asynchronously whether the tag is
 * followed. Clicking the arrow runs toggleSubscribe, whose add or remove request ends in
 * onFocusChanged or onUnfocusChanged; these adjust the shown count, animate the arrow and set
 * subscribed. Clicking the row opens the tag detail screen.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.util.SearchUiUtils;
import com.tencent.reading.subscription.activity.RssAddBaseActivity;
import com.tencent.reading.subscription.data.FocusEvent;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.SizeChangeListener;
import com.tencent.reading.utils.StringFormatUtils;

import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 焦点分类视图; 列表中的视图.
 *
 */
public class RssFocusTagItem extends RssAddListItemView implements View.OnClickListener, SizeChangeListener {

	/**
	 * Kept so that its subscriber count can be updated after the user follows or unfollows.
	 */
	private FocusTag focusTag;

	/**
	 * rssId holds the subscriber count as text and rssTag holds the tag id as text; the later
	 * count math and requests read these fields, not focusTag.
	 */
	public RssFocusTagItem(FocusTag focusTag, Context context, PullRefreshListView listView, Boolean enabled) {
		this.context4 = context;
		rssInfoText = focusTag.getTagName();
		rssId = String.valueOf(focusTag.getSubCount());
		rssTag = String.valueOf(focusTag.getTagId());
		this.focusTag = focusTag;
		this.listView = listView;
		this.enabled = enabled;
	}

	@Override
	public int getRowType() {
		return RssAddListAdapter.RowType.KEY_ITEM.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {
		// The followed query is bound to the row view, so a result that arrives after the view
		// detaches is dropped instead of touching it.
		final View resultView = super.getView(inflater, convertView, position);
		// 查询是否已关注
		AppManifest.getInstance().queryService(IFocusTagDataManager.class).isFocused(focusTag)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLifecycleAndroid.bindView(resultView))
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean someTagFocused) {
						// subscribed must be set here, because toggleSubscribe reads it to choose
						// between the add and the remove request.
						subscribed = someTagFocused;
						updateSubscribedState(someTagFocused);
					}
				});

		this.nameView.setText(this.rssInfoText);
		iconView.setVisibility(View.GONE);
		infoView.setText(String.format(context4.getString(com.tencent.reading.mainbase.MainBaseResources.StringResources.sub_count_format),
				StringFormatUtils.formatThousands(rssId)));
		bindListeners();
		return resultView;
	}

	private void bindListeners() {
		arrowIconView.setSubscribeClickListener(this);
		clickArea.setOnClickListener(this);
		listView.setStateListener(this);
	}

	/**
	 * Disables the arrow while the request runs; doAfterTerminate re-enables it and redraws from
	 * subscribed, whether the call succeeded or failed.
	 */
	private void toggleSubscribe(final View targetView) {
		setArrowEnabled(false);
		if (subscribed) {
			// When isLastMyRss reports this tag as the last of the user's subscriptions, no
			// request is sent, and subscribedFlagDefault is cleared so a later click can try
			// again.
			if (RssAddBaseActivity.isLastMyRss(rssTag, context4)) {
				setArrowEnabled(true);
				subscribedFlagDefault = false;
				return;
			}

			// Removal builds the tag from its name alone, while adding also passes rssTag.
			AppManifest.getInstance().queryService(IFocusTagDataManager.class)
					.removeFocusNetWithCallback(FocusTag.fromTagName(rssInfoText), -1)
					.observeOn(AndroidSchedulers.mainThread())
					.compose(RxLifecycleAndroid.bindView(targetView))
					.doAfterTerminate(new Action() {
						@Override
						public void run() {
							setArrowEnabled(true);
							updateSubscribedState(subscribed);
						}
					})
					.subscribe(new BaseObserver<Object>() {

						// Records whether onResult ran before an error; the error handler passes
						// it on as isObserverDone.
						boolean isObserverCalled = false;

						@Override
						public void onNext(Object t) {
							onResult((SyncResult2<FocusEvent>) t);
						}

						public void onResult(SyncResult2<FocusEvent> result) {
							isObserverCalled = true;
							// Only code 1 counts as success; any other code leaves the count and
							// the animation alone, and only doAfterTerminate redraws.
							if (result.getCode() == 1) {
								setArrowEnabled(true);
								onUnfocusChanged(targetView, true, true);
								SearchUiUtils.prepare();
							}
						}

						@Override
						public void onError(Throwable e1) {
							// With isSuccess false, the count goes up if a result was already
							// delivered, the arrow fades back in and subscribed stays true.
							onUnfocusChanged(targetView, false, isObserverCalled);
							SearchUiUtils.showFocusRemovalFailureTip();
							// Clears the shared in-progress flag held by RssAddMediaItem.
							RssAddMediaItem.subscribeInProgress = false;
						}

					});

		} else {
			AppManifest.getInstance().queryService(IFocusTagDataManager.class)
					.addFocusNetWithCallback(new FocusTag(rssInfoText, rssTag), -1)
					.observeOn(AndroidSchedulers.mainThread())
					.compose(RxLifecycleAndroid.bindView(targetView))
					.doAfterTerminate(new Action() {
						@Override
						public void run() {
							setArrowEnabled(true);
							updateSubscribedState(subscribed);
						}
					})
					.subscribe(new BaseObserver<Object>() {

						boolean isObserverCalled = false;

						@Override
						public void onNext(Object t) {
							onResult((SyncResult2<FocusEvent>) t);
						}

						public void onResult(SyncResult2<FocusEvent> result) {
							isObserverCalled = true;
							if (result.getCode() == 1) {
								setArrowEnabled(true);
								onFocusChanged(targetView, true, true);
								SearchUiUtils.showFocusTagTip();
							}
						}

						@Override
						public void onError(Throwable e) {
							// With isSuccess false, a failure tip is shown, the count goes down if
							// a result was already delivered, and subscribed becomes false.
							onFocusChanged(targetView, false, isObserverCalled);
							RssAddMediaItem.subscribeInProgress = false;
						}
					});
		}
	}

	/**
	 * Example: success with rssId "5" shows the tip, sets rssId to "6", fades the arrow out and
	 * sets subscribed to true.
	 */
	private void onFocusChanged(View targetView, boolean isSuccess, boolean isObserverDone) {
		if (isSuccess) {
			SearchUiUtils.showFocusTagTipIfAllowed(context4);
		} else {
			SearchUiUtils.showFocusFailureTip();
		}
		// The count changes only when a result was delivered; an error before any result leaves it
		// as it is.
		if (isObserverDone) {
			updateSubCount(isSuccess);
		}
		fadeOut(targetView, new RssAddRow.FadeAnimationListener(targetView, isSuccess, false), FADE_OUT_DURATION);
		subscribed = isSuccess;
	}

	/**
	 * Works like onFocusChanged with the direction inverted: success lowers the count and leaves
	 * subscribed false, while failure raises the count if a result came and leaves subscribed
	 * true.
	 */
	private void onUnfocusChanged(View targetView, boolean isSuccess, boolean isObserverDone) {
		if (isObserverDone) {
			updateSubCount(!isSuccess);
		}
		fadeIn(targetView, new RssAddRow.FadeAnimationListener(targetView, !isSuccess, false), FADE_OUT_DURATION);
		subscribed = !isSuccess;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == com.tencent.reading.mainbase.MainBaseResources.Id2.rss_arrow_icon_btn) {
			// subscribedFlagDefault gates the arrow: the first click sets it and sends a request;
			// while it stays true, further clicks only redraw the current state.
			if (!subscribedFlagDefault) {
				subscribedFlagDefault = true;
				toggleSubscribe(view);
			} else {
				updateSubscribedState(subscribed);
			}
		} else if (viewId == com.tencent.reading.mainbase.MainBaseResources.Id2.click_area) {
			FocusTag focusTag = new FocusTag(rssInfoText, rssTag);
			Intent intent = KBIntentAgent.createIntent("FocusTagDetailActivity");
			// context4 must be a FragmentActivity here, or the cast fails; the result returns to
			// that activity with request code 3.
			intent.putExtra("focusTag", (Parcelable) focusTag);
			((FragmentActivity) context4).startActivityForResult(intent, 3);
		}
	}

	private void updateSubCount(Boolean isIncreased) {
		// Returns without change when rssId is empty or not plain digits, so text with separators
		// is never parsed.
		if (StringFormatUtils.isEmpty((CharSequence) rssId) || !StringFormatUtils.isDigitsOnly(rssId)) {
			return;
		}
		long subscribedCount = Math.max(Long.parseLong(rssId), 0);
		subscribedCount = isIncreased ? subscribedCount + 1 : subscribedCount - 1;
		// Example: "0" decremented gives -1, which is stored as "0"; "5" incremented gives "6".
		// The new text is also written back to focusTag.
		rssId = subscribedCount >= 0 ? subscribedCount + "" : "0";
		// 刷新数量
		focusTag.setSubCount(rssId);
		infoView.setText(String.format(context4.getString(com.tencent.reading.mainbase.MainBaseResources.StringResources.sub_count_format),
				StringFormatUtils.formatThousands(rssId)));
	}

	@Override
	public void onSizeChanged(int w, int h) {

	}

}
