/*
 * Shows a detail screen whose body is run by CommentPresenter for the Item passed in the intent.
 * onCreate finds the root view and reads the item, and finishes at once if the item is missing.
 * Otherwise it builds the presenter with a private EventDispatcher and the root view, then shows
 * it. It passes the ifOpenComment flag and a back listener that closes the screen. The same item
 * feeds the report fields in buildExtraInfo, and the presenter is destroyed with the activity.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.report.info.BossExtraInfo;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventDispatcher;

public class TopicPkDetailActivity extends BaseActivity {

  private DetailRootView rootView;
  private Context context;

  private CommentPresenter commentPresenter;

  private EventDispatcher eventBus;
  private Item item = null;
  private String channelId;
  private boolean invalid;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.topic_pk_detail_layout);
    findViews();
    context = this;
    // A new dispatcher rather than the shared instance, so events stay between this screen and its
    // presenter.
    eventBus = new EventDispatcher();
    readIntentItem();
    // Returning here means no presenter is built without an item, and commentPresenter stays null.
    if (invalid) {
      finish();
      return;
    }
    commentPresenter = new CommentPresenter(this, eventBus, rootView, item);
    commentPresenter.show(getIntent().getBooleanExtra("ifOpenComment", false), item,
        channelId, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            quitActivity();
            EventCollector.getInstance().onViewClicked(view);
          }
        });
  }

  private void readIntentItem() {
    item = getIntent().getParcelableExtra("com.tencent.reading.detail");
    if (item != null) {
      // The channel id comes from the item itself, not from a separate intent extra.
      channelId = item.getChlid();
    }
    if (item == null) {
      invalid = true;
    }
  }

  private void findViews() {
    rootView = (DetailRootView) findViewById(R.id.root);
  }

  @Override
  protected BossExtraInfo buildExtraInfo(BossExtraInfo info) {
    // Before the item is read, or when it is missing, the base class fills the info.
    if (item != null) {
      if (!StringUtils2.isEmpty(item.boss_ref_area)) {
        info.setRefArea(item.boss_ref_area);
      }
      if (item.boss_ref_element != null
          && item.boss_ref_element instanceof ElementInfoWrapper) {
        info.setRefElement((ElementInfoWrapper) item.boss_ref_element);
      }
      if (item.boss_extra_info != null) {
        info.setExtraInfo(item.boss_extra_info);
      }
      // Adds the item id under key "1".
      info.addParam("1", item.getId());
      return info;
    } else {
      return super.buildExtraInfo(info);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers the early finish in onCreate, when no presenter was created.
    if (commentPresenter != null) {
      commentPresenter.destroy();
    }
  }

  @Override
  public String getBossPageId() {
    // The report page id for this screen.
    return "58";
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
  }
}
