/*
 * Shows one house's location on a map screen. onCreate inflates the layout, finds the views, then
 * attaches listener objects that each get this activity as a constructor argument. It then reads
 * the coordinates and name from the launching Intent and posts message 256 to its handler.
 * Package-visible fields such as backButton, swipeBackDisabled and the map objects are state that
 * those listener and handler classes can reach. The back key and a long rightward swipe both leave
 * through exitWithAnimation.
 */
package com.tencent.reading.house.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import com.tencent.reading.R;
import com.tencent.reading.house.map.HouseMapMarker;
import com.tencent.reading.house.view.EnhancedMapView;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.tencentmap.mapsdk.map.MapController;

public class HousePositionActivity extends BaseMapActivity {

    EnhancedMapView mapView;
    MapController mapController;
    private TitleBar titleBar;
    HouseMapMarker houseMarker = null;
    String latitude;//纬度
    String longitude;//经度
    String houseName;//楼盘名称

    Button backButton;

    /**
     * When true, dispatchTouchEvent skips the swipe-to-exit check; this class only reads it, so it
     * is set from elsewhere in the package.
     */
    boolean swipeBackDisabled = false;
    /**
     * Built during construction with a reference to this activity, so it already exists when
     * readIntentExtras posts to it.
     */
    Handler handler = new PositionHandler(this);


    /**
     * Touch-down and touch-up points in this window's coordinates, carried from ACTION_DOWN to
     * ACTION_UP to measure a swipe.
     */
    private float downX, downY, upX, upY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_position);
        // Views must be found before initListeners attaches to them, and the extras are read last
        // so the handler message goes out only after the map is set up.
        initViews();
        initListeners();
        readIntentExtras();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.house_position_title_bar);
        titleBar.setTitleText(R.string.house_position_title);
        titleBar.showBackButton();
        mapView = (EnhancedMapView) findViewById(R.id.mapview_house);
        mapController = mapView.getController();
        // Starting zoom level for the map; built-in zoom controls are turned off on the next line.
        mapController.setZoom(13);
        mapView.setBuiltInZoomControls(false);
        backButton = (Button) findViewById(R.id.btn_map_back);
    }

    private void initListeners() {
        titleBar.setBackClickListener(new PositionBackListener(this));
        mapView.setOnTouchListener(new MapTouchListener(this));
        backButton.setOnClickListener(new CloseButtonListener(this));
        mapView.setOnPanChangeListener(new MapPanListener(this));
        mapView.setOnZoomChangeListener(new MapZoomListener(this));
    }

    /**
     * 读取intent传递过来的参数
     */
    private void readIntentExtras() {
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        houseName = getIntent().getStringExtra("house_name");
        // Posted after the three fields are assigned, so whatever handles message 256 sees them
        // set; getStringExtra gives null for any missing extra.
        handler.sendEmptyMessage(256);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed and exits with animation, menu is consumed doing nothing, and every
        // other key goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void applyTheme() {
        if (titleBar != null) {
            this.titleBar.applyTheme(this);
        }

        // Both modes use the same background drawable; only the text color differs between night
        // and day.
        if (sessionHelper.isNightMode()) {
            backButton.setBackgroundResource(R.drawable.btn_map_back);
            backButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            backButton.setBackgroundResource(R.drawable.btn_map_back);
            backButton.setTextColor(Color.parseColor("#6a6a6a"));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = x;
            upY = y;
            if(!swipeBackDisabled){
                // A swipe counts only when it moves right, spans more than 100dp and is more
                // horizontal than vertical. For example, at a density where 100dp is 200px, down
                // at x=50 and up at x=300 with 40px of vertical drift gives dx=250, which is over
                // 200 and over 40, so the screen exits. Returning true keeps that ACTION_UP from
                // reaching the child views.
                if (upX > downX && Math.abs(upX - downX) > DisplayUtils.dipToPx(100)
                        && Math.abs(upX - downX) > Math.abs(upY - downY)) {
                    this.exitWithAnimation();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
