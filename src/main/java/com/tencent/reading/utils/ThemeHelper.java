/*
 * Day and night theming for views: each setter passes a resource id through resolve, which picks
 * its night_ twin while the night flag is on, and then applies it to the view. The many alias
 * setters funnel into a few base ones (setTextColor, applyHintTextColor, setBackgroundColor,
 * setBackground, setImageViewSrc, and getDrawable for selectors, dividers and page margins). The
 * night flag and the listener list are static, so every instance shares them. getInstance lazily
 * creates one ThemeManager with double-checked locking.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Day and night theme: applies a colour or drawable resource to a view, taking the resource's
 * "night_" twin (same type, name prefixed with night_) while the night theme is on, and tells the
 * registered {@link ThemeAware} views and pages to redraw. The theme and the listeners are
 * process-wide: every instance (ThemeManager, the pages' ActivityStack) reads the same ones.
 */
public class ThemeHelper {

    /**
     * Protected, so only subclasses and code in this package can create instances; getInstance
     * hands out a ThemeManager.
     */
    protected ThemeHelper() {
    }
    private static final String NIGHT_PREFIX = "night_";

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a partly built instance.
     */
    private static volatile ThemeHelper instance;

    /**
     * A copy-on-write list lets listeners be added or removed while another thread iterates it, at
     * the cost of copying the array on each change.
     */
    private static final List<ThemeAware> listeners = new CopyOnWriteArrayList<ThemeAware>();
    /**
     * Static and read without locking, so every instance sees the same flag.
     */
    private static boolean nightTheme;

    public static ThemeHelper getInstance() {
        if (instance == null) {
            synchronized (ThemeHelper.class) {
                if (instance == null) {
                    // The second null check, inside the lock, keeps two threads that both passed
                    // the first check from creating two instances.
                    instance = new com.tencent.reading.utils.theme.ThemeManager();
                }
            }
        }
        return instance;
    }

    public static boolean isNightMode() {
        return nightTheme;
    }

    public boolean isNightTheme() {
        return nightTheme;
    }

    public boolean isDayTheme() {
        return !nightTheme;
    }

    public boolean isDefaultTheme() {
        return !nightTheme;
    }

    // ---- listeners ----

    public void addListener(ThemeAware listener) {
        // The contains check keeps a listener from being registered twice; null is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ThemeAware listener) {
        // Removing a listener that isn't registered, or null, changes nothing.
        listeners.remove(listener);
    }

    public void register(ThemeAware listener) {
        addListener(listener);
    }

    public void unregister(ThemeAware listener) {
        removeListener(listener);
    }

    public void apply(ThemeAware listener) {
        if (listener != null) {
            // Redraws just this listener without registering it.
            listener.applyTheme();
        }
    }

    // ---- resources ----

    /**
     * The resource for the current theme: the night_ twin when it exists and night is on.
     */
    public int resolve(Context context, int resId) {
        // In the day theme, with no context, or with id 0, the id is returned without any resource
        // lookup.
        if (!nightTheme || context == null || resId == 0) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            // For color/text_main in package p this looks up p:color/night_text_main;
            // getIdentifier returns 0 when no such entry exists, and the day id is kept.
            int night = res.getIdentifier(NIGHT_PREFIX + res.getResourceEntryName(resId),
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return night != 0 ? night : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    private static boolean isColor(Context context, int resId) {
        try {
            // Only the "color" type counts; a drawable or an unknown id gives false.
            return "color".equals(context.getResources().getResourceTypeName(resId));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public Integer getColor(Context context, int colorRes) {
        // resolve runs first so the night colour is read; unlike resolve, an unknown id throws
        // Resources.NotFoundException here.
        return context.getResources().getColor(resolve(context, colorRes));
    }

    public Drawable getDrawable(Context context, int drawableRes) {
        return context.getResources().getDrawable(resolve(context, drawableRes));
    }

    public Drawable getDefaultImage(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }

    public void setTextColor(Context context, TextView view, int colorRes) {
        if (view != null) {
            // Loaded as a colour state list so selector colours keep their states; a plain colour
            // loads as a one-state list.
            view.setTextColor(context.getResources().getColorStateList(resolve(context, colorRes)));
        }
    }

    public void applyTextColor(Context context, TextView view, int colorRes) {
        setTextColor(context, view, colorRes);
    }

    public void setTextViewColor(Context context, TextView view, int colorRes) {
        setTextColor(context, view, colorRes);
    }

    public void setTextColorRes(Context context, TextView view, int colorRes) {
        setTextColor(context, view, colorRes);
    }

    public void applyHintTextColor(Context context, TextView view, int colorRes) {
        if (view != null) {
            view.setHintTextColor(context.getResources().getColorStateList(resolve(context, colorRes)));
        }
    }

    public void setBackgroundColor(Context context, View view, int colorRes) {
        if (view != null) {
            // Replaces the background with a plain colour drawable.
            view.setBackgroundColor(getColor(context, colorRes));
        }
    }

    public void applyBackgroundColor(Context context, View view, int colorRes) {
        setBackgroundColor(context, view, colorRes);
    }

    public void setViewBackgroundColor(Context context, View view, int colorRes) {
        setBackgroundColor(context, view, colorRes);
    }

    public void applyColor(Context context, View view, int colorRes) {
        setBackgroundColor(context, view, colorRes);
    }

    public void setBackground(Context context, View view, int drawableRes) {
        if (view != null) {
            // The view loads the resolved drawable itself; id 0 removes the background.
            view.setBackgroundResource(resolve(context, drawableRes));
        }
    }

    public void setViewBackground(Context context, View view, int drawableRes) {
        setBackground(context, view, drawableRes);
    }

    public void setBackgroundResource(Context context, View view, int drawableRes) {
        setBackground(context, view, drawableRes);
    }

    public void setBackgroundRes(Context context, View view, int drawableRes) {
        setBackground(context, view, drawableRes);
    }

    public void setBackgroundDrawable(Context context, View view, int drawableRes) {
        setBackground(context, view, drawableRes);
    }

    public void setViewBackgroundDrawable(Context context, View view, int drawableRes) {
        setBackground(context, view, drawableRes);
    }

    public void applyBackground(Context context, View view, int drawableRes) {
        setBackground(context, view, drawableRes);
    }

    public void applyBackgroundDrawable(Context context, View view, int drawableRes) {
        setBackground(context, view, drawableRes);
    }

    public void setDrawable(Context context, View view, int drawableRes) {
        setBackground(context, view, drawableRes);
    }

    public void setImageViewSrc(Context context, ImageView view, int drawableRes) {
        if (view != null) {
            view.setImageResource(resolve(context, drawableRes));
        }
    }

    public void setImageResource(Context context, ImageView view, int drawableRes) {
        setImageViewSrc(context, view, drawableRes);
    }

    public void setImageDrawable(Context context, ImageView view, int drawableRes) {
        setImageViewSrc(context, view, drawableRes);
    }

    public void applyImageDrawable(Context context, ImageView view, int drawableRes) {
        setImageViewSrc(context, view, drawableRes);
    }

    public void applyThemeDrawable(Context context, ImageView view, int drawableRes) {
        setImageViewSrc(context, view, drawableRes);
    }

    public void setListSelector(Context context, AbsListView view, int drawableRes) {
        if (view != null) {
            // Selectors, dividers and page margins take a Drawable, so they go through
            // getDrawable, which resolves the night twin as well.
            view.setSelector(getDrawable(context, drawableRes));
        }
    }

    public void setListViewDivider(Context context, ListView view, int drawableRes) {
        if (view != null) {
            view.setDivider(getDrawable(context, drawableRes));
        }
    }

    public void setPageMarginDrawable(Context context, ViewPager pager, int drawableRes) {
        if (pager != null) {
            pager.setPageMarginDrawable(getDrawable(context, drawableRes));
        }
    }

    /**
     * An image view gets the drawable as its picture; other views get it as background.
     */
    public void applyDrawable(Context context, View view, int drawableRes) {
        // Null is no ImageView and goes to setBackground, which ignores a null view.
        if (view instanceof ImageView) {
            setImageViewSrc(context, (ImageView) view, drawableRes);
        } else {
            setBackground(context, view, drawableRes);
        }
    }

    /**
     * A colour goes to a text view's text and to other views' background; a drawable goes to the
     * background.
     */
    public void applyThemeRes(Context context, View view, int resId) {
        if (view == null) {
            return;
        }
        // The resource type decides the target: a colour paints a text view's text and other
        // views' background; anything else, unknown ids included, goes to setBackground.
        if (isColor(context, resId)) {
            if (view instanceof TextView) {
                setTextColor(context, (TextView) view, resId);
            } else {
                setBackgroundColor(context, view, resId);
            }
        } else {
            setBackground(context, view, resId);
        }
    }

    public void applyTheme(Context context, View view, int resId) {
        applyThemeRes(context, view, resId);
    }
}
