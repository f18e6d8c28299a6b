/*
 * Binds the rows of a list of stickied items and lets the user unstick one. getView inflates or
 * reuses a row, fills its text and thumbnail, and wires the cancel icon. Confirming the dialog
 * removes the item from StickyItemCache, announces the change by broadcast and EventBus, and
 * reports it. It then collapses the row and removes the item from the adapter data only after the
 * animation ends. The items list and context are inherited from VoteListBase and are shared by
 * getView and the deferred removal.
 */
package com.tencent.reading.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.comment.span.CommentSpanHelper;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.adapters.binder.LogoOptionsProvider;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.formatter.RssChannelContent;
import com.tencent.reading.rss.channels.util.StickyItemCache;
import com.tencent.reading.rss.event.RefreshMarkNumEvent;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.MyStickListActivity;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.ArrayList;
import java.util.Map;

public class StickListAdapter extends VoteListBase<Item> {

  /**
   * Base title size in pixels, read once; each bind multiplies it by the user's title scale, e.g.
   * 40px × 1.25 gives 50px.
   */
  private float titleSize;
  private String channelId;

  public StickListAdapter(Context context, ListView listView, String channelId) {
    this.context = context;
    this.listView = listView;
    // A null or empty channelId makes an unstick remove the item from every channel's cache, not
    // just one.
    this.channelId = channelId;
    titleSize = context.getResources().getDimensionPixelSize(MainBaseResources.Dimens.channel_list_item_title_textSize);
  }

  @Override
  public void onSizeChanged(int w, int h) {
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {

    final View view;
    final ViewHolder holder;
    // A new row looks up its child views once and caches them in the tag; a recycled row reads the
    // same holder back.
    if (convertView == null) {
      holder = new ViewHolder();
      view = LayoutInflater.from(context).inflate(MainBaseResources.Layout.stick_list_item, null);
      holder.titleView = view.findViewById(MainBaseResources.Id.list_title_text);
      holder.thumbnailView = view.findViewById(MainBaseResources.Id.list_item_echelonimage);
      holder.topicView = view.findViewById(MainBaseResources.Id.rss_topic);
      holder.commentCountView = view.findViewById(MainBaseResources.Id.text_comment_count);
      holder.cancelIcon = view.findViewById(MainBaseResources.Id.cancel_icon);
      holder.flagView = view.findViewById(MainBaseResources.Id.rss_flag_icon);
      holder.timeView = view.findViewById(MainBaseResources.Id.rss_time);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }
    final Item item = items.get(position);

    // Rows whose item or id is null are returned without binding or a click listener.
    if (item == null || item.getId() == null) {
      return view;
    }
    bindTextFields(item, holder);
    bindThumbnail(item, holder);

    // The listener is re-attached on every bind so a recycled row's cancel icon captures the
    // current position and item, not an earlier one.
    setupUntopClick(position, item, holder, view);
    return view;
  }

  public void bindThumbnail(Item item, ViewHolder holder) {
    if (holder.thumbnailView == null) {
      return;
    }

    // The URL defaults to empty when there are no thumbnails, so the empty string reaches the
    // loader; picUrl is null only when the array's first element is null.
    String url = "";
    if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
      url = item.getThumbnails_qqnews()[0];
    }

    String picUrl = url;
    if (picUrl == null) {
      return;
    }
    FaceDimen face = null;
    Map<String, FaceDimen> faceDimen = item.getImg_face();
    // A face rectangle keyed by this exact URL selects face-centred cropping; any other URL uses
    // GOLDEN_SELECTION.
    if (faceDimen.containsKey(picUrl)) {
      face = faceDimen.get(picUrl);
    }
    if (face != null) {
      holder.thumbnailView.setScaleType2(ScaleType.FACE).setFaceDimen(face);
    } else {
      holder.thumbnailView.setScaleType2(ScaleType.GOLDEN_SELECTION);
    }

    holder.thumbnailView.setRoundingParams(LogoOptionsProvider.createLogoOptions(1)).setUrl2(picUrl).release();
  }

  private void bindTextFields(Item item, ViewHolder holder) {
    if (item == null || holder == null || item.getId() == null) {
      return;
    }
    // The topic text is set only when the channel name is non-empty.
    if (item.getChlname() != null && !"".equals(item.getChlname())) {
      holder.topicView.setText(item.getChlname());
    }

    if (holder.titleView != null) {
      holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          titleSize * SettingsManager.getInstance().getTitleTextScale());
      holder.titleView.setText(item.getTitle());
    }
    if (holder.commentCountView != null) {
      CommentSpanHelper.setCountWithLabel(holder.commentCountView,
          item.getNotecount(), "评"
      );
    }
    if (holder.timeView != null) {
      // A non-empty time string is parsed with Long.parseLong, so it must consist of decimal
      // digits.
      if (StringFormatUtils.isEmpty((CharSequence) item.getTimeStr())) {
        holder.timeView.setText("");
      } else {
        holder.timeView.setText(StringFormatUtils.formatTimestamp(Long.parseLong(item.getTimeStr())));
      }
    }
    if (holder.flagView != null) {
      ChannelListItemHelper.bindRoseLiveStatus(context, item, holder.flagView);
    }
  }


  private void setupUntopClick(final int position, final Item item, ViewHolder holder, final View view) {
    if (holder.cancelIcon != null) {
      // The cancel icon's touch area is enlarged by 20 so the small icon is easier to hit.
      MobileUtil.expandTouchArea(holder.cancelIcon, 20);
      holder.cancelIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          AlertDialog.Builder builder = new AlertDialog.Builder(context, MainBaseResources.Styles.Common_Dialog);
          builder.setMessage(MainBaseResources.Strings.cancel_rose_top_wording);
          builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              // Cache removal, broadcast and report all run before the animation starts. The row
              // leaves the adapter data only when the animation finishes.
              if (!StringFormatUtils.isEmpty((CharSequence) channelId)) {
                StickyItemCache.getInstance().removeItem(item.getId(), channelId);
              } else {
                StickyItemCache.getInstance().removeItemFromAll(item.getId());
              }
              broadcastStickRefresh(item);
              reportUntop(item);
              startRemoveAnimation(position, view);
            }
          });
          // Cancel only dismisses the dialog; nothing is removed.
          builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {

            }
          });
          builder.create().show();
        }
      });
    }
  }

  private void startRemoveAnimation(final int position, final View view) {
    // The Item object is captured rather than the position, because the list can change before the
    // animation ends.
    final Item removed = items.get(position);
    animateCollapse(view, new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        // Posting defers the data change until after the animation callback returns. removeAt uses
        // the item's current position, since earlier removals may have shifted it.
        view.post(new Runnable() {
          @Override public void run() {
            int index = items.indexOf(removed);
            if (index >= 0) {
              removeAt(index);
            }
            StickListAdapter.this.notifyDataSetChanged();
            // When the last item is gone and the host is MyStickListActivity, that activity shows
            // its empty-state tips.
            if (getCount() <= 0 && context != null && context instanceof MyStickListActivity) {
              ((MyStickListActivity) context).showEmptyTips();
            }
          }
        });
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  /**
   * Collapses a row by animating from its current measured height. The layout-params height is
   * passed as the other two arguments, or -1 when the view has no layout params.
   */
  private void animateCollapse(final View target, Animation.AnimationListener listener) {
    if (target == null || listener == null) {
      return;
    }
    final int viewHeight = target.getMeasuredHeight();
    int targetHeight = -1;
    if (target.getLayoutParams() != null) {
      targetHeight = target.getLayoutParams().height;
    }
    Animation animation = new RssChannelContent.HeightAnimation(target, viewHeight, targetHeight, targetHeight);
    if (listener != null) {
      animation.setAnimationListener(listener);
    }
    // The collapse runs for 350 ms, and the listener's onAnimationEnd then triggers the deferred
    // data removal.
    animation.setDuration(350);
    target.startAnimation(animation);
  }

  /**
   * Sends one intent carrying the channel id, a one-item list holding the unstuck item, and type
   * 2. The same intent is also wrapped in a RefreshMarkNumEvent for in-process EventBus
   * subscribers.
   */
  private void broadcastStickRefresh(Item item) {
    if (context == null || item == null) {
      return;
    }
    Intent intent = new Intent();
    intent.setAction("refresh_stick_item_action");
    intent.putExtra("refresh_stick_chlid", channelId);
    ArrayList<Item> items = new ArrayList<Item>();
    items.add(item);
    intent.putParcelableArrayListExtra("refresh_stick_item", items);
    intent.putExtra("refresh_stick_type", 2);
    BroadcastHelper.sendBroadcastSafely(context, intent);
    EventBus.getInstance().post(
        new RefreshMarkNumEvent("refresh_stick_item_action", intent)
    );
  }

  /**
   * Records an untop event tagged with the item id, the channel id and the my_stick_list source.
   */
  private void reportUntop(Item item) {
    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
    properties.put("boss_manual_top_id", item.getId());
    properties.put("boss_manual_top_chlid", channelId);
    properties.put("boss_top_untop_envirenment", "my_stick_list");
    BossReporter.trackCustomEventWithProps(context, "boss_untop", properties);
  }

  /**
   * Holds the row's child views looked up once at inflation. Every field except topicView is
   * null-checked before use, so a layout lacking those ids still binds.
   */
  public static class ViewHolder {
    TextView titleView;
    ImageLoaderView thumbnailView;
    TextView topicView;
    TextView flagView;
    TextView commentCountView;
    TextView timeView;
    ImageView cancelIcon;
  }


}
