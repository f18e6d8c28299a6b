package com.tencent.reading.privacy;

import android.view.View;

import com.tencent.reading.iconfont.IconFont;

/**
 * Styles the login entries by the privacy agreement's state: the icons' colours and the groups'
 * selected state.
 */
public final class PrivacyViewUtils {

    private PrivacyViewUtils() {
    }

    public interface ViewStyle {
        void apply(View view);
    }

    /** Applies the style to every non-null view; a null array does nothing. */
    public static void applyStyle(ViewStyle style, View... views) {
        if (style == null || views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                style.apply(view);
            }
        }
    }

    /** Paints icons in one colour; withColor switches the colour for the views added after it. */
    public static class ColorStyle implements ViewStyle {
        private int color;

        public ColorStyle(int color) {
            this.color = color;
        }

        public ColorStyle withColor(int color) {
            this.color = color;
            return this;
        }

        public ColorStyle addViews(View[] views) {
            applyStyle(this, views);
            return this;
        }

        @Override
        public void apply(View view) {
            if (view instanceof IconFont) {
                ((IconFont) view).setIconColor(color);
            }
        }
    }

    public static class SelectStyle implements ViewStyle {
        private final boolean selected;

        public SelectStyle(boolean selected) {
            this.selected = selected;
        }

        @Override
        public void apply(View view) {
            view.setSelected(selected);
        }
    }

    /** Fades the entries and turns them on or off together: dimmed entries take no clicks. */
    public static class AlphaParams implements ViewStyle {
        private final float alpha;
        private final boolean enabled;

        public AlphaParams(float alpha, boolean enabled) {
            this.alpha = alpha;
            this.enabled = enabled;
        }

        @Override
        public void apply(View view) {
            view.setAlpha(alpha);
            view.setEnabled(enabled);
        }
    }

    public static void applyAlpha(AlphaParams params, View... views) {
        applyStyle(params, views);
    }
}
