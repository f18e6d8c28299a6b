/*
 * Visitor that appends the text of each visited TextView child of parent to a shared
 * StringBuilder, for ViewInfoCollector's sibling-text lookup.
 */
package com.tencent.mtt.log.plugin.useraction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.log.utils.LogFilter;

final class SiblingTextCollector implements LogFilter.Visitor {
	final ViewGroup parent;
	final StringBuilder builder;

	SiblingTextCollector(ViewGroup parent, StringBuilder builder) {
		this.parent = parent;
		this.builder = builder;
	}

	/**
	 * Returns true only when the child at index is a TextView; a null text is appended as "null"
	 * by StringBuilder.append.
	 */
	@Override
	public boolean visit(int index) {
		View v = parent.getChildAt(index);
		if ((v instanceof TextView)) {
			builder.append(ViewInfoCollector.getTextViewText((TextView) v));
			return true;
		}
		return false;
	}
}
