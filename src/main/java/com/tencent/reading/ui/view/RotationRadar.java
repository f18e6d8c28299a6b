/*
 * Pull header that adds a RingEx ring and maps the pull progress onto the ring's angle. initView
 * must run before the ring methods, since setupRing creates ringView there. Only setPercentage
 * checks ringView for null.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.reading.utils.AppGlobals;

public class RotationRadar extends AbstractRotationPullHeader {
    private RingEx ringView;
    /**
     * Both sizes are derived from the inherited extendWidth and RADAR_RADIUS constants.
     */
    private static final int radarWidth = RotationRadar.extendWidth + 10;
    private static final int radarHeight = RADAR_RADIUS + 5;

    public RotationRadar(Context context) {
        super(context);
    }

    public RotationRadar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationRadar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates the ring with the application context and sizes it RADAR_RADIUS + 10 wide by
     * RADAR_RADIUS + 5 high.
     */
    private void setupRing(CustomAttr.CustomAttrHandler chandler) {
        ringView = new RingEx(AppGlobals.getApplication(), chandler);
        RelativeLayout.LayoutParams RingParams = new RelativeLayout.LayoutParams(RADAR_RADIUS + 10, RADAR_RADIUS + 5);
        ringView.setLayoutParams(RingParams);
        super.addView(ringView);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public int getExtendWidth() {
        return extendWidth;
    }

    public RingEx getRingEx() {
        return ringView;
    }

    @Override
    public void initView(ViewGroup.LayoutParams params, CustomAttr.CustomAttrHandler chandler) {
        super.initView(params, chandler);
        setupRing(chandler);
    }

    @Override
    public void onCirculationEnd() {
        ringView.setAngle(360);
    }

    @Override
    public void reloadResource() {
    }

    @Override
    public void reset() {
        super.reset();
        ringView.setAngle(0);
    }

    @Override
    public void setPercentage(float percentage) {
        if (ringView != null) {
            // Scales the fraction to degrees, so 0.5 gives 180 and values above 1 give angles
            // beyond 360.
            ringView.setAngle((int) (percentage * 360.0f));
        }
    }

    @Override
    public void startShowRefreshState() {
        super.startShowRefreshState();
        // Sets a full circle and then clears any running animation on the ring.
        ringView.setAngle(360);
        ringView.clearAnimation();
    }
}
