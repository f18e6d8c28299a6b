/*
 * Shows one house group on a map: it reads the Group passed in the launching intent, centers the
 * map on the current city, then draws a labelled marker for each house with a usable location and
 * zooms to fit them. A Handler-driven countdown runs toward the group's deadline while sign-up is
 * open or the user is already signed up. The sign-up button records a click and sends users with
 * an empty login key through LoginActivity first, then opens HouseSignUpActivity, whose result
 * triggers a sign-up request whose HTTP callbacks become handler messages. moveToHouse and the
 * runnables tied to the pan and zoom listeners reveal a back button that rebuilds the all-markers
 * view, and a rightward swipe closes the page.
 */
package com.tencent.reading.house.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.map.HouseLocateCallback;
import com.tencent.reading.house.map.HouseMarkerOverlay;
import com.tencent.reading.house.map.MapSearchCallback;
import com.tencent.reading.house.request.HouseRequestFactory;
import com.tencent.reading.house.model.BaseResponse;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.Group;
import com.tencent.reading.house.model.GroupHouse;
import com.tencent.reading.house.model.House;
import com.tencent.reading.house.model.NameAndMobile;
import com.tencent.reading.house.view.AlertDialog2;
import com.tencent.reading.house.view.EnhancedMapView;
import com.tencent.reading.house.view.HouseStatusView;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.http.HttpEngine;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.CityManager2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.MapUtils;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

public class GroupDetailActivity extends BaseMapActivity implements View.OnClickListener, MapSearchCallback, HouseLocateCallback {
    /**
     * Millisecond sizes of each countdown unit, used by updateCountdown to split the remaining
     * time from largest to smallest unit.
     */
    private static long ONE_DAY_MS = 86400000;
    private static long ONE_HOUR_MS = 3600000;
    private static long ONE_MINUTE_MS = 60000;
    private static long ONE_SECOND_MS = 1000;
    /**
     * Touch coordinates of the last ACTION_DOWN, kept so that dispatchTouchEvent can measure the
     * swipe when the matching ACTION_UP arrives.
     */
    private float downX;
    /**
     * Deadline in epoch seconds, parsed from the group's deadtime; updateCountdown multiplies it
     * by 1000 to compare it with the clock in milliseconds.
     */
    private long deadlineSeconds;
    View housePopupView;
    ViewGroup alreadySignupContainer;
    Button mapBackButton;
    private ImageView alreadySignupIcon;
    TextView signupNumText;
    private EnhancedMapView mapView;
    HouseStatusView mapOverlayManager;
    private TitleBar titleBar;
    private MapController mapController;
    private float downY;
    View servicePopupView;
    private ViewGroup timeContainer;
    Button signupButton;
    private TextView dayText;
    private float upX;
    private TextView hourText;
    private float upY;
    private TextView minuteText;
    private TextView secondText;
    private TextView surplusText;
    private TextView detailDayText;
    private TextView detailHourText;
    private TextView detailMinuteText;
    private TextView detailSecondText;
    private TextView alreadySignupText;
    /**
     * Set once in setupGroupInfo from the intent extra; it stays null if the extra is missing, and
     * then no markers are drawn and sign-up requests are not sent.
     */
    Group group = null;
    City city = null;
    /**
     * Rebuilt from the group's houses on every refreshMapMarkers call, so earlier House objects
     * are dropped.
     */
    private List<House> houses = null;
    /**
     * When true, dispatchTouchEvent ignores the swipe-to-close gesture and passes every event on
     * normally.
     */
    boolean disableSwipeBack = false;
    /**
     * Compared with a response retcode in onHttpRecvOK to choose a separate handler message for an
     * existing sign-up.
     */
    private final int alreadySignedUpCode = 21;
    /**
     * All of the activity's message codes (countdown tick, progress, request outcomes) go through
     * this handler, which is given a reference to the activity.
     */
    Handler handler = new GroupDetailHandler(this);

    /**
     * The order matters: initViews must fill the view fields and mapController before
     * bindListeners and setupGroupInfo use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        initViews();
        bindListeners();
        setupGroupInfo();
    }

    /**
     * Only the title bar is null-checked; the other views are assumed to have been set by
     * initViews already.
     */
    @Override
    public void applyTheme() {
        if (titleBar != null) {
            titleBar.applyTheme(this);
        }
        mapBackButton.setBackgroundResource(R.drawable.btn_map_back);
        mapBackButton.setTextColor(Color.parseColor("#6a6a6a"));
        signupNumText.setTextColor(Color.parseColor("#6a6a6a"));
        surplusText.setTextColor(Color.parseColor("#6a6a6a"));
        detailDayText.setTextColor(Color.parseColor("#6a6a6a"));
        detailHourText.setTextColor(Color.parseColor("#6a6a6a"));
        detailMinuteText.setTextColor(Color.parseColor("#6a6a6a"));
        detailSecondText.setTextColor(Color.parseColor("#6a6a6a"));
        timeContainer.setBackgroundResource(R.drawable.house_group_map_bg);
        signupButton.setTextColor(Color.parseColor("#ffffff"));
        signupButton.setBackgroundResource(R.drawable.btn_big);
        alreadySignupText.setTextColor(Color.parseColor("#ffffff"));
        alreadySignupContainer.setBackgroundResource(R.drawable.btn_big_disable);
        alreadySignupIcon.setImageResource(R.drawable.icon_already_signup);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates both popups hidden inside the map view so that marker overlays can show the house
     * popup later.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.group_detail_title_bar);
        titleBar.showBackButton();
        mapBackButton = (Button) findViewById(R.id.btn_map_back);
        mapView = (EnhancedMapView) findViewById(R.id.mapview_house);
        mapView.setBuiltInZoomControls(false);
        timeContainer = (ViewGroup) findViewById(R.id.time_container);
        signupNumText = (TextView) findViewById(R.id.txt_num);
        dayText = (TextView) findViewById(R.id.txt_day);
        hourText = (TextView) findViewById(R.id.txt_hour);
        minuteText = (TextView) findViewById(R.id.txt_minute);
        secondText = (TextView) findViewById(R.id.txt_second);
        surplusText = (TextView) findViewById(R.id.txt_surplus);
        detailDayText = (TextView) findViewById(R.id.txt_detail_day);
        detailHourText = (TextView) findViewById(R.id.txt_detail_hour);
        detailMinuteText = (TextView) findViewById(R.id.txt_detail_minute);
        detailSecondText = (TextView) findViewById(R.id.txt_detail_second);
        signupButton = (Button) findViewById(R.id.btn_signup);
        alreadySignupText = (TextView) findViewById(R.id.txt_already_signup);
        alreadySignupContainer = (ViewGroup) findViewById(R.id.btn_already_signup);
        alreadySignupIcon = (ImageView) findViewById(R.id.icon_already_signup);
        mapController = mapView.getController();
        mapOverlayManager = new HouseStatusView(this);
        addHousePopup();
        addServicePopup();
    }

    /**
     * The popup is added with no GeoPoint and kept GONE; HouseMarkerOverlay receives it and
     * decides where and when it appears.
     */
    private void addHousePopup() {
        housePopupView = View.inflate(this, R.layout.dlg_house_popup, null);
        // 51 = top | left
        MapView.LayoutParams lp = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, 51);
        mapView.addView(housePopupView, lp);
        housePopupView.setVisibility(View.GONE);
    }

    private void addServicePopup() {
        servicePopupView = View.inflate(this, R.layout.dlg_service_popup, null);
        // 51 = top | left
        MapView.LayoutParams lp = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, 51);
        mapView.addView(servicePopupView, lp);
        servicePopupView.setVisibility(View.GONE);
    }

    /**
     * Besides the click targets, the map gets four separate listeners for raw touch, map-view
     * touch, pan and zoom, each holding this activity.
     */
    private void bindListeners() {
        titleBar.setBackClickListener(new GroupDetailBackClickListener(this));
        mapBackButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        timeContainer.setOnClickListener(this);

        mapView.setOnTouchListener(new GroupDetailMapTouchListener(this));

        mapView.setOnMapViewTouchListener(new GroupDetailMapViewTouchListener(this));

        mapView.setOnPanChangeListener(new GroupDetailMapPanListener(this));

        mapView.setOnZoomChangeListener(new GroupDetailMapZoomListener(this));
    }

    /**
     * Fills the screen from the intent's group; the city center is applied first so that the map
     * has a sensible view even if the group has no houses to zoom to.
     */
    private void setupGroupInfo() {
        city = CityManager.getInstance().getCurrentCity();
        if (city != null && !TextUtils.isEmpty(city.getCenter_x()) && !TextUtils.isEmpty(city.getCenter_y())) {
            // Degrees become integer micro-degrees, for example "39.9" times 1E06 gives about
            // 39900000; center_x goes into the first GeoPoint argument and center_y into the
            // second.
            GeoPoint cityGeo = new GeoPoint((int) (Float.valueOf(city.getCenter_x()) * 1E06), (int) (Float.valueOf(city.getCenter_y()) * 1E06));
            mapController.setZoom(9);
            mapController.setCenter(cityGeo);
        }

        group = (Group) getIntent().getSerializableExtra("group");
        if (group != null) {
            titleBar.setTitleText(group.getAlias());
            boolean timerStart = false;
            // Three states: status 0 with signuptimeend 0 shows an active sign-up button; status 1
            // shows the already-signed-up container; anything else shows a disabled, greyed button
            // and does not start the timer.
            if (group.getSignupstatus() == 0 && group.getSignuptimeend() == 0) {
                signupButton.setVisibility(View.VISIBLE);
                signupButton.setEnabled(true);
                signupButton.setText(R.string.btn_to_signup);
                signupButton.setShadowLayer(1, 0, 2, Color.parseColor("#24606f"));
                alreadySignupContainer.setVisibility(View.GONE);
                timerStart = true;
            } else if (group.getSignupstatus() == 1) {
                signupButton.setVisibility(View.GONE);
                alreadySignupContainer.setVisibility(View.VISIBLE);
                timerStart = true;
            } else {
                signupButton.setVisibility(View.VISIBLE);
                signupButton.setEnabled(false);
                signupButton.setText(R.string.btn_signup_end);
                signupButton.setShadowLayer(0, 0, 0, Color.parseColor("#ffffff"));
                signupButton.setBackgroundResource(R.drawable.btn_big_disable);
                alreadySignupContainer.setVisibility(View.GONE);
            }
            signupNumText.setText(getString(R.string.group_detail_num, group.getSignednum()));
            // The countdown starts at zeros, so it stays at zero if the deadline cannot be parsed
            // or no timer is started.
            setCountdownText(0, 0, 0, 0);
            if (timerStart) {
                // A non-numeric deadtime throws here, and the exception is swallowed, so the first
                // tick is never sent and the display keeps showing zeros.
                try {
                    deadlineSeconds = Long.valueOf(group.getDeadtime());
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                }
            }
        }
        // Runs even when the group is null; refreshMapMarkers then does nothing.
        refreshMapMarkers();
    }

    /**
     * Rebuilds every marker from the group and zooms the map to fit them; it is also called by the
     * map back button to restore the overview after the user has moved away.
     */
    private void refreshMapMarkers() {
        if (group != null && group.getHouses() != null) {
            // Existing overlays and both popups are cleared first, so that repeated calls do not
            // stack duplicate markers or leave a stale popup open.
            mapView.clearAllOverlays();

            housePopupView.setVisibility(View.GONE);
            servicePopupView.setVisibility(View.GONE);
            houses = new ArrayList<House>();
            GroupHouse[] groupHouses = group.getHouses();
            // Each GroupHouse is copied field by field into a House, the type that
            // HouseMarkerOverlay and the locate callback work with.
            for (int i = 0; i < groupHouses.length; i++) {
                GroupHouse groupHouse = groupHouses[i];
                House house = new House();
                house.setFid(groupHouse.getId());
                house.setMurl(groupHouse.getMurl());
                house.setFname(groupHouse.getName());
                house.setFcover(groupHouse.getFcover());
                house.setFaroundlowprice(groupHouse.getFaroundlowprice());
                house.setFaroundhighprice(groupHouse.getFaroundhighprice());
                house.setLng(groupHouse.getLng());
                house.setLat(groupHouse.getLat());
                house.setPrice_pre(groupHouse.getPrice_pre());
                house.setPrice_value(groupHouse.getPrice_value());
                house.setPrice_unit(groupHouse.getPrice_unit());
                houses.add(house);
            }

            List<GeoPoint> pointList = new ArrayList<GeoPoint>();

            for (int i = 0; i < houses.size(); i++) {
                House house = houses.get(i);
                String lat = house.getLat();
                String lon = house.getLng();
                // Houses without a valid location get no marker and are left out of the zoom span.
                if (MapUtils.isValidLocation(lat, lon)) {
                    TextView markView = (TextView) View.inflate(this, R.layout.view_house_marker, null);
                    markView.setText(house.getFname());
                    final Bitmap background = MapUtils.createBitmapFromView(markView);
                    // A label that renders to an empty or zero-sized bitmap is skipped, so it adds
                    // no marker.
                    if (background != null && background.getWidth() > 0 && background.getHeight() > 0) {
                        HouseMarkerOverlay marker = new HouseMarkerOverlay(new BitmapDrawable(MapUtils.createBitmapFromView(markView)),
                                mapView, housePopupView, house, sessionHelper);
                        marker.setMapSearchCallback((MapSearchCallback) this);
                        marker.setHouseLocateCallback((HouseLocateCallback) this);
                        mapView.addOverlay(marker);
                        // If a coordinate fails to parse here, the marker has already been added
                        // but its point is left out of the zoom span.
                        try {
                            pointList.add(new GeoPoint((int) (Float.valueOf(lat) * 1E06), (int) (Float.valueOf(lon) * 1E06)));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Fits the camera to the collected points, which are only those houses whose marker
            // was drawn and whose coordinates parsed.
            MapUtils.zoomToSpan(mapController, pointList);
        }
    }

    private void setCountdownText(long day, long hour, long minute, long second) {
        dayText.setText(String.valueOf(day));
        hourText.setText(String.valueOf(hour));
        minuteText.setText(String.valueOf(minute));
        secondText.setText(String.valueOf(second));
    }

    // Refreshes the countdown to the deadline and schedules the next tick one second later.
    final void updateCountdown() {
        // Remaining milliseconds until the deadline; once it reaches zero or below, the display is
        // zeroed and no further tick is scheduled, which ends the loop.
        long surplusTime = deadlineSeconds * 1000 - Calendar.getInstance().getTimeInMillis();
        if (surplusTime <= 0) {
            setCountdownText(0, 0, 0, 0);
            return;
        }
        // Peels off whole units in turn: 90061500 ms gives 1 day with 3661500 left, then 1 hour
        // with 61500 left, then 1 minute with 1500 left, then 1 second, and the 500 ms remainder
        // is dropped.
        long day = surplusTime / ONE_DAY_MS;
        surplusTime = surplusTime % ONE_DAY_MS;
        long hour = surplusTime / ONE_HOUR_MS;
        surplusTime = surplusTime % ONE_HOUR_MS;
        long minute = surplusTime / ONE_MINUTE_MS;
        surplusTime = surplusTime % ONE_MINUTE_MS;
        long second = surplusTime / ONE_SECOND_MS;
        setCountdownText(day, hour, minute, second);
        // The tick reposts itself, so the countdown keeps running until the deadline passes.
        handler.sendEmptyMessageDelayed(1, ONE_SECOND_MS);
    }


    /**
     * The sign-up click is reported only when a city is known, and the login check runs either
     * way.
     */
    @Override
    public void onClick(View view) {
        if (signupButton == view) {
            if (city != null) {
                Properties property = new PropertiesSafeWrapper();
                property.setProperty("city", city.getChannel());
                property.setProperty("cityname", city.getCityname());
                ReportManager.reportUserAction(this, "qqhouse_housegroup_baoming_clicknum", property);
            }
            // An empty login key counts as not logged in; the login screen is opened with request
            // code 114, which onActivityResult later turns into the sign-up step.
            if (AccountManager.getInstance().getUserInfo().getLskey().length() > 0) {
                startHouseSignUp();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                intent.putExtra("com.tencent.reading.login_from", 30);
                startActivityForResult(intent, 114);
            }
        } else if (mapBackButton == view) {
            mapBackButton.setVisibility(View.INVISIBLE);
            refreshMapMarkers();
        }
    }

    /**
     * A single-button confirmation dialog; its listener receives both the activity and the dialog.
     */
    final void showSignupSuccessDialog() {
        AlertDialog2 dialog = new AlertDialog2(this);
        dialog.setSingleButton(true);
        dialog.setContentText(getString(R.string.signup_group_success));
        dialog.setConfirmButton(getString(R.string.dialog_btn_know), new SignupSuccessDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Request code 115 tells onActivityResult to read the entered name and mobile and send the
     * sign-up request.
     */
    private void startHouseSignUp() {
        Intent intent = new Intent();
        intent.setClass(this, HouseSignUpActivity.class);
        startActivityForResult(intent, 115);
    }


    /**
     * Nothing is sent unless both city and group are known; the request carries the city id, the
     * group's rid and kftid, and the entered name and mobile.
     */
    private void submitSignUp(NameAndMobile nameAndMobile) {
        if (city != null && group != null) {
            // Message 1001 is posted before the task starts, and the outcome later comes back as
            // message 2, 3 or 4 from the HTTP callbacks.
            handler.sendEmptyMessage(1001);
            TaskManager.startTask(HouseRequestFactory.getInstance().createSignUpCommand(city.getCityid(), group.getRid(), group.getKftid(), nameAndMobile), this);
        }
    }

    /**
     * Same guards and message as submitSignUp, but built with the account variant of the sign-up
     * command; onActivityResult chooses this one when the user has an account.
     */
    private void submitSignUpWithAccount(NameAndMobile nameAndMobile) {
        if (city != null && group != null) {
            handler.sendEmptyMessage(1001);
            TaskManager.startTask(HouseRequestFactory.getInstance().createAccountSignUpCommand(city.getCityid(), group.getRid(), group.getKftid(), nameAndMobile), this);
        }
    }

    @Override
    public void openHouseDetail(String id, String fname, String murl) {
        Intent intent = new Intent(this, HouseDetailActivity.class);
        intent.putExtra("house_id", id);
        intent.putExtra("house_url", murl);
        startActivity(intent);
    }

    /**
     * Hides the service popup and shows the back button even if the coordinates turn out to be
     * unusable and the map does not move.
     */
    @Override
    public void moveToHouse(House house) {
        servicePopupView.setVisibility(View.GONE);
        mapBackButton.setVisibility(View.VISIBLE);
        String lat = house.getLat();
        String lng = house.getLng();
        // Coordinates are converted to micro-degrees as in setupGroupInfo, and a parse failure
        // leaves the map where it is.
        if (MapUtils.isValidLocation(lat, lng)) {
            try {
                GeoPoint pt = new GeoPoint((int) (Float.valueOf(lat) * 1E06), (int) (Float.valueOf(lng) * 1E06));
                mapController.animateTo(pt);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both sign-up tags are handled the same way: status 100 sends message 4 when the retcode is
     * alreadySignedUpCode and 2 otherwise, while a null response or any other status sends 3.
     */
    @Override
    public void onHttpRecvOK(HttpCommand httpCommand, Object daddyResponse) {
        if (HttpTag.MOBILE_SIGNUP_ROUTES.equals(httpCommand.getHttpTag())) {
            BaseResponse response = (BaseResponse) daddyResponse;
            if (response != null && response.getStatus() == 100) {
                if (response.getRetcode() == alreadySignedUpCode) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(3);
            }
        } else if (HttpTag.SIGNUP_ROUTES.equals(httpCommand.getHttpTag())) {
            BaseResponse response = (BaseResponse) daddyResponse;
            if (response != null && response.getStatus() == 100) {
                if (response.getRetcode() == alreadySignedUpCode) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Transport errors for either sign-up tag end in message 3, the same one sent for a bad
     * status; other tags are ignored.
     */
    @Override
    public void onHttpRecvError(HttpCommand httpCommand, HttpEngine.HttpCode e, String msg) {
        if (HttpTag.MOBILE_SIGNUP_ROUTES.equals(httpCommand.getHttpTag())) {
            handler.sendEmptyMessage(3);
        } else if (HttpTag.SIGNUP_ROUTES.equals(httpCommand.getHttpTag())) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Back starts the exit animation and consumes the event; Menu is consumed with no action;
     * every other key goes to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    /**
     * A cancelled result (code 0, RESULT_CANCELED) ends things here, so leaving the login or
     * sign-up screen without finishing sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            return;
        }

        if (requestCode == 115) {
            // The name and mobile are read from CityManager2 rather than from the result intent,
            // so HouseSignUpActivity is expected to have stored them there.
            NameAndMobile nameAndMobile = CityManager2.getNameAndMobile();
            UserInfo user = AccountManager.getInstance().getUserInfo();
            if (user != null && !TextUtils.isEmpty(user.getAccount())) {
                submitSignUpWithAccount(nameAndMobile);
            } else {
                submitSignUp(nameAndMobile);
            }
        } else if (requestCode == 114) {
            GroupActivity.refresh();
            startHouseSignUp();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Worked case: if dipToPx(100) were 300, a down at x 50 and an up at x 400 with a
            // vertical change of 40 gives 350, which beats both 300 and 40, so the page exits and
            // the up event is consumed.
            upX = x;
            upY = y;
            // a mostly horizontal swipe to the right closes the page
            if (!disableSwipeBack && upX > downX && Math.abs(upX - downX) > DisplayUtils.dipToPx(100)
                    && Math.abs(upX - downX) > Math.abs(upY - downY)) {
                exitWithAnimation();
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
