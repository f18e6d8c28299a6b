/*
 * Builds a UserActionInfo for one user action on a view and passes it to UserActionPlugin. record
 * takes the touch point from the action parameters, then fills in text, class name, resource name,
 * screen bounds and a parent-index path. If the caller gives no text, findText walks the view tree
 * for TextView text, web titles, Hippy descriptions or sibling TextView text. If that finds
 * nothing, findDescription looks for content descriptions near the point. The empty-result counter
 * and the two text buffers are instance state, so they carry over between record calls on the same
 * collector.
 */
package com.tencent.mtt.log.plugin.useraction;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mtt.log.utils.LogFilter;
import com.tencent.mtt.log.utils.StringUtils2;

import java.lang.ref.WeakReference;

abstract class ViewInfoCollector {
	 static WeakReference viewRef;
	private static View.AccessibilityDelegate accessibilityDelegate = null;
	private static final String escapeChars[] = { "\"", "\\", "\b", "\f",
			"\n", "\r", "\t" };
	private static Class x5AdapterClass;
	/**
	 * Counts consecutive text searches that found nothing; only a non-empty search result resets
	 * it.
	 */
	private int emptyTextCount;
	/**
	 * Reused by collectHippyText and cleared at the start of each call with children.
	 */
	private StringBuffer imageBuffer;
	protected View view;
	private StringBuffer textBuffer;

	static {
		viewRef = new WeakReference(null);
	}

	public ViewInfoCollector(View v) {
		emptyTextCount = 0;
		textBuffer = new StringBuffer();
		imageBuffer = new StringBuffer();
		view = v;
	}

	private static String collectSiblingText(View v) {
		StringBuilder sb = new StringBuilder();
		ViewGroup parent = (ViewGroup) v.getParent();
		int childCount = parent.getChildCount();
		// Hands the view's own index, the child count and 4 to LogFilter.visitSiblings; each
		// sibling index it visits goes to SiblingTextCollector, which appends TextView text to sb.
		if (childCount > 0)
			LogFilter.visitSiblings(parent.indexOfChild(v), childCount,
					4, new SiblingTextCollector(parent, sb));
		return sb.toString();
	}

	private String findText(View view, int x, int y, int index) {
		String result = null;
		if (view == null)
			return null;
		boolean isViewGroup = view instanceof ViewGroup;
		// Only ViewGroups are tested against the point, so a leaf view returns its text even when
		// the touch lies outside it.
		if (isViewGroup && !containsPoint(x, y, view))
			return null;
		if (view instanceof TextView)
			return getTextViewText((TextView) view);
		if (view instanceof WebView)
			return ((WebView) view).getTitle();
		if (isX5Adapter(view))
			return getWebViewTitle(view);
		if (view.getClass().getName().contains("HippyQBViewGroup"))
			return collectHippyText((ViewGroup) view);
		// Non-empty sibling text wins; empty text falls through to the child search below.
		if (view.getParent() instanceof ViewGroup) {
			String siblingText = collectSiblingText(view);
			if (TextUtils.isEmpty(siblingText))
				;
			else
				return siblingText;
		}
		index++;
		if (isViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = viewGroup.getChildAt(i);
				result = findText(child, x, y, index);
				// The first child with non-empty text ends the search; otherwise result holds the
				// last child's value, which may be null or "".
				if (result != null && result.length() > 0)
					return result;
			}

		}
		return result;
	}

	private static String findDescription(View view, int index,
			int maxLevel, int x, int y) {
		String result = null;
		if (view == null)
			return null;
		// Called with maxLevel 2, so the root (index 0), its children (1) and grandchildren (2)
		// are checked, and deeper views return null.
		if (index > maxLevel)
			return null;
		CharSequence contentDesc = view.getContentDescription();
		if (contentDesc != null && contentDesc.length() > 0)
			return contentDesc.toString();
		index++;
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = viewGroup.getChildAt(i);
				result = findDescription(child, index, maxLevel, x, y);
				// A child's description is kept only if that child contains the point; the root's
				// own description is returned without a point check.
				if (result != null && result.length() > 0
						&& containsPoint(x, y, child))
					return result;
				result = null;
			}

		}
		return result;
	}

	private String collectHippyText(ViewGroup viewgroup) {
		boolean hasTextElement = false;
		if (viewgroup.getChildCount() > 0) {
			textBuffer.setLength(0);
			imageBuffer.setLength(0);
			for (int i = 0; i < viewgroup.getChildCount(); i++) {
				View childview = viewgroup.getChildAt(i);
				if (childview != null && childview.getClass().getName() != null) {
					CharSequence contentText = childview.getContentDescription();
					// Text children join with "_", e.g. descriptions "Buy" and "Now" give
					// "Buy_Now"; image descriptions are used only when no text child has one.
					if (childview.getClass().getName()
							.contains("HippyQBTextView")) {
						if (!TextUtils.isEmpty(contentText)) {
							if (textBuffer.length() > 0)
								textBuffer.append("_");
							textBuffer.append(contentText);
							hasTextElement = true;
						}
					} else if (childview.getClass().getName()
							.contains("HippyQBImageView")) {
						CharSequence imageText = childview
								.getContentDescription();
						if (!TextUtils.isEmpty(imageText)) {
							if (imageBuffer.length() > 0)
								imageBuffer.append("_");
							imageBuffer.append(imageText);
						}
					}
				}
			}

		}
		if (hasTextElement) {
			if (textBuffer != null)
				return textBuffer.toString();
			else
				return "";
		}
		if (imageBuffer != null)
			return imageBuffer.toString();
		else
			return "";
	}

	static String getTextViewText(TextView textview) {
		String result = null;
		CharSequence textSequence = textview.getText();
		if (textSequence != null)
			result = textSequence.toString();
		return result;
	}

	private static String nonNull(String s) {
		return s != null ? s : "";
	}

	private static String joinArgs(Object args[]) {
		if (args == null || args.length == 0) {
			return "";
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < args.length; i++) {
				sb.append(args[i]);
				if (i < args.length - 1)
					sb.append(",");
			}

			return sb.toString();
		}
	}

	private static StringBuilder appendPath(View v, int depth, StringBuilder sb) {
		ViewParent parent = v.getParent();
		if (parent instanceof ViewGroup) {
			if (sb.length() != 0)
				sb.append("_");
			ViewGroup vp = (ViewGroup) parent;
			int i = vp.indexOfChild(v);
			// Each level adds depth.index, from the leaf upward: a view at index 2 whose parent
			// sits at index 0 of a non-nested root gives "0.2_1.0".
			sb.append(depth).append(".").append(i);
			appendPath(vp, depth + 1, sb);
		}
		return sb;
	}

	private static boolean containsPoint(int x, int y, View v) {
		if (v == null)
			return false;
		int coords[] = new int[2];
		v.getLocationOnScreen(coords);
		int sX = coords[0];
		int sY = coords[1];
		int width = v.getWidth();
		int height = v.getHeight();
		// Half-open screen rectangle: a view at x 100 with width 50 covers x 100 to 149.
		return x >= sX && x < sX + width && y >= sY && y < sY + height;
	}

	private static boolean isX5Adapter(View view) {
		// Caches the first class whose simple name ends in X5WebViewAdapter; after that only that
		// exact class matches.
		if (x5AdapterClass != null) {
			return view.getClass().equals(x5AdapterClass);
		} else if (view.getClass().getSimpleName()
				.endsWith("X5WebViewAdapter")) {
			x5AdapterClass = view.getClass();
			return true;
		} else {
			return false;
		}
	}

	private static String getWebViewTitle(View view) {
		String result = null;
		// Called by reflection through ReflectUtils, so the adapter class needs no compile-time
		// reference.
		Object title = ReflectUtils
				.invokeMethod(view, "getTitle", null, null);
		if (title != null)
			result = title.toString();
		return result;
	}

	private static String getClassName(View v) {
		if (v == null)
			return "";
		else
			return v.getClass().getName();
	}

	private static String getBounds(View v) {
		if (v == null) {
			return "";
		} else {
			int coords[] = new int[2];
			v.getLocationOnScreen(coords);
			return coords[0] + "," + coords[1] + "," + v.getWidth() + ","
					+ v.getHeight();
		}
	}

	private static String getResourceName(View v) {
		if (v == null)
			return "";
		String result = null;
		try {
			int id = v.getId();
			// The numeric id is stored first, so an id of 0 or below, or a failed entry-name
			// lookup, still yields the id as text, such as "-1".
			result = String.valueOf(v.getId());
			if (id > 0)
				result = v.getResources().getResourceEntryName(id);
		} catch (Exception e) {
		}
		return result;
	}

	private static String getPath(View v) {
		if (v == null) {
			return "";
		} else {
			StringBuilder sb = new StringBuilder(80);
			appendPath(v, 0, sb);
			return sb.toString();
		}
	}

	String extractText(View v, String text, int x, int y) {
		if (v == null)
			return "";
		if (text == null) {
			// give up searching after more than 10 consecutive empty results
			if (emptyTextCount <= 10) {
				text = findText(v, x, y, 0);
				// Only a null result falls back to content descriptions; an empty string from
				// findText does not.
				if (text == null)
					text = findDescription(v, 0, 2, x, y);
				if (StringUtils2.isEmpty(text))
					emptyTextCount++;
				else
					emptyTextCount = 0;
			} else {
				return "";
			}
		}
		String finalText = StringUtils2.emptyIfNull(text);
		// The quote, backslash and control characters in escapeChars are passed to be replaced
		// with "".
		finalText = StringUtils2.replaceChars(finalText, escapeChars, "");
		return StringUtils2.isEmpty(finalText) ? "" : finalText;
	}

	void record(String action, String text, View view, Object... params) {
		if (!UserActionPlugin.INSTANCE.isRunning()) {
			return;
		}
		int x = -1, y = -1;
		// A click or long click needs exactly two Integer parameters, x and y; other parameter
		// types throw ClassCastException.
		if (("click".equals(action) || "longClick".equals(action))
				&& params != null && params.length == 2) {
			x = ((Integer) params[0]).intValue();
			y = ((Integer) params[1]).intValue();
		} else if ("drag".equals(action) && params != null
				&& params.length == 4) {
			x = ((Integer) params[2]).intValue();
			y = ((Integer) params[3]).intValue();
		}
		// Any other action, or a wrong parameter count, leaves the point at -1, -1, which no view
		// on screen contains.
		UserActionInfo actionInfo = new UserActionInfo();
		actionInfo.action = nonNull(action);
		actionInfo.actionParams = joinArgs(params);
		actionInfo.viewText = extractText(view, text, x, y);
		actionInfo.viewClass = getClassName(view);
		actionInfo.viewResourceId = getResourceName(view);
		actionInfo.viewLocation = getBounds(view);
		actionInfo.xpath = getPath(view);

		UserActionPlugin.INSTANCE.recordAction(actionInfo, view);
	}
}
