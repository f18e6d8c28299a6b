/*
 * Builds a horizontally paged gallery whose pages come either from widget JSON descriptions or
 * from image URL strings, with a dot indicator overlaid near the bottom. applyProperties picks the
 * source array and then builds the pager and the dots. The adapter renders JSON pages through the
 * renderer given to applyRenderer, so that renderer must be set before pages are instantiated.
 * Page callbacks keep currentPage and the selected dot in step. onEvent re-posts events 31000 and
 * 31001 from the first page as events from this gallery. Events 30005 and 30006 decide whether
 * parent views may intercept touches.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.ads.legonative.widget.views.DotsView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LNGalleryView extends FrameLayout implements LNWidget, ViewPager.OnPageChangeListener {
    private static final String TAG = LNGalleryView.class.getSimpleName();
    private DotsView dotsView;
    private LNRenderer renderer;
    /**
     * Written by both onPageScrolled and onPageSelected, so during a drag it can briefly hold the
     * page to the left of the settled one.
     */
    private int currentPage;
    /**
     * Page count taken from the source array in initViewPager; onEvent uses it to detect the last
     * page.
     */
    private int totalPage;
    private ViewPager viewPager;
    private String widgetId;
    /**
     * Widget id of the page at position 0, set when the adapter instantiates that page; it stays
     * null until then, so onEvent's equals check cannot match before it is set.
     */
    private String firstPageId;
    /**
     * Zero means the size is unset, and the getters then fall back to the device dimensions.
     */
    private int width;
    private int height;

    public LNGalleryView(Context context) {
        super(context);
        // The id is created once here and returned unchanged by getWidgetId.
        widgetId = Utils.makeWidgetId(this);
    }

    @Override
    public void applyProperties(List<LNProperty> properties) {
        JSONArray array = null;
        // When several matching properties appear, the last accepted array wins. "subviews" is
        // taken only when non-empty, but "imgUrlList" accepts any JSONArray, so an empty list
        // builds a pager and dots with zero pages.
        for (LNProperty property : properties) {
            if ("subviews".equals(property.getName())) {
                Object object = property.getValue();
                if (object instanceof JSONArray && ((JSONArray) object).length() > 0) {
                    array = (JSONArray) object;
                }
                continue;
            } else if ("background".equals(property.getName())) {
                setBackgroundColor(property.getValueColor());
                continue;
            }
            if ("imgUrlList".equals(property.getName())) {
                Object object = property.getValue();
                if (object instanceof JSONArray) {
                    array = (JSONArray) object;
                }
            }
        }

        if (array != null) {
            initViewPager(array);
            initDotsView(array.length());
        }
    }

    @Override
    public void applyRenderer(LNRenderer renderer) {
        this.renderer = renderer;

    }

    @Override
    public boolean interceptProperty(String name) {
        // Only "subviews" is claimed; every other name returns false.
        if (name.equals("subviews")) {
            return true;
        }
        return false;
    }

    private void initDotsView(int count) {
        dotsView = new DotsView(getContext(), count);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Dots sit 30dp above the bottom edge, centered horizontally.
        params.bottomMargin = (int) Utils.dpToPx(30f);
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        dotsView.setLayoutParams(params);
        addView(dotsView);
    }

    private class MyPagerAdapter extends PagerAdapter {
        private JSONArray source;

        public MyPagerAdapter(JSONArray array) {
            source = array;
        }

        /**
         * Reads the outer field at call time, so a renderer set after the adapter was created is
         * still used.
         */
        private LNRenderer renderer() {
            return renderer;
        }

        @Override
        public int getCount() {
            return source.length();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // opt returns null for a missing index, and such a position yields a null page.
            Object object = source.opt(position);
            if (object == null) {
                return null;
            }
            if (object instanceof JSONObject) {
                // Requires applyRenderer to have been called; the rendered widget is added to the
                // pager and also returned as the page key.
                LNWidget widget = renderer().renderWidget((JSONObject) object, null);
                container.addView((View) widget);
                // Page 0 is re-created when the user comes back after it was destroyed, and
                // firstPageId then takes the new widget's id.
                if (position == 0) {
                    firstPageId = widget.getWidgetId();
                }
                return widget;
            } else if (object instanceof String) {
                LNImageView imageView = new LNImageView(getContext());
                container.addView(imageView);
                imageView.setImageUrl((String) object);
                if (position == 0) {
                    firstPageId = imageView.getWidgetId();
                }
                return imageView;
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the page view itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public class MyViewPager extends ViewPager {

        public MyViewPager(Context context) {
            super(context);
        }
    }

    private void initViewPager(JSONArray imgUrlList) {
        viewPager = new MyViewPager(getContext());
        // Keeps three pages on each side of the current one alive. For example, from page 4 the
        // pages 1 to 7 are kept and page 0 is destroyed.
        viewPager.setOffscreenPageLimit(3);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        // Index 0 places the pager below every other child, so the dots added afterwards draw on
        // top.
        addView(viewPager, 0);
        viewPager.setAdapter(new MyPagerAdapter(imgUrlList));
        viewPager.addOnPageChangeListener(this);
        totalPage = imgUrlList.length();
        currentPage = 0;
    }

    @Override
    public void onPageScrolled(int pPosition, float pPositionOffset,
                               int pPositionOffsetPixels) {
        // The position passed here is the leftmost visible page, not necessarily the selected one.
        currentPage = pPosition;
        Log.d(TAG, "onPageScrolled:" + pPosition);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        if (dotsView != null) {
            dotsView.setPageSelect(position);
        }
        Log.d(TAG, "onPageSelected:" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onEvent(EventMessage message) {
        // Only events whose sender is the first page are forwarded, and they are re-posted with
        // this gallery as the sender.
        if (message.getId() == 31000) {
            Object msg = message.getMessage();
            if (msg instanceof LNWidget) {
                String id = ((LNWidget) msg).getWidgetId();
                if (id.equals(firstPageId)) {
                    EventController.find(this).postEvent(EventMessage.makeEvent(31000, this));
                }
            }
        } else if (message.getId() == 31001) {
            Object msg = message.getMessage();
            if (msg instanceof LNWidget) {
                String id = ((LNWidget) msg).getWidgetId();
                if (id.equals(firstPageId)) {
                    EventController.find(this).postEvent(EventMessage.makeEvent(31001, this));
                }
            }
        } else if (message.getId() == 30006) {
            // Hands touch interception back to the parent views.
            requestDisallowInterceptTouchEvent(false);
        } else if (message.getId() == 30005) {
            // The message carries a float distance plus a "pagerVertical" flag. Vertical movement
            // keeps the parent from intercepting. Horizontal movement lets the parent intercept
            // only at an edge: for example, with totalPage 5, item 4 and distance -12, the parent
            // may intercept.
            float distance = (float) message.getMessage();
            boolean isVertical = (boolean) message.getOtherMessage("pagerVertical");
            if (isVertical) {
                requestDisallowInterceptTouchEvent(true);
            } else {
                if ((distance > 0 && viewPager.getCurrentItem() == 0)
                        || (distance < 0 && viewPager.getCurrentItem() == totalPage - 1)) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
            }
        }

        // Returns false in every case, whatever was handled.
        return false;
    }

    @Override
    public int getWidgetWidth() {
        return width == 0 ? Utils.deviceWidth() : width;
    }

    @Override
    public int getWidgetHeight() {
        return height == 0 ? Utils.deviceHeight() : height;
    }

    @Override
    public void setWidgetWidth(int width) {
        this.width = width;
    }

    @Override
    public void setWidgetHeight(int height) {
        this.height = height;
    }

    @Override
    public String getWidgetId() {
        return widgetId;
    }

}
