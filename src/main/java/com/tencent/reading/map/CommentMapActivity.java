/*
 * Shows one location on a Tencent map, read from a LocationItem passed in the launching intent.
 * onCreate inflates the layout, sets the map's UI options and zoom, wires the title bar's left
 * button, then parses the intent and adds a marker. That order matters: parseIntent needs titleBar
 * and tencentMap, and addLocationMarker needs the locationLatLng that parseIntent sets. The class
 * also acts as an immersive host with fixed bar colours and modes, and it stays registered with
 * ThemeManager from onCreate until onDestroy.
 */
package com.tencent.reading.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.utils.theme.ThemeManager;
import com.tencent.reading.widget.TitleBar;
import com.tencent.tencentmap.mapsdk.map.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;
import com.tencent.thinker.basecomponent.base.immersive.ImmersiveConfig;

public class CommentMapActivity extends MapActivity implements ImmersiveHelper.ImmersiveHost, ThemeManager.ThemeChangeListener {

    protected ThemeManager themeManager = null;

    private View placeholderView;

    /**
     * Filled in place by parseIntent through setValue rather than replaced, so it is never null
     * even when no extra arrives.
     */
    private LocationItem locationItem = new LocationItem();

    /**
     * Zoom level that onCreate applies when the map starts further out; the same value is the
     * threshold for that check.
     */
    private int defaultZoomLevel = 16;

    /**
     * Stays null unless the intent carries an available location; addLocationMarker treats null as
     * nothing to show.
     */
    private LatLng locationLatLng;

    private TencentMap tencentMap;

    private MapView mapView;

    private TitleBar titleBar;

    protected boolean immersiveEnabled = false;

    /**
     * Copies the parcelled item into the field. Only for an available location does it set the
     * title, build the coordinate and centre the camera on it. A missing extra or an unavailable
     * location leaves the camera where onCreate put it, and then no marker is added.
     */
    private void parseIntent(Intent intent) {
        if (intent != null && intent.hasExtra("com.tencent.locationitem")) {
            LocationItem locationItem = (LocationItem) intent.getParcelableExtra("com.tencent.locationitem");
            this.locationItem.setValue(locationItem);
            if (this.locationItem.isAvailable()) {
                this.titleBar.setTitleText(2131821346);
                this.locationLatLng = new LatLng(this.locationItem.getLatitude(), this.locationItem.getLongitude());
                this.tencentMap.moveCamera(CameraUpdateFactory.newLatLng(this.locationLatLng));
            }
        }
    }

    private void initImmersive(boolean enable) {
        // Immersive mode counts as enabled only when it was requested and ImmersiveHelper reports
        // it applied; a false request skips the helper entirely.
        this.immersiveEnabled = enable ? ImmersiveHelper.applyImmersive(this) : false;
    }

    /**
     * Drops the map references, finishes, and applies the same transition pair that onCreate uses
     * on entry.
     */
    private void quitActivity() {
        this.mapView = null;
        this.tencentMap = null;
        finish();
        overridePendingTransition(2130772054, 2130772055);
    }

    public void applyTheme() {
        // GONE, so the placeholder also gives up its layout space.
        this.placeholderView.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getNavBarColor() {
        return -16777216;
    }

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    public boolean isFullScreenMode() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return this.immersiveEnabled;
    }

    @Override
    public boolean isNavBarLightMode() {
        return false;
    }

    @Override
    public boolean isStatusBarLightMode() {
        // Matches the white status bar colour above; setStatusBarLightMode ignores its argument,
        // so this always stays true.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(2130772054, 2130772055);
        this.themeManager = ThemeManager.getInstance();
        // Registered here and released in onDestroy, which checks for null in case onCreate never
        // got this far.
        this.themeManager.register(this);
        setContentView(2131558432);
        this.titleBar = (TitleBar) findViewById(2131361894);
        this.placeholderView = findViewById(2131363394);
        this.mapView = (MapView) findViewById(2131363395);
        UiSettings uiSettings = this.mapView.getUiSettings();
        uiSettings.setLogoPosition(0);
        uiSettings.setScaleViewPosition(2);
        uiSettings.setZoomGesturesEnabled(true);
        this.tencentMap = this.mapView.getMap();
        // For example, with max 18 and current 10 none of the three exit cases holds, so the map
        // jumps to 16. With max 16, or a current level of 16 or more, it is left alone.
        int maxZoomLevel = this.tencentMap.getMaxZoomLevel();
        int zoomLevel = this.tencentMap.getZoomLevel();
        // Zoom in to the default level only when the map supports it and starts further out
        if (!(maxZoomLevel == zoomLevel || maxZoomLevel <= this.defaultZoomLevel || zoomLevel >= this.defaultZoomLevel)) {
            this.tencentMap.setZoom(this.defaultZoomLevel);
        }
        // The listener, intent and marker steps run only after tencentMap and titleBar are
        // assigned, since each of them uses those fields.
        initListener();
        parseIntent(getIntent());
        addLocationMarker();
        initImmersive(isImmersiveSupported());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeManager themeManager = this.themeManager;
        if (themeManager != null) {
            themeManager.unregister(this);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The first branch tests the event's own key code and the second tests the keyCode
        // argument. The second branch consumes its key without doing anything, and every other key
        // goes to the superclass.
        if (event.getKeyCode() == 4) {
            quitActivity();
            return true;
        } else if (keyCode == 82) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void setStatusBarLightMode(boolean isLightMode) {
    }

    protected void addLocationMarker() {
        // Anchor (0.5, 1.0) puts the bottom centre of the icon on the coordinate. The address is
        // shortened with StringUtils2.ellipsize at 16, and the info window opens at once.
        if (this.locationLatLng == null) {
            return;
        }
        this.tencentMap.addMarker(new MarkerOptions().position(this.locationLatLng).title(StringUtils2.ellipsizeByWidth(this.locationItem.getAddress(), 16)).anchor(0.5f, 1.0f).draggable(false).icon(BitmapDescriptorFactory.fromResource(2131231612))).showInfoWindow();
    }

    protected boolean isImmersiveSupported() {
        return DeviceUtils.isImmersiveSupported();
    }

    protected void initListener() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sent with an empty intent.
                CommentMapActivity.this.setResult(Activity.RESULT_CANCELED, intent);
                // Closes through quitActivity so the exit transition matches the key path in
                // onKeyUp.
                CommentMapActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }
}
