/*
 * Shows a recommended-tag picker when the subscription list is empty. After inflation it fetches
 * recommended tags for the current city through TaskScheduler, with this view as the HTTP
 * callback, while the change button's icon animates. Received tags are queued in pendingTags and
 * shown four at a time plus a trailing footer item, and the change button shows the next four from
 * that queue. The subscribe button adds every selected tag through FocusTagRepository, then makes
 * one subscription request and notifies the listener. The requesting flag keeps only one tag
 * request in flight.
 */
package com.tencent.reading.rss;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.account.user.UserInfo2;
import com.tencent.reading.api.RequestFactory;
import com.tencent.reading.boss.good.params.builder.BossParams;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.RxRetryPolicy;
import com.tencent.reading.common.rx.transformer.RxSchedulers;
import com.tencent.reading.house.model.City;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.model.pojo.SubRecommendItem;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.search.activity.FocusTagDetailActivity;
import com.tencent.reading.search.history.SearchHistory;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.activity.FocusTagAddActivity;
import com.tencent.reading.subscription.data.DataResult;
import com.tencent.reading.subscription.data.FocusTagRepository;
import com.tencent.reading.subscription.data.RefreshRequest;
import com.tencent.reading.subscription.data.SubscribeRequest;
import com.tencent.reading.subscription.data.SubscriptionDataManager;
import com.tencent.reading.subscription.data.SubscriptionRepository;
import com.tencent.reading.subscription.model.RecommendTags;
import com.tencent.reading.subscription.model.RecommendTagsResponse;
import com.tencent.reading.subscription.model.TagInfo;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.widget.NoScrollListView;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.toast.ToastUtils;
import com.tencent.renews.network.http.base.HttpDataRequest;
import com.tencent.renews.network.http.base.HttpDataResponse;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.b_2;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 订阅更多空数据页面
 */
public class RssEmptyContentView extends RssContentView implements HttpDataResponse {

  private NoScrollListView tagListView;

  private TextView subButton;

  private TextView changeTagButton;

  private Drawable tagIconDrawable;

  private ObjectAnimator loadingAnimator;

  private View contentView;

  private StatefulLoadingView loadingView;

  private RecommendSubscribedListener subscribedListener;

  private TagAdapter tagAdapter;

  /**
   * Items currently shown, handed to tagAdapter; their select flags decide whether the subscribe
   * button is enabled and which tags get subscribed.
   */
  private ArrayList<SubRecommendItem> recommendItems = new ArrayList<>();

  /**
   * True while a recommend-tag request is outstanding; set in requestData and cleared in
   * finishRequest by each HTTP callback.
   */
  private AtomicBoolean requesting = new AtomicBoolean(false);

  /**
   * Tags received but not yet shown; setUpTagViews takes from the head, so tags from later
   * responses line up after the leftovers.
   */
  private Queue<TagInfo> pendingTags = new LinkedBlockingQueue<>();

  public RssEmptyContentView(Context context) {
    this (context, null);
  }

  public RssEmptyContentView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Views must be found before bindListeners attaches handlers to them; passing true also
    // refreshes subscription data on first show.
    initViews();
    bindListeners();
    requestData(true);
    showLoading();
  }

  private void initViews() {
    contentView = findViewById(R.id.rss_empty_content_view);
    tagListView = (NoScrollListView) findViewById(R.id.tag_list);
    subButton = (TextView) findViewById(R.id.sub_btn);
    loadingView = (StatefulLoadingView) findViewById(R.id.stateful_loading_view);
    changeTagButton = (TextView) findViewById(R.id.change_recommend_tag);

    // Index 0 is the left compound drawable; without one no animator is created, and every later
    // use checks for null.
    tagIconDrawable = changeTagButton.getCompoundDrawables()[0];
    if (tagIconDrawable != null) {
      // Animates the drawable level through 0, 2500 and 5000 in 300ms, looping until end() is
      // called.
      loadingAnimator = ObjectAnimator.ofInt(tagIconDrawable, "level", new int[] { 0, 2500, 5000});
      loadingAnimator.setDuration(300);
      loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    tagListView.setDivider(new ColorDrawable(0xFFE8E8E8));
    tagListView.setDividerHeight(1);
    tagAdapter = new TagAdapter(mContext);
    tagAdapter.setOnChangedListener(new TagAdapter.OnSelectionChangedListener() {
      @Override
      public void onSelectionChanged() {
        updateSubButton();
      }
    });
    tagListView.setAdapter(tagAdapter);
  }

  private void bindListeners() {
    subButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // Checks the selection again at click time and shows a hint toast when nothing is
        // selected.
        if (hasSelectedTag()) {
          subscribeSelectedTags();
        } else {
          ToastUtils.getInstance().showToast(getResources().getString(R.string.no_tag_selected));
        }
      }
    });
    changeTagButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        onChangeTagClicked();
      }
    });

    View languageButton = findViewById(R.id.login_to_my_sub);
    languageButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        LoginActivity.startLoginActivity(mContext, false);
      }
    });

    tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 0 items are tags and open their detail page with reporting extras; type 1 is the
        // footer added by setUpTagViews and opens the tag-adding page.
        if (recommendItems.get(position).getType() == 0) {
          FocusTag tag= new FocusTag(recommendItems.get(position).getTag());
          Bundle bundle = new Bundle();
          bundle.putString("boss_ref_area", "list_followed");
          bundle.putParcelable("boss_ref_element",
              BossParams.element(tag.getTagName(), "0"));
          FocusTagDetailActivity.startActivity(getContext(), tag, bundle);
        } else if (recommendItems.get(position).getType() == 1) {
          FocusTagAddActivity.startActivity(mContext, 4);
        }
      }
    });

    loadingView.setOnErrorLayoutClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retries only the tag request; subscription data is not refreshed again.
        requestData(false);
      }
    });
  }

  private void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
    // showLoading uses status 3 with content hidden; showContent uses status 0 and showError uses
    // status 2.
    loadingView.setStatus(3);
    contentView.setVisibility(View.GONE);
  }

  private void showContent() {
    loadingView.setVisibility(View.GONE);
    loadingView.setStatus(0);
    contentView.setVisibility(View.VISIBLE);
  }

  private void showError() {
    loadingView.setVisibility(View.VISIBLE);
    loadingView.setStatus(2);
    contentView.setVisibility(View.GONE);
  }

  private void retryRequest() {
    requestData(false);
  }

  private void requestData(boolean needUpdate) {
    // compareAndSet lets only one tag request run; a call made while one is pending skips the
    // fetch but still refreshes when needUpdate is true.
    if (requesting.compareAndSet(false, true)) {
      if (loadingAnimator != null) {
        // 开始加载动画
        loadingAnimator.start();
      }
      City city = ReadingLoactionManager.getInstance().getCurrentCity();
      // With no located city an empty code is sent.
      String cityCode = city != null ? city.getAdCode() : "";
      TaskScheduler.schedule(RequestFactory.getInstance().getRecommendTags(cityCode), this);
    }

    // These refreshes are outside the requesting guard, so they run on every call with needUpdate
    // set.
    if (needUpdate) {
      SubscriptionDataManager.getInstance().refresh(true, true, new RefreshRequest(
          15,
          true));

      SubscriptionRepository.getInstance().refresh(true, false, new SubscribeRequest(
          9,
          true));
    }
  }

  @Override
  public void onHttpRecvOK(HttpDataRequest request, Object o) {
    // A null request or body, or a response with another tag, is ignored apart from clearing the
    // request state below.
    if ((request != null) && (o != null) && HttpTag.GET_RECOMMEND_TAGS.equals(
        request.getTag())) {
      RecommendTags tags = ((RecommendTagsResponse) o).getTags();
      List<TagInfo> tagInfoList = new ArrayList<>();
      if (tags == null) {
        showError();
        finishRequest();
        return;
      }
      if (tags.getLocinfo() != null) {
        // The location tag, when present, is queued first so it is shown before the regular tags.
        tagInfoList.add(tags.getLocinfo());
      }
      tagInfoList.addAll(tags.getTaginfo());
      // If setUpTagViews calls retryRequest here, requesting is still true, so no new fetch starts
      // before finishRequest runs.
      setUpTagViews(tagInfoList);
      showContent();
    }
    finishRequest();
  }

  @Override
  public void onHttpRecvError(HttpDataRequest request, HttpCode httpCode, String s) {
    // Errors and cancellations both show the error layout, whose click calls requestData(false).
    showError();
    finishRequest();
  }

  @Override
  public void onHttpRecvCancelled(HttpDataRequest request) {
    showError();
    finishRequest();
  }

  private void finishRequest() {
    // 延时结束动画
    delayEndAnimation();
    // The flag is cleared at once; only the animation stop is delayed.
    requesting.set(false);
  }

  private void delayEndAnimation() {
    // postDelayed runs the stop on the UI thread 300ms later, so the icon turns through at least
    // one full 300ms cycle.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        if (loadingAnimator != null) {
          loadingAnimator.end();
        }
      }
    }, 300);
  }

  private void onChangeTagClicked() {
    if (loadingAnimator != null) {
      loadingAnimator.start();
    }
    // Passing null queues nothing, so the next four queued tags are shown, or more are requested
    // when fewer remain.
    setUpTagViews(null);
  }

  private void setUpTagViews(List<TagInfo> tagInfoList) {
    if (tagInfoList != null && !tagInfoList.isEmpty()) {
      pendingTags.addAll(tagInfoList);
    }
    List<SubRecommendItem> pendingItems = new ArrayList<>(5);
    int count = 0;

    // Example: with six queued tags where the second has an empty name, five polls yield four
    // items and one tag stays queued for the next change.
    while (count < 4 && !pendingTags.isEmpty()) {
      TagInfo tagInfo = pendingTags.poll();
      if (tagInfo == null || TextUtils.isEmpty(tagInfo.getTagname())) {
        continue;
      }
      pendingItems.add(new SubRecommendItem(true, tagInfo.getSubCount(), tagInfo.getTagname(),
          0));
      count++;
    }

    // With fewer than four usable tags the list is left as it was and retryRequest asks for more,
    // which only happens when no request is pending.
    if (count < 4) {
      retryRequest();
    } else {
      // The type 1 footer brings the list to five entries, matching the initial capacity.
      pendingItems.add(new SubRecommendItem(1));

      recommendItems.clear();
      recommendItems.addAll(pendingItems);
      tagAdapter.setItems(recommendItems);
      tagAdapter.notifyDataSetChanged();

      updateSubButton();
      // Also stops the spinner started by onChangeTagClicked.
      delayEndAnimation();
    }
  }

  private void subscribeSelectedTags() {
    if (!NetStatusReceiver.isNetworkAvailable()) {
      ToastUtils.getInstance().showWarning(getResources().getString(R.string.string_http_data_nonet));
    } else {
      buildSubscribeObservables();

      // doOnSubscribe in the chain calls showLoading as well.
      showLoading();
    }
  }

  private void buildSubscribeObservables() {
    List<Observable<DataResult<SubscribeRequest>>> observables = new ArrayList<>();
    for (int i = 0; i < recommendItems.size(); i++) {
      final SubRecommendItem item = recommendItems.get(i);
      if (item.isSelect()) {
        // defer holds each addFocusTag call until the merged stream is subscribed, so nothing is
        // sent while the list is being built.
        Observable tempO = Observable.defer(new Func0<Observable<DataResult<SubscribeRequest>>>() {
          @Override
          public Observable<DataResult<SubscribeRequest>> call() {
            FocusTag tag = new FocusTag(item.getTag());
            return FocusTagRepository.getInstance().addFocusTag(tag, 4,
                true, false, false);
          }
        });
        observables.add(tempO);
      }
    }

    if (!observables.isEmpty()) {
      // mergeDelayError runs every add and reports an error only after all of them finish;
      // takeLast(1) keeps the final result so the follow-up subscription request is made once.
      // bindView below ties delivery to this view being attached.
      Observable.mergeDelayError(observables)
          .takeLast(1)
          .flatMap(new Func1<DataResult<SubscribeRequest>, Observable<DataResult<SubscribeRequest>>>() {
            @Override
            public Observable<DataResult<SubscribeRequest>> call(DataResult<SubscribeRequest> tagDataResult) {
              return createSubscribeObservable(tagDataResult);
            }

            private Observable<DataResult<SubscribeRequest>> createSubscribeObservable(DataResult<SubscribeRequest> courseDataResult) {
              // The incoming result is not used; each follow-up builds a new SubscribeRequest.
              SubscribeRequest addRequest = new SubscribeRequest(4, true);
              return SubscriptionRepository.getInstance().subscribe(false, false, addRequest);
            }
          })
          .retryWhen(RxRetryPolicy.retryPolicy(54))
          .doOnSubscribe(new Action0() {
            @Override
            public void call() {
              showLoading();
            }
          })
          .subscribeOn(AndroidSchedulers.mainThread())
          .publish()
          .ʼ()
          .observeOn(AndroidSchedulers.mainThread())
          .compose(RxLifecycleAndroid.bindView(this))
          .subscribe(new Action1<DataResult<SubscribeRequest>>() {
            @Override
            public void call(DataResult<SubscribeRequest> dataResult) {
              onSubscribeSuccess(dataResult);
            }

            private void onSubscribeSuccess(DataResult<SubscribeRequest> dataResult) {
              // The listener is optional; the completion callback shows the content either way.
              if (subscribedListener != null) {
                subscribedListener.onSubscribed();
              }
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              onSubscribeError(throwable);
            }

            // On failure the content is shown again, every focus tag of the current user is
            // removed with any error ignored, and search history is cleared.
            private void onSubscribeError(Throwable error) {
              // 订阅失败则回到空页面
              showContent();
              //清空所有的订阅
              FocusTagRepository.getInstance().removeAllFocus(UserInfo2.getUserId(), true)
                  .ʻ(RxSchedulers.withTag("remove-all-focus"))
                  .ʼ(new Func1<Throwable, b_2>() {
                    @Override
                    public b_2 call(Throwable throwable) {
                      return b_2.ʻ();
                    }
                  }).ʻ_2();
              SearchHistory.clear();
            }
          }, new Action0() {
            @Override
            public void call() {
              showContent();
            }
          });
    }
  }

  private void updateSubButton() {
    // Enabled exactly when at least one shown item is selected; runs on adapter selection changes
    // and after each list refresh.
    if (hasSelectedTag()) {
      subButton.setEnabled(true);
    } else {
      subButton.setEnabled(false);
    }
  }

  private boolean hasSelectedTag() {
    for (int i = 0; i < recommendItems.size(); i++) {
      SubRecommendItem item = recommendItems.get(i);
      if (item.isSelect()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only one listener is kept; a later call replaces it, and null turns the callback off.
   */
  public void setOnRecommendTagSubscribedListener(RecommendSubscribedListener listener) {
    this.subscribedListener = listener;
  }

  public interface RecommendSubscribedListener {

    /**
     * 用户订阅推荐的tag成功后
     */
    void onSubscribed();
  }
}
