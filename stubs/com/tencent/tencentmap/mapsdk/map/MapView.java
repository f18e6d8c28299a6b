// Stand-in for outside code: the map SDK, written from its callers. Its map view keeps a centre
// and a zoom on the Web Mercator grid and draws the markers and overlays on a plain ground; it
// fetches and draws no map tiles.
package com.tencent.tencentmap.mapsdk.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    static final int MIN_ZOOM = 4;
    static final int MAX_ZOOM = 19;
    private static final int TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    /** A child view placed at a place on the map, aligned to it as alignment (Gravity bits) says. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }

    private double centerLatitude;
    private double centerLongitude;
    private int zoomLevel = 10;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private final TencentMap map = new TencentMap(this);
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private CancelableCallback animationCallback;
    private float lastTouchX;
    private float lastTouchY;
    private long lastTapTime;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public TencentMap getMap() {
        return map;
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setBuiltInZoomControls(boolean show) {
        // The plain map shows no zoom buttons either way.
    }

    public GeoPoint getMapCenter() {
        return new GeoPoint((int) Math.round(centerLatitude * 1E6), (int) Math.round(centerLongitude * 1E6));
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void addOverlay(Overlay overlay) {
        overlays.add(overlay);
        invalidate();
    }

    public void clearAllOverlays() {
        overlays.clear();
        invalidate();
    }

    double getCenterLatitude() {
        return centerLatitude;
    }

    double getCenterLongitude() {
        return centerLongitude;
    }

    void setZoomLevel(int zoom) {
        zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        requestLayout();
        invalidate();
    }

    void setCenter(double latitude, double longitude) {
        cancelAnimation();
        moveCenter(latitude, longitude);
    }

    private void moveCenter(double latitude, double longitude) {
        centerLatitude = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        centerLongitude = longitude;
        requestLayout();
        invalidate();
    }

    void animateCenter(final double latitude, final double longitude, long durationMs, CancelableCallback callback) {
        cancelAnimation();
        final double fromLatitude = centerLatitude;
        final double fromLongitude = centerLongitude;
        animationCallback = callback;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                moveCenter(fromLatitude + (latitude - fromLatitude) * f, fromLongitude + (longitude - fromLongitude) * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                CancelableCallback cb = animationCallback;
                animationCallback = null;
                animator = null;
                if (cb != null) {
                    if (cancelled) {
                        cb.onCancel();
                    } else {
                        cb.onFinish();
                    }
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
        markers.add(marker);
        invalidate();
        return marker;
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, zoomLevel);
    }

    private double[] toWorld(double latitude, double longitude) {
        double size = worldSize();
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        double x = (longitude + 180) / 360 * size;
        double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size;
        return new double[]{x, y};
    }

    double[] toViewPixels(double latitude, double longitude) {
        double[] p = toWorld(latitude, longitude);
        double[] c = toWorld(centerLatitude, centerLongitude);
        return new double[]{p[0] - c[0] + getWidth() / 2.0, p[1] - c[1] + getHeight() / 2.0};
    }

    double[] fromViewPixels(double x, double y) {
        double size = worldSize();
        double[] c = toWorld(centerLatitude, centerLongitude);
        double wx = c[0] + x - getWidth() / 2.0;
        double wy = c[1] + y - getHeight() / 2.0;
        double longitude = wx / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new double[]{latitude, longitude};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only a second tap within 300 ms, which zooms in one step, and a one-finger drag,
        // which pans by the finger's movement; the SDK's map also zooms by pinch, which this stub
        // ignores.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                long now = event.getEventTime();
                if (uiSettings.isZoomGesturesEnabled() && now - lastTapTime < 300) {
                    setZoomLevel(zoomLevel + 1);
                    lastTapTime = 0;
                } else {
                    lastTapTime = now;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                double[] to = fromViewPixels(getWidth() / 2.0 - (event.getX() - lastTouchX),
                        getHeight() / 2.0 - (event.getY() - lastTouchY));
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                moveCenter(to[0], to[1]);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = getWidth() / 2;
            int y = getHeight() / 2;
            int alignment = Gravity.CENTER;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof LayoutParams) {
                LayoutParams mlp = (LayoutParams) lp;
                alignment = mlp.alignment;
                if (mlp.point != null) {
                    double[] p = toViewPixels(mlp.point.getLatitudeE6() / 1E6, mlp.point.getLongitudeE6() / 1E6);
                    x = (int) Math.round(p[0]);
                    y = (int) Math.round(p[1]);
                }
            }
            int horizontal = alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = alignment & Gravity.VERTICAL_GRAVITY_MASK;
            int left = horizontal == Gravity.LEFT ? x : horizontal == Gravity.RIGHT ? x - w : x - w / 2;
            int top = vertical == Gravity.TOP ? y : vertical == Gravity.BOTTOM ? y - h : y - h / 2;
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills a plain ground colour where the SDK's map draws its tiles, then draws the overlays
        // and marker icons over it.
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this);
        }
        for (Marker marker : markers) {
            MarkerOptions options = marker.getOptions();
            if (options.getPosition() == null) {
                continue;
            }
            double[] p = toViewPixels(options.getPosition().getLatitude(), options.getPosition().getLongitude());
            float top = (float) p[1];
            Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap(getContext());
            if (icon != null) {
                float left = (float) p[0] - icon.getWidth() * options.getAnchorU();
                top = (float) p[1] - icon.getHeight() * options.getAnchorV();
                canvas.drawBitmap(icon, left, top, paint);
            }
            // Shows an open info window as bare title text above the marker's icon, not as the
            // SDK's bubble with title and snippet.
            if (marker.isInfoWindowShown() && options.getTitle() != null) {
                paint.setColor(Color.DKGRAY);
                float width = paint.measureText(options.getTitle());
                canvas.drawText(options.getTitle(), (float) p[0] - width / 2, top - paint.descent() - 4, paint);
            }
        }
    }
}
