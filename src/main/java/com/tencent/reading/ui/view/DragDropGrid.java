/*
 * Lays out a list of Channel entries as a grid of MenuButton children and animates them when a
 * drag moves one entry to another position. rebuildButtons creates one button per adapter entry
 * and records in serverIdToIndex which child each server id maps to. Later lookups go from adapter
 * position to server id to child, so the adapter order, not the child order, decides where a
 * button is drawn. onMeasure sizes the cells and counts columns and rows, onLayout places the
 * buttons row by row and remembers the next free slot, and animateMove slides the affected buttons
 * by one slot with translate animations that hold their end position until layoutChildren clears
 * them. The adapter must be set before any measure, layout or lookup, since all of these read it.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.anim.DragAnimation;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.ThemeHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragDropGrid extends FrameLayout {

	/**
	 * BUTTON_WIDTH, BUTTON_HEIGHT and FRAME_LAYOUT_HEIGHT are overwritten from dimension resources
	 * by every constructor; being static, they are shared by all instances and hold whatever the
	 * last constructed grid loaded.
	 */
	public static int BUTTON_WIDTH = 66;
	/**
	 * Gaps between cells in dp, converted with dpToPx wherever they are used; hitTest also widens
	 * each button's hit box by them.
	 */
	public static float COLUMN_SPACING_DIP = 11;
	public static float ROW_SPACING_DIP = 8;
	private static int ANIMATION_DURATION = 300;// 按钮交换位置的移动动画的时间
	/**
	 * Delay in ms added per step between successive button animations in animateMove: the fourth
	 * shifted button (i = 3) starts 30 ms after the first.
	 */
	private static int STAGGER_DELAY = 10;
	public static int BUTTON_HEIGHT = 32;
	public static int FRAME_LAYOUT_HEIGHT = 39;
	/**
	 * Returned by indexAt when no button's hit box contains the point.
	 */
	public static int invalidIndex = -1; // Used to signify an invalid index
	/**
	 * Channels in display order; rebuildButtons, getViewIndex, layout and hit tests all read it,
	 * so setAdapter must be called before any of them run.
	 */
	public List<Channel> adapter;
	private int cellWidth;
	private int cellHeight;
	private int rowCount;
	private int columnCount;
	private int remainderWidth; // 父层的宽度减去格子布局的总宽度
	/**
	 * Grid height from the latest measure, returned by getLastHeigh; unlike contentHeight it
	 * follows the current row count.
	 */
	private int lastHeight;
	int dragFromIndex = -1;
	// 检测是否所有动画已经完成
	int completedCount = 0;
	/**
	 * Number of button animations started by the current animateMove; the move counts as finished
	 * when completedCount reaches it, and both are then reset to 0.
	 */
	int pendingAnimations = 0;
	boolean animating = false;

	private OnLayoutEventListener layoutListener = null;
	/**
	 * Height from the first measure, -1 until then; onMeasure keeps reporting this value as the
	 * measured height even after the row count changes.
	 */
	private int contentHeight = -1;

	View.OnClickListener buttonClickListener = null;

	private boolean buttonClickEnabled = false;
	private boolean showNew = false;

	/**
	 * Adapter position cached by the last indexOfView call, -1 if nothing was found;
	 * moveFocusedToEnd moves the entry at this position.
	 */
	private int foundIndex = -1;

	// 频道的serverId到子View索引的映射
	private final Map<String, Integer> serverIdToIndex;
	/**
	 * One row step (button height plus row spacing), computed once by animateSwap from the first
	 * button with a nonzero height and reused for every vertical move.
	 */
	private int verticalShift = 0;// 在Y轴方向移动的距离

	private Context context;
	protected ThemeHelper themeHelper = ThemeHelper.getInstance();
	/**
	 * Static geometry and measure specs of the first button, captured once by the first onLayout
	 * and onMeasure and shared by all instances; setFirstViewInitValues copies them back when no
	 * free slot is known.
	 */
	private static int firstLeft = 0;
	private static int firstTop = 0;
	private static int firstWidth = 0;
	private static int firstHeight = 0;
	/**
	 * Position of the next free cell after the last laid-out button, recorded by onLayout and used
	 * by addHiddenPlaceholder; both are 0 when the grid has no children.
	 */
	private int placeholderX = 0;
	private int placeholderY = 0;
	/**
	 * Measured size of the last laid-out button, which the hidden placeholder is given.
	 */
	private int lastChildWidth = 0;
	private int lastChildHeight = 0;
	private static int firstWidthSpec = 0;
	private static int firstHeightSpec = 0;
	/**
	 * Specs used to measure the children in the latest onMeasure, reused to measure the hidden
	 * placeholder outside a layout pass.
	 */
	private int childWidthSpec = 0;
	private int childHeightSpec = 0;

	/**
	 * 拖动后两个按钮交换位置的动画
	 */
	OnTranslateAnimationListener translateListener = null;

	/**
	 * Loads the shared button dimensions, registers the global layout listener, then creates the
	 * id map; the other two constructors repeat the same steps.
	 */
	public DragDropGrid(Context ctx) {
		super(ctx);
		context = ctx;
		BUTTON_WIDTH = (int) context.getResources().getDimension(
				R.dimen.custom_menu_btn_width);
		BUTTON_HEIGHT = (int) context.getResources().getDimension(
				R.dimen.custom_menu_btn_height);
		FRAME_LAYOUT_HEIGHT = (int) context.getResources().getDimension(
				R.dimen.custom_menu_btn_frame_layout_height);
		registerLayoutListener();
		serverIdToIndex = new HashMap<String, Integer>();
	}

	public DragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		BUTTON_WIDTH = (int) this.context.getResources().getDimension(
				R.dimen.custom_menu_btn_width);
		BUTTON_HEIGHT = (int) this.context.getResources().getDimension(
				R.dimen.custom_menu_btn_height);
		FRAME_LAYOUT_HEIGHT = (int) this.context.getResources().getDimension(
				R.dimen.custom_menu_btn_frame_layout_height);
		registerLayoutListener();
		serverIdToIndex = new HashMap<String, Integer>();
	}

	public DragDropGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		BUTTON_WIDTH = (int) this.context.getResources().getDimension(
				R.dimen.custom_menu_btn_width);
		BUTTON_HEIGHT = (int) this.context.getResources().getDimension(
				R.dimen.custom_menu_btn_height);
		FRAME_LAYOUT_HEIGHT = (int) this.context.getResources().getDimension(
				R.dimen.custom_menu_btn_frame_layout_height);
		registerLayoutListener();
		serverIdToIndex = new HashMap<String, Integer>();
	}

	/**
	 * 拖动后两个按钮交换位置的动画监听的对象
	 * 
	 * @param l
	 *            开发人员定义的动画监听的对象
	 */
	public void setOnTranslateAnimationListener(OnTranslateAnimationListener l) {
		translateListener = l;
	}

	/**
	 * 交换按钮的位置 后的新的布局时触发 的事件的监听对象
	 * 
	 * @param l
	 *            在按钮交换位置后要处理的事件对象
	 */
	public void setOnLayoutEventListener(OnLayoutEventListener l) {
		layoutListener = l;
	}

	/**
	 * 设置单元格的宽度
	 * 
	 * @param width
	 *            单元格的宽度
	 */
	public void setCellWidth(int width) {
		this.cellWidth = width;
	}

	/**
	 * 设置控件的内容
	 * 
	 * @param adapter
	 *            控件对应的内容
	 */
	public void setAdapter(List<Channel> adapter) {
		this.adapter = adapter;
	}

	/**
	 * 为控件重新设置对应的View对象
	 */
	public void rebuildButtons() {
		// Cleared first so the map reflects only this adapter; each index stored below is the
		// child index, because each button is added at position i.
		serverIdToIndex.clear();
		int childCount = adapter.size();
		for (int i = 0; i < childCount; i++) {
			Channel entry = adapter.get(i);
			MenuButton button = null;
			// Turned into a String so the placeholder markers compare as text and every map key
			// has one type.
			String serverId = String.valueOf(entry.getServerId());
			// Marker entries get dotted or hidden placeholder buttons; default entries get the
			// fixed-style button, which is never clickable.
			if (serverId.equals("placeholder")) {
				button = createPlaceholder();
			} else if (serverId.equals("placeholder_hide")) {
				button = createHiddenPlaceholder();
			} else {
				if (entry.isDefault()) {
					button = createDefaultButton(entry);
				} else {
					button = createButton(entry);
				}
			}
			button.setTag(entry);
			// The "new" badge shows only when the grid is in showNew mode and the entry itself is
			// new.
			button.setNew(showNew && entry.isNew());
			// Default entries never show a corner tip; other entries show an add flag in showNew
			// mode and a delete flag otherwise.
			if (entry.isDefault()) {
				button.hideRightTopTip();
			} else {
				if (showNew)
					button.setAddFlag();
				else
					button.setDelFlag();
			}

			addView(button, i);
			// Fades in only once: the flag is cleared, so a later rebuild shows the button at
			// once.
			if (entry.isAlpath()) {
				fadeIn(button);
				entry.setIsAlpath(false);
			}
			serverIdToIndex.put(serverId, i);
		}
		requestLayout();
	}

	/**
	 * 创建用于填充父layout的表示频道的按钮View对象
	 * 
	 * @param entry
	 *            放到父layout中的实体对象
	 * @return 创建的按钮对象
	 */
	public MenuButton createButton(Channel entry) {
		LayoutInflater inflater = LayoutInflater.from(context);
		MenuButton button = null;
		if (themeHelper.isNightMode()) {
			button = (MenuButton) inflater.inflate(R.layout.custom_menu_btn,
					null, false);

		} else {
			button = (MenuButton) inflater.inflate(R.layout.custom_menu_btn,
					null, false);
		}
		button.setText(entry.getChannelName());
		// buttonClickEnabled is read here, so it must be set before rebuildButtons; the forwarded
		// listener is read at click time, so setButtonOnClickListener may come later.
		if (buttonClickEnabled) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (buttonClickListener != null) {
						buttonClickListener.onClick(v);
					}
				}
			});
		} else {
			// With clicks off, the button is made non-focusable and non-clickable, so it does not
			// take taps itself.
			button.setFocusable(false);
			button.setFocusableInTouchMode(false);
			button.setClickable(false);
		}
		button.setGravity(Gravity.CENTER);
		return button;
	}

	/**
	 * 创建默认频道（要闻）的按钮
	 * 
	 * @param entry
	 *            要创建的实体对象
	 */
	public MenuButton createDefaultButton(Channel entry) {
		LayoutInflater inflater = LayoutInflater.from(context);
		MenuButton button = (MenuButton) inflater.inflate(
				R.layout.custom_menu_btn, null, false);
		button.setText(entry.getChannelName());
		button.setTextColor(getResources().getColor(
				R.color.custom_menu_button_yaowen_color));// 设置文字颜色
		button.setButtonBackgroundResource(R.drawable.menu_setting_button_bg_top);
		// Default buttons stay non-clickable whatever setButtonClickEnable says.
		button.setFocusable(false);
		button.setFocusableInTouchMode(false);
		button.setClickable(false);
		button.setGravity(Gravity.CENTER);
		return button;
	}

	private MenuButton createPlaceholder() {

		LayoutInflater inflater = LayoutInflater.from(context);
		MenuButton button = (MenuButton) inflater.inflate(
				R.layout.custom_menu_btn, null, false);
		button.setText(R.string.place_holder);
		// The colour literal has no alpha byte, so the label is drawn fully transparent and only
		// the background shows.
		button.setTextColor(0xffffff);
		if (themeHelper.isNightMode()) {
			button.setButtonBackgroundResource(R.drawable.menu_setting_button_bg_dotted_line);
		} else {
			button.setButtonBackgroundResource(R.drawable.menu_setting_button_bg_dotted_line);
		}
		button.setFocusable(false);
		button.setFocusableInTouchMode(false);
		button.setClickable(false);
		button.setGravity(Gravity.CENTER);
		return button;
	}

	private MenuButton createHiddenPlaceholder() {
		LayoutInflater inflater = LayoutInflater.from(context);
		MenuButton button = (MenuButton) inflater.inflate(
				R.layout.custom_menu_btn, null, false);
		button.setText(R.string.place_holder);
		// Same transparent label as createPlaceholder; only the background differs.
		button.setTextColor(0xffffff);
		if (themeHelper.isNightMode()) {
			button.setButtonBackgroundResource(R.drawable.menu_setting_button_bg_hide_button);
		} else {
			button.setButtonBackgroundResource(R.drawable.menu_setting_button_bg_hide_button);
		}
		button.setFocusable(false);
		button.setFocusableInTouchMode(false);
		button.setClickable(false);
		button.setGravity(Gravity.CENTER);
		return button;
	}

	/**
	 * 设置单元格的高度
	 * 
	 * @param height
	 *            要改变的高度值
	 */
	public void setCellHeight(int height) {
		this.cellHeight = height;
	}

	/**
	 * 将dp作为单位转换为像素
	 * 
	 * @param dp
	 *            要转换的值
	 * @return 转换后像素值
	 */
	public int dpToPx(float dp) {
		// Rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5 + 0.5 = 17 px.
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 交换from和to直接的按钮的位置
	 * 
	 * @param from
	 *            要交换位置的第一个按钮的索引
	 * @param to
	 *            要交换位置的第二个按钮的索引
	 * @param immediate
	 *            是否同时把from处的按钮移动到to处
	 */
	public void animateMove(int from, int to, boolean immediate) {
		if (from == to)
			return;
		animating = true;
		// One animation per slot between from and to, so moving from 2 to 5 counts 3.
		pendingAnimations = Math.abs(to - from);
		// Positions past the adapter's end are skipped below and get no animation.
		if (from < to && to >= adapter.size()) {
			// Example: from 2, to 5, adapter size 4: positions 4 and 5 are skipped, so 5 - max(2,
			// 3) = 2 is removed and one animation remains.
			pendingAnimations -= to - Math.max(from, adapter.size() - 1);
		}
		if (immediate) {
			// The direct swap of from with to is one more animation.
			pendingAnimations += 1;
		}
		// Nothing to animate, so the move finishes at once and the listener is told with a null
		// animation.
		if (pendingAnimations == 0) {
			completedCount = 0;
			animating = false;
			if (translateListener != null) {
				translateListener.onAnimationsFinished(null);
			}
			return;
		}
		int i = 0;
		if (immediate) {
			// Adapter positions map to children through the id map; a position or id that is not
			// found gives -1, for which getChildAt returns null, so that view cannot be animated.
			View firstView = getChildAt(getViewIndex(from));
			View secondView = getChildAt(getViewIndex(to));
			if (firstView != null && secondView != null) {
				animateSwap(firstView, secondView, STAGGER_DELAY * i);
			} else {
				// A skipped animation is taken off the pending count, and if nothing is left
				// outstanding the move is finished here.
				if (pendingAnimations > 0) {
					pendingAnimations -= 1;
				}
				if (pendingAnimations == completedCount) {
					pendingAnimations = 0;
					completedCount = 0;
					animating = false;
					if (translateListener != null) {
						translateListener.onAnimationsFinished(null);
						return;
					}
				}

			}
		}
		if (from < to) {
			// 要在to和from中间插入，from < to的加1
			int end = to + 1;
			i = 0;
			// Each button from from+1 up to to slides toward the slot before it, filling the gap
			// left by the dragged one; the i-th waits STAGGER_DELAY * i ms.
			for (from += 1; from < end; from++) {
				// Positions past the adapter end still advance i but start no animation, matching
				// the earlier reduction of pendingAnimations.
				if (from < adapter.size()) {
					View firstView = getChildAt(getViewIndex(from));
					View secondView = getChildAt(getViewIndex(from - 1));
					if (firstView != null && secondView != null) {
						animateSwap(firstView, secondView, STAGGER_DELAY * i);
					} else {
						if (pendingAnimations > 0) {
							pendingAnimations -= 1;
						}
						if (pendingAnimations == completedCount) {
							pendingAnimations = 0;
							completedCount = 0;
							animating = false;
							if (translateListener != null) {
								translateListener.onAnimationsFinished(null);
								return;
							}
						}

					}
				}
				i++;
			}
		} else {
			// to和from中间，from > to的减1
			int end = to - 1;
			i = 0;
			// Mirror case: each button from from-1 down to to slides toward the slot after it;
			// secondView is the one that moves.
			for (from -= 1; from > end; from--) {
				if (from < adapter.size()) {
					View firstView = getChildAt(getViewIndex(from + 1));
					View secondView = getChildAt(getViewIndex(from));
					if (firstView != null && secondView != null) {
						animateSwap(secondView, firstView, STAGGER_DELAY * i);
					} else {
						if (pendingAnimations > 0) {
							pendingAnimations -= 1;
						}
						if (pendingAnimations == completedCount) {
							pendingAnimations = 0;
							completedCount = 0;
							animating = false;
							if (translateListener != null) {
								translateListener.onAnimationsFinished(null);
								return;
							}
						}
					}
				}
				i++;
			}
		}
	}

	private int getViewIndex(int from) {
		// Maps an adapter position to a child index through the entry's server id; gives -1 for an
		// out-of-range position, a failed get, or an id missing from the map.
		if (from < 0 || from >= adapter.size()) {
			return -1;
		}
		Channel entry = null;
		try {
			entry = adapter.get(from);
		} catch (Exception e) {
		}
		if (entry != null) {
			Integer index = serverIdToIndex.get(entry.getServerId());
			return index != null ? index.intValue() : -1;
		}
		return -1;
	}

	/**
	 * 向指定的实体对象的按钮上应用动画
	 * 
	 * @param first
	 *            要应用动画的按钮1
	 * @param second
	 *            要应用动画的按钮2
	 * @param offset
	 *            动画开始的延迟时间
	 */
	private void animateSwap(final View first, final View second,
			final long offset) {
		// Both centres come from global visible rects, so they share one coordinate space and
		// their difference is the on-screen distance between the buttons.
		Point firstCenter = getViewCenter(first);
		Point secondCenter = getViewCenter(second);

		// Computed only once; if both heights are 0 it stays 0 and the raw vertical distance is
		// used below.
		if (verticalShift == 0) {
			if (first.getHeight() > 0) {
				verticalShift = first.getHeight() + dpToPx(ROW_SPACING_DIP);
			} else if (second.getHeight() > 0) {
				verticalShift = second.getHeight() + dpToPx(ROW_SPACING_DIP);
			}
		}

		Point from = new Point(0, 0);
		Point to = diffPoints(firstCenter, secondCenter);

		// Vertical distance is snapped to exactly one row step in its direction, so a move across
		// a row boundary lands on the neighbouring row; horizontal distance stays as measured.
		if (verticalShift > 0) {
			// 进行Y方向的上移或下移
			if (to.y < 0) {
				to.y = -verticalShift;
			} else if (to.y > 0) {
				to.y = verticalShift;
			}
		}
		// Only the first view moves, from its laid-out place toward the second one.
		startTranslate(first, from, to, offset);
	}

	public void moveFocusedToEnd() {
		// Uses the position cached by the last indexOfView call and does nothing if none was found
		// or the entry is null; shifts toward the last child slot without the direct swap.
		if (this.foundIndex >= 0 && adapter.size() > this.foundIndex) {
			Channel focused = adapter.get(this.foundIndex);
			if (focused == null)
				return;
			animateMove(this.foundIndex, getChildCount() - 1, false);
		}
	}

	/**
	 * 获得view在控件中的索引
	 * 
	 * @param view
	 *            要得到索引的View
	 * @return View所在控件中的索引
	 */
	public int indexOfView(View view) {
		int childCount = getChildCount();
		int adapterSize = adapter.size();
		// Scans adapter positions, skipping children past the adapter size, and caches the result
		// in foundIndex, so a miss also resets foundIndex to -1.
		for (int i = 0; i < childCount; i++) {
			if (i >= adapterSize) {
				continue;
			}
			View v = getChildAt(getViewIndex(i));
			if (v != null && v == view) {
				foundIndex = i;
				return foundIndex;
			}
		}
		foundIndex = -1;
		return -1;
	}

	public int indexAt(int x, int y) {
		int childCount = getChildCount();
		int adapterSize = adapter.size();
		// Returns the adapter position, not the child index, of the first button whose widened hit
		// box contains the screen point.
		for (int i = 0; i < childCount; i++) {
			if (i >= adapterSize)
				continue;
			View v = getChildAt(getViewIndex(i));
			if (v != null && hitTestScreen(x, y, v))
				return i;
		}
		return invalidIndex;
	}

	/**
	 * 获得点View的中心点
	 * 
	 * @param v
	 *            要获得中心点的View
	 * @return 点View的中心点
	 */
	private Point getViewCenter(View v) {
		Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);
		int centerX = rect.left + (v.getWidth() / 2);
		int centerY = rect.top + (v.getHeight() / 2);
		return new Point(centerX, centerY);
	}

	private void startTranslate(final View v, Point from, Point to, long offset) {
		// Fill-after keeps the view drawn at its end point; clearAnimation first drops any earlier
		// fill, so each translate starts from the laid-out place.
		AnimationSet anim = new AnimationSet(true);
		anim.addAnimation(createTranslateAnimation(from, to));
		anim.setStartOffset(offset);
		anim.setFillAfter(true);
		v.clearAnimation();
		v.startAnimation(anim);
	}

	/**
	 * 计算从一个点到另一个点的位移
	 * 
	 * @param firstPoint
	 *            源Point对象
	 * @param secondPoint
	 *            目标Point对象
	 * @return 两点之间的差值
	 */
	private Point diffPoints(Point firstPoint, Point secondPoint) {
		return new Point(secondPoint.x - firstPoint.x, secondPoint.y
				- firstPoint.y);
	}

	/**
	 * 创建按钮交换位置时的动画，传入的是开始位置和结束位置
	 * 
	 * @param from
	 *            要交换位置的按钮的开始位置
	 * @param to
	 *            按钮的结束位置
	 * @return 按钮移动后的动画
	 */
	private TranslateAnimation createTranslateAnimation(Point from, Point to) {
		TranslateAnimation anim = new TranslateAnimation(from.x, to.x, from.y,
				to.y);
		anim.setDuration(ANIMATION_DURATION);
		anim.setFillEnabled(true);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());

		// Each animation gets its own SwapAnimationListener bound to this grid.
		anim.setAnimationListener(new SwapAnimationListener(this));
		return anim;
	}

	/**
	 * 在指定位置寻找可以拖动（非默认频道）的按钮
	 * 
	 * @param x
	 *            按钮的x坐标
	 * @param y
	 *            按钮的y坐标
	 * @return Android的View对象或者是null
	 */
	public View findMovableViewAt(int x, int y) {
		View view = findViewAt(x, y);
		if (view == null) {
			return null;
		} else {
			// Only views tagged with a non-default Channel qualify, so default channels and hidden
			// placeholders, which are marked default, give null.
			Object tag = view.getTag();
			boolean notDefault = false;
			if (null != tag && tag instanceof Channel) {
				if (!((Channel) tag).isDefault()) {
					notDefault = true;
				}
			}
			return notDefault ? view : null;
		}

	}

	/**
	 * 在指定位置寻找Android的View
	 * 
	 * @param x
	 *            按钮的x坐标
	 * @param y
	 *            按钮的y坐标
	 * @return Android的View对象或者是null
	 */
	public View findViewAt(int x, int y) {
		int adapterSize = adapter.size();
		// Walks adapter order and returns the first hit, so where widened hit boxes overlap the
		// earlier position wins.
		for (int i = 0; i < adapterSize; i++) {
			View view = getChildAt(getViewIndex(i));
			if (view != null && hitTestScreen(x, y, view)) {
				return view;
			}
		}
		return null;
	}

	private boolean hitTestScreen(float x, float y, View view) {
		int loc[] = new int[2];
		// Uses screen coordinates, so x and y must be raw screen coordinates too.
		view.getLocationOnScreen(loc);
		return hitTest(x, y, view, loc[0], loc[1]);
	}

	private boolean hitTest(float x, float y, View view, int viewLeft,
			int viewTop) {
		int colSpace = dpToPx(COLUMN_SPACING_DIP);
		int rowSpace = dpToPx(ROW_SPACING_DIP);
		// Bounds grow by one spacing on each side: a view at left 100 and width 120 with 22 px
		// column spacing accepts x between 78 and 242, exclusive.
		return x > viewLeft - colSpace
				&& x < (viewLeft + view.getWidth() + colSpace) && y
				> viewTop - rowSpace
				&& y < (viewTop + view.getHeight() + rowSpace);
	}

	/**
	 * 获得控件的高度
	 * 
	 * @return 控件的高度
	 */
	public int getLastHeigh() {
		return lastHeight;
	}

	private void updateCellSize() {
		int itemCount = getChildCount();
		int h = 0;
		int w = 0;
		// Each dimension takes the measured size of the last child that exceeds the current cell
		// size; the cell changes only when some child exceeds it in both width and height.
		for (int i = 0; i < itemCount; i++) {
			View item = getChildAt(i);
			if (cellHeight < item.getMeasuredHeight()) {
				h = item.getMeasuredHeight();
			}
			if (cellWidth < item.getMeasuredWidth()) {
				w = item.getMeasuredWidth();
			}

		}
		if (w > 0 && h > 0) {
			cellWidth = w;
			cellHeight = h;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int itemCount = getChildCount();
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentWidth = MeasureSpec.getMode(widthMeasureSpec);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int mDesplayWidth = display.getWidth();
		// With an unspecified width, the display width is used instead.
		if (parentWidth == MeasureSpec.UNSPECIFIED) {
			measureWidth = mDesplayWidth;
		}
		int rowSpace = dpToPx(ROW_SPACING_DIP);
		// Children get exactly the cell width and at most the cell height.
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth,
				MeasureSpec.EXACTLY);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight,
				MeasureSpec.AT_MOST);
		for (int i = 0; i < itemCount; i++) {
			View child = getChildAt(i);
			child.measure(cellWidthSpec, cellHeightSpec);
		}
		// Saved for measuring the hidden placeholder later; the static first specs are captured
		// only once, on the first measure of any instance.
		childWidthSpec = cellWidthSpec;
		childHeightSpec = cellHeightSpec;
		if (firstWidthSpec == 0 && firstHeightSpec == 0) {
			firstWidthSpec = cellWidthSpec;
			firstHeightSpec = cellHeightSpec;
		}
		updateCellSize();
		// computeLayoutGrid returns rows minus one: 9 items in 4 columns give 2, so rowCount is 3;
		// an empty grid gives -1, which is clamped to 1.
		this.rowCount = (computeLayoutGrid(widthMeasureSpec, heightMeasureSpec) + 1);
		this.rowCount = (this.rowCount > 0 ? this.rowCount : 1);
		// Rows times (cell height + row spacing), minus one spacing: 3 rows of 64 px with 16 px
		// spacing give 3 × 80 - 16 = 224.
		if (contentHeight == -1) {
			contentHeight = (cellHeight + rowSpace) * this.rowCount - rowSpace;
			lastHeight = contentHeight;

		} else {
			lastHeight = (cellHeight + rowSpace) * this.rowCount - rowSpace;
		}
		// 获得此FrameLayout在onMeasure中所给出的尺寸
		setMeasuredDimension(
				resolveSize(measureWidth, widthMeasureSpec),
				resolveSize(contentHeight, heightMeasureSpec));
	}

	/**
	 * 根据可用宽度计算列数和余下的宽度
	 * 
	 * @return 行数减一
	 */
	private int computeLayoutGrid(int widthMeasureSpec, int heightMeasureSpec) {
		int colSpace = dpToPx(COLUMN_SPACING_DIP);
		int parentWidthSize = MeasureSpec.getMode(widthMeasureSpec);
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int mDesplayWidth = display.getWidth();
		if (parentWidthSize == MeasureSpec.UNSPECIFIED) {
			measureWidth = mDesplayWidth;
		}
		// Example: width 720, spacing 22, cell 150: 698 available, step 172, so 4 columns with 10
		// px left over.
		int availableWidth = measureWidth - colSpace;
		int singleWidth = cellWidth + colSpace;
		this.columnCount = (availableWidth / singleWidth);
		this.remainderWidth = (availableWidth % singleWidth);
		this.columnCount = (this.columnCount > 0 ? this.columnCount : 1);
		int itemCount = getChildCount();
		// Integer division; the check below turns it into rows minus one: 8 items in 4 columns
		// give 1, 9 items give 2.
		int rowCount = (int) Math.ceil(itemCount / this.columnCount);
		return itemCount % this.columnCount == 0 ? rowCount - 1 : rowCount;
	}

	/**
	 * Places buttons in adapter order as onLayout does, but first clears each button's animation
	 * so fill-after translates drop and buttons show in their new slots; skips missing views, then
	 * notifies the layout listener.
	 */
	public void layoutChildren() {
		int itemCount = getChildCount();
		int colSpace = dpToPx(COLUMN_SPACING_DIP);
		int rowSpace = dpToPx(ROW_SPACING_DIP);
		int cellWidth = this.cellWidth;
		int cellHeight = this.cellHeight;
		// Leftover width is spread evenly: with 10 px over 4 columns each cell gets 2 px more gap,
		// half of it before the cell.
		int itemSpace = this.remainderWidth / this.columnCount;
		int left = 0;
		int top = 0;
		int col = 0;
		int itemLeft = 0;
		int itemTop = 0;
		int adapterSize = adapter.size();
		for (int i = 0; i < adapterSize; i++) {
			View item = getChildAt(getViewIndex(i));
			if (item == null) {
				continue;
			}
			item.clearAnimation();
			int childWidth = item.getMeasuredWidth();
			int childHeight = item.getMeasuredHeight();
			left = (int) (itemLeft + Math.ceil((cellWidth - childWidth) / 2)
					+ colSpace + Math.ceil(itemSpace / 2));
			top = itemTop + (cellHeight - childHeight) / 2;

			item.layout(left, top, left + childWidth, top + childHeight);
			// Row-major: after the last column, wrap to column 0 and move down one row step.
			if (col >= this.columnCount - 1) {
				col = 0;
				itemTop += rowSpace + cellHeight;
				itemLeft = 0;
			} else {
				itemLeft += colSpace + cellWidth + itemSpace;
				col++;
			}
		}

		if (this.layoutListener != null)
			this.layoutListener.onLayoutEvent();
	}

	/**
	 * 布局页面中的控件的内容的位置
	 * ，每一个控件在单元格中应该位于的位置，这里的实现，是让每个内容居中突出来
	 * ，即｛（cellWidth-childWidth)/2|（cellHeight-childeHeight
	 * )/2|(cellWidth+childWidth
	 * )/2|（cellHeight+childeHeight)/2｝，意为每个内容上下左右在单元格中间
	 * 
	 * @param changed
	 *            是否进行了改变
	 * @param l
	 *            页面的左边位置
	 * @param t
	 *            页面的上边位置
	 * @param r
	 *            页面的右边位置
	 * @param b
	 *            页面的下边位置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int itemCount = getChildCount();
		int colSpace = dpToPx(COLUMN_SPACING_DIP);
		int rowSpace = dpToPx(ROW_SPACING_DIP);
		int cellWidth = this.cellWidth;
		int cellHeight = this.cellHeight;
		int itemSpace = this.remainderWidth / this.columnCount;
		int left = 0;
		int top = 0;
		int col = 0;
		int itemLeft = 0;
		int itemTop = 0;
		int adapterSize = adapter.size();
		// Stops at the first position whose child is missing, leaving later buttons where they
		// were.
		for (int i = 0; i < itemCount; i++) {
			if (i >= adapterSize) {
				continue;
			}
			View item = getChildAt(getViewIndex(i));
			if (item == null) {
				return;
			}
			int childWidth = item.getMeasuredWidth();
			int childHeight = item.getMeasuredHeight();
			left = (int) (itemLeft + Math.ceil((cellWidth - childWidth) / 2)
					+ colSpace + Math.ceil(itemSpace / 2));
			top = itemTop + (cellHeight - childHeight) / 2;
			lastChildWidth = childWidth;
			lastChildHeight = childHeight;
			// Saved once in statics, when position 0 is laid out and nothing was saved before.
			if (firstLeft == 0 && firstTop == 0 && i == 0) {
				firstLeft = left;
				firstTop = top;
				firstWidth = childWidth;
				firstHeight = childHeight;
			}
			item.layout(left, top, left + childWidth, top + childHeight);
			if (col >= this.columnCount - 1) {
				col = 0;
				itemTop += rowSpace + cellHeight;
				itemLeft = 0;
			} else {
				itemLeft += colSpace + cellWidth + itemSpace;
				col++;
			}
		}
		// After the loop, itemLeft and itemTop point at the next free cell, which is where a
		// placeholder would go; the extra rowSpace moves it down by one row gap.
		placeholderX = (int) (itemLeft + Math.ceil((cellWidth - lastChildWidth) / 2) + colSpace + Math
				.ceil(itemSpace / 2));
		placeholderY = itemTop + (cellHeight - lastChildHeight) / 2 + rowSpace;
		if (itemCount <= 0) {
			placeholderX = 0;
			placeholderY = 0;
		}
	}

	/**
	 * 为一个View对象应用渐入动画
	 * 
	 * @param v
	 *            要应用动画的View
	 */
	public void fadeIn(View v) {
		// 350 ms fade in from invisible; fill-after keeps the view opaque afterwards.
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		mAlphaAnimation.setFillAfter(true);
		mAlphaAnimation.setDuration(350L);
		v.clearAnimation();
		v.startAnimation(mAlphaAnimation);
	}

	private void registerLayoutListener() {
		ViewTreeObserver observer = this.getViewTreeObserver();
		// A GridGlobalLayoutListener bound to this grid is added on every construction.
		observer.addOnGlobalLayoutListener(new GridGlobalLayoutListener(this));
	}

	final void startDragAnimation() {
		// Runs on the whole grid with dragFromIndex and dragToIndex as they stand when called.
		DragAnimation anim = new DragAnimation(this, dragFromIndex,
				dragToIndex);
		anim.setDuration(600L);
		startAnimation(anim);
	}

	int dragToIndex;

	public void setButtonOnClickListener(View.OnClickListener listener) {
		buttonClickListener = listener;
	}

	public void setButtonClickEnable(boolean enable) {
		buttonClickEnabled = enable;
	}

	public void setShowNew(boolean show) {
		showNew = show;
	}

	public boolean isAnimating() {
		return this.animating;
	}

	public View addHiddenPlaceholder() {
		Channel hidePlaceholderEntry = new Channel();
		hidePlaceholderEntry.setServerId("placeholder_hide");
		hidePlaceholderEntry.setChannelName("");
		// Marked default, so findMovableViewAt never returns it and it shows no corner tip.
		hidePlaceholderEntry.setIsDefault(true);
		MenuButton button = createHiddenPlaceholder();
		button.setTag(hidePlaceholderEntry);
		if (hidePlaceholderEntry.isDefault()) {
			button.hideRightTopTip();
		} else {
			if (showNew)
				button.setAddFlag();
			else
				button.setDelFlag();
		}
		// Neither the adapter nor serverIdToIndex gets this entry, so the adapter-driven layout
		// loops do not place it; it is measured and laid out here at the recorded free slot, when
		// one is known.
		addView(button);
		if (placeholderX > 0 || placeholderY > 0) {
			button.measure(childWidthSpec, childHeightSpec);
			button.layout(placeholderX, placeholderY, placeholderX
					+ lastChildWidth, placeholderY + lastChildHeight);
		}
		return button;
	}

	public void setFirstViewInitValues() {
		// When no free slot is known (either coordinate 0), falls back to the first button's saved
		// place and specs, so a placeholder added to an empty grid lands in the first cell.
		if (placeholderX == 0 || placeholderY == 0) {
			placeholderX = firstLeft;
			placeholderY = firstTop;
			lastChildWidth = firstWidth;
			lastChildHeight = firstHeight;
			childWidthSpec = firstWidthSpec;
			childHeightSpec = firstHeightSpec;
		}

	}
}
