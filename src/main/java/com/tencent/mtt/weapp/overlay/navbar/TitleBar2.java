/*
 * Draws and drives a two-button capsule control (menu and exit) that is placed at the top right of
 * an applet window. The constructor builds two equal-width image buttons that share one click
 * listener, which dispatches on view id. The menu button opens a popup unless the applet client
 * takes the event, and a long press on it copies the current page path to the clipboard. onDraw
 * paints a rounded background and a centre divider behind the icons, with the fill chosen by the
 * dark flag. setTheme maps a theme string to an icon tint and a dark flag, and createLayoutParams
 * positions the capsule inside a FrameLayout.
 */
package com.tencent.mtt.weapp.overlay.navbar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mtt.weapp.MSAppletImpl;
import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.util.ColorUtils2;
import com.tencent.mtt.weapp.util.DeviceUtils2;

import qb.weapp.R;

/**
 * 右上角胶囊按钮。
 */
public class TitleBar2 extends LinearLayout {

  public ImageView moreButton;
  public ImageView exitButton;

  /**
   * May be null: setDark checks for that, while the long-press handler relies on its try block to
   * absorb the failure.
   */
  private WeAppContext weAppContext;

  private MSAppletImpl applet;

  private MSAppletClient appletClient;

  /**
   * The fill colour is reassigned on every draw from the dark flag; the stroke paint keeps one
   * grey for both the outline and the divider.
   */
  private Paint fillPaint;
  private Paint strokePaint;

  private boolean dark = true;  // 胶囊是否使用深色背景
  /**
   * Set once in the constructor and never resized with the view, so the drawn capsule keeps its dp
   * size whatever the layout size is.
   */
  private RectF bounds;

  private Context context;

  /**
   * Ids come from the constructor: 104 is the menu button and 102 is the exit button. Ids 103 and
   * 201 to 208 only close the popup.
   */
  private OnClickListener clickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      switch (id) {
        // 更多按钮
        case 104:
          showMenu();
          break;

        // 退出按钮
        case 102:
          appletClient.onExit();
          break;

        case 103:
          dismissMenu();
          break;

        // 菜单项
        case 201:
        case 202:
        case 203:
        case 204:
        case 205:
        case 206:
        case 207:
        case 208:
          dismissMenu();
          break;
      }
    }
  };

  /**
   * Holds the most recently built menu; showMenu replaces it and dismissMenu acts on it.
   */
  private PopupWindow popupWindow;

  private void showMenu() {
    // When the client returns true it has handled the menu itself, so no popup is built.
    if (appletClient.onShowMenu()) {
      // 如果外部有处理，直接return掉
      return;
    }

    // 如果已经显示了，则关闭
    if (popupWindow != null && popupWindow.isShowing()) {
      // The old popup is closed before its reference is overwritten; without this it would stay on
      // screen with no way to dismiss it.
      popupWindow.dismiss();
    }

    // The menu view is inflated fresh on each call, so its item listeners are bound again every
    // time.
    View menu = View.inflate(context, R.layout.popup_menu, null);
    popupWindow = new PopupWindow(menu);

    TextView item1 = (TextView) menu.findViewById(R.id.item1);

    item1.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        applet.share();

        Toast.makeText(getContext(), "内容分享", Toast.LENGTH_SHORT).show();
        popupWindow.dismiss();
      }
    });

    TextView item2 = (TextView) menu.findViewById(R.id.item2);
    item2.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Toast.makeText(getContext(), "收藏", Toast.LENGTH_SHORT).show();
        popupWindow.dismiss();
      }
    });

    TextView item3 = (TextView) menu.findViewById(R.id.item3);

    item3.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Toast.makeText(getContext(), "取消", Toast.LENGTH_SHORT).show();
        popupWindow.dismiss();
      }
    });

    // Both dimensions are read in pixels from resources.
    int width = getContext().getResources().getDimensionPixelSize(R.dimen.title_capsule_popup_width);
    int height = getContext().getResources().getDimensionPixelSize(R.dimen.title_capsule_popup_height);
    popupWindow.setWidth(width);
    popupWindow.setHeight(height);
    // On older platform versions a PopupWindow needs a non-null background before outside touches
    // will dismiss it.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    // 点击外部区域时关闭popupwindow
    popupWindow.setOutsideTouchable(true);
    // 使popupwindow可获得焦点
    popupWindow.setFocusable(true);

    // 显示在窗口右上角，偏移量为硬编码
    popupWindow.showAtLocation(menu, Gravity.TOP | Gravity.END, DeviceUtils2.dpToPx(getContext(), 9.0F), 220);
  }

  /**
   * Does nothing before the first showMenu call.
   */
  private void dismissMenu() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  /**
   * Repaints only when the value changes, but forwards the mode to the page manager on every call.
   */
  public void setDark(boolean dark) {
    if (dark != this.dark) {
      this.dark = dark;
      postInvalidate();
    }
    if (weAppContext != null) {
      weAppContext.getPageManager().setDarkMode(dark);
    }
  }

  /**
   * applet must be non-null because its client is fetched right away. The menu button is added
   * first, so it sits on the left, and equal weights give each button half the width.
   */
  public TitleBar2(final Context context, final MSAppletImpl applet, WeAppContext weAppContext) {
    super(context);
    this.context = context;
    this.applet = applet;
    appletClient = applet.getClient();
    this.weAppContext = weAppContext;

    // LinearLayout skips onDraw by default; without this line the capsule background would never
    // be painted.
    setWillNotDraw(false);

    setOrientation(LinearLayout.HORIZONTAL);

    moreButton = new ImageView(context);
    moreButton.setId(104);
    moreButton.setContentDescription("菜单");
    moreButton.setScaleType(ImageView.ScaleType.CENTER);
    moreButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.weapp_titlebar_more));

    LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    moreParams.weight = 1;
    addView(moreButton, moreParams);

    exitButton = new ImageView(context);
    exitButton.setId(102);
    exitButton.setContentDescription("退出");
    exitButton.setScaleType(ImageView.ScaleType.CENTER);
    exitButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.weapp_titlebar_exit));

    LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    exitParams.weight = 1;
    addView(exitButton, exitParams);

    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    // 后面的值决定长宽
    bounds = new RectF(0, 0, ColorUtils2.dpToPxDouble(context, 21.75), ColorUtils2.dpToPxDouble(context, 8));

    // The stroke width is 1 pixel, not 1 dp.
    strokePaint = new Paint();
    strokePaint.setColor(Color.parseColor("#AAAAAA"));
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(1);

    exitButton.setOnClickListener(clickListener);
    moreButton.setOnClickListener(clickListener);

    // 长按更多按钮，复制当前页面路径
    moreButton.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // Any failure in the chain, such as a missing context or no current page, is caught and
        // printed. Returning true consumes the long press so no normal click follows it.
        try {
          String pagePath = TitleBar2.this.weAppContext.getPageManager().getCurrentPage().getPageInfo().getPagePath();
          ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
          ClipData clip = ClipData.newPlainText("pagepath", pagePath);
          clipboard.setPrimaryClip(clip);
          Toast.makeText(context, "已将PagePath复制到剪贴板", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return true;
      }
    });
  }

  /**
   * A ViewGroup runs onDraw before it draws its children, so these shapes always sit behind the
   * two icons.
   */
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (dark) {
      fillPaint.setColor(Color.parseColor("#33000000"));
    } else {
      fillPaint.setColor(Color.parseColor("#aaffffff"));
    }

    // 外层圆角矩形
    canvas.drawRoundRect(bounds, ColorUtils2.dpToPxDouble(context, 4),
        ColorUtils2.dpToPxDouble(context, 4), fillPaint);
    // Outlines the same rectangle after the fill. The divider that follows sits at x = 10.875 dp,
    // half of the 21.75 dp width, and runs from 1.75 to 6.25 dp, symmetric about 4 dp, which is
    // half of the 8 dp height.
    canvas.drawRoundRect(bounds, ColorUtils2.dpToPxDouble(context, 4),
        ColorUtils2.dpToPxDouble(context, 4), strokePaint);

    // 画中间的一条竖线
    canvas.drawLine(ColorUtils2.dpToPxDouble(context, 10.875), ColorUtils2.dpToPxDouble(context, 1.75), ColorUtils2.dpToPxDouble(context, 10.875), ColorUtils2.dpToPxDouble(context, 6.25), strokePaint);
  }

  /**
   * 创建胶囊按钮的布局参数，靠右上角放置
   */
  public static FrameLayout.LayoutParams createLayoutParams(final MSAppletImpl applet) {
    // The capsule is 87 × 32 dp. Example at density 3: the top margin is 8 dp = 24 px, plus a 72
    // px status bar, giving 96 px. The right margin of 9 dp equals the popup's x offset. Because
    // no vertical gravity is set, FrameLayout places the capsule at the top.
    Context context = applet.getContext();
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        DeviceUtils2.dpToPx(context, 87.0F),
        DeviceUtils2.dpToPx(context, 32.0F));
    layoutParams.topMargin = DeviceUtils2.dpToPx(context, 8.0F);
    // 留出状态栏高度
    layoutParams.topMargin += applet.getStatusBarHeight();
    // 靠右放置，留一点点空隙
    layoutParams.rightMargin = DeviceUtils2.dpToPx(context, 9.0F);
    layoutParams.gravity = Gravity.RIGHT;

    return layoutParams;
  }

  /**
   * A null or empty theme changes nothing. A string starting with '#' is classified by brightness.
   * The keywords "light" and "white" take the dark tint and dark capsule, and every other string
   * takes the light tint and light capsule.
   */
  public void setTheme(String theme) {
    if (TextUtils.isEmpty(theme)) {
      return;
    }

    if (!TextUtils.isEmpty(theme) && theme.startsWith("#")) {
      // 根据颜色深浅选择图标颜色
      if (ColorUtils2.isLightColor(Color.parseColor(ColorUtils2.normalizeColor(theme)))) {
        // 浅色
        moreButton.setImageResource(R.drawable.weapp_titlebar_more);
        // SRC_ATOP tints only the icon's non-transparent pixels.
        moreButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_light), PorterDuff.Mode.SRC_ATOP);

        exitButton.setImageResource(R.drawable.weapp_titlebar_exit);
        exitButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_light), PorterDuff.Mode.SRC_ATOP);

        // 更新胶囊按钮
        setDark(false);
      } else {
        // 深色
        moreButton.setImageResource(R.drawable.weapp_titlebar_more);
        moreButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_dark), PorterDuff.Mode.SRC_ATOP);

        exitButton.setImageResource(R.drawable.weapp_titlebar_exit);
        exitButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_dark), PorterDuff.Mode.SRC_ATOP);

        // 更新胶囊按钮
        setDark(true);
      }
    } else if ("light".equals(theme) || "white".equals(theme)) {
      // Same result as a dark hex colour: dark tint and dark capsule.
      moreButton.setImageResource(R.drawable.weapp_titlebar_more);
      moreButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_dark), PorterDuff.Mode.SRC_ATOP);

      exitButton.setImageResource(R.drawable.weapp_titlebar_exit);
      exitButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_dark), PorterDuff.Mode.SRC_ATOP);

      // 更新胶囊按钮
      setDark(true);
    } else {
      // 其他主题
      moreButton.setImageResource(R.drawable.weapp_titlebar_more);
      // Same result as a light hex colour: light tint and light capsule.
      moreButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_light), PorterDuff.Mode.SRC_ATOP);

      exitButton.setImageResource(R.drawable.weapp_titlebar_exit);
      exitButton.setColorFilter(getContext().getResources().getColor(R.color.weapp_color_btn_light), PorterDuff.Mode.SRC_ATOP);

      // 更新胶囊按钮
      setDark(false);
    }
  }
}
