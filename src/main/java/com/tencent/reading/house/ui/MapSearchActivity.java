/*
 * Shows housing search results on a map, switching between per-region count markers and paged
 * markers for single houses. onCreate binds views and listeners, then queues centering on the
 * current city and message 520 for a MapSearchHandler, which drives the later steps. Requests go
 * through TaskManager with this activity as callback; onHttpRecvOK and onHttpRecvError store
 * results and totals in shared fields and report to the handler by message code. The render
 * methods then read those fields. Paging state (currentPage, totalPages, pageSize, totalCount) is
 * shared by onClick, the HTTP callbacks and the pan and zoom reset tasks.
 */
package com.tencent.reading.house.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.map.HouseCenterOverlay;
import com.tencent.reading.house.map.HouseMarkerClickListener;
import com.tencent.reading.house.map.HouseMarkerOverlay;
import com.tencent.reading.house.map.MapSearchCallback;
import com.tencent.reading.house.map.RegionMarkerOverlay;
import com.tencent.reading.house.request.HouseRequestFactory;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.House;
import com.tencent.reading.house.model.RegionHouse;
import com.tencent.reading.house.model.RegionHouseList;
import com.tencent.reading.house.model.SearchCondition;
import com.tencent.reading.house.model.SearchHouseList;
import com.tencent.reading.house.view.EnhancedMapView;
import com.tencent.reading.house.view.HouseStatusView;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.MapUtils;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Projection;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseActivity implements View.OnClickListener, MapSearchCallback,
		HouseMarkerClickListener {
	private TitleBar titleBar;

	private ImageButton closeButton;
	private TextView conditionText;
	TextView positionText;

	private ViewGroup bottomContainer;
	TextView houseInfoText;
	private ImageButton locationButton;
	ImageButton prevButton;
	ImageButton nextButton;

	ViewGroup conditionContainer;

	/**
	 * Its controller is cached in mapController by initViews, and every render method clears and
	 * re-adds its overlays.
	 */
	EnhancedMapView mapView;
	View popupView;
	HouseStatusView mapHelper;

	private HouseCenterOverlay houseOverlay;

	private MapController mapController;

	// 所有的小区列表
	List<House> allHouses = null;
	// 当前页显示的小区列表
	List<House> visibleHouses;
	// 所有的区域列表
	List<RegionHouse> regionHouses = null;

	String regionName;
	// 查询条件
	private SearchCondition searchCondition = null;

	City currentCity = null;

	/**
	 * One-based page number, so page n covers indexes pageSize*(n-1) up to pageSize*n.
	 */
	int currentPage = 1; // 当前页数
	private int totalPages = 0; // 总页数
	private int pageSize = 10; // 每页数据项数
	private int totalCount = 0; // 搜索到的总数量

	/**
	 * Built with this activity, so it can call back into the render and request methods when the
	 * message codes sent below arrive.
	 */
	Handler handler = new MapSearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_search);

		initViews();
		initPopup();
		bindListeners();
		// initData must come last because it queues work that uses the views, controller and lists
		// set up by the earlier steps.
		initData();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.map_search_title_bar);
		titleBar.setTitleText(R.string.map_search_title);
		titleBar.showBackButton();

		conditionContainer = (ViewGroup) findViewById(R.id.map_condition_container);
		conditionText = (TextView) findViewById(R.id.txt_map_condition);
		closeButton = (ImageButton) findViewById(R.id.btn_close);
		positionText = (TextView) findViewById(R.id.txt_position);

		bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);
		houseInfoText = (TextView) findViewById(R.id.txt_house_info);
		locationButton = (ImageButton) findViewById(R.id.btn_location);
		prevButton = (ImageButton) findViewById(R.id.btn_pre);
		nextButton = (ImageButton) findViewById(R.id.btn_next);

		mapView = (EnhancedMapView) findViewById(R.id.mapview_house);
		mapController = mapView.getController();
		mapView.setBuiltInZoomControls(false);

		mapHelper = new HouseStatusView(this);
	}

	private void initPopup() {
		popupView = View.inflate(this, R.layout.dlg_house_popup, null);
		mapView.addView(popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, 51));
		// Created once and kept hidden; each HouseMarkerOverlay gets this same view, and each
		// render hides it again before redrawing.
		popupView.setVisibility(View.GONE);
	}

	private void bindListeners() {
		titleBar.setBackClickListener(new BackClickListener(this));

		// All five views share this activity as their click listener, and onClick tells them apart
		// by identity.
		bottomContainer.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		mapView.setOnMapViewTouchListener(new MapTouchListener2(this));
		mapView.setOnZoomChangeListener(new ZoomChangeListener(this));
		mapView.setOnPanChangeListener(new PanChangeListener(this));
	}

	private void initData() {
		// The lists are created before anything is queued, so handler messages never see them
		// null.
		visibleHouses = new ArrayList<House>();
		allHouses = new ArrayList<House>();
		regionHouses = new ArrayList<RegionHouse>();

		currentCity = CityManager.getInstance().getCurrentCity();

		// Both items go on the same queue, so the map is centered on the city before message 520
		// is handled, and only after onCreate returns.
		handler.post(new Runnable() {

			@Override
			public void run() {
				centerOnCity();
			}
		});
		handler.sendEmptyMessage(520);
	}

	final void centerOnCity() {
		if (currentCity != null) {
			// Degrees are scaled to integer microdegrees for GeoPoint, e.g. 39.9 becomes 39900000;
			// center_x goes in as the first argument. A non-numeric value makes Float.valueOf
			// throw here.
			GeoPoint point = new GeoPoint((int) (Float.valueOf(currentCity.getCenter_x()) * 1E6), (int) (Float
					.valueOf(currentCity.getCenter_y()) * 1E6));
			mapController.setZoom(10);
			mapController.setCenter(point);
		}
	}

	final void showHousePage() {
		popupView.setVisibility(View.GONE);
		mapView.clearAllOverlays();
		visibleHouses.clear();

		// Example: page 2 with pageSize 10 gives indexes 10 up to 20, and the end is clipped to
		// the list size. A start outside the list leaves visibleHouses empty, so no markers are
		// drawn.
		int startIndex = pageSize * (currentPage - 1), endIndex = pageSize * currentPage;
		if (startIndex >= 0 && startIndex < allHouses.size()) {
			if (endIndex > allHouses.size()) {
				endIndex = allHouses.size();
			}

			for (int i = startIndex; i < endIndex; i++) {
				visibleHouses.add(allHouses.get(i));
			}
		}

		List<GeoPoint> points = new ArrayList<GeoPoint>();
		for (int i = 0; i < visibleHouses.size(); i++) {
			House house = visibleHouses.get(i);
			TextView textView = (TextView) View.inflate(this, R.layout.view_house_marker, null);
			textView.setText(house.getFname());

			String y = house.getLat(), x = house.getLng();
			if (MapUtils.isValidLocation(y, x)) {
				Bitmap bitmap = MapUtils.createBitmapFromView(textView);
				// A marker whose bitmap is null or zero-sized is skipped, and its point is then
				// left out of the zoom set too.
				if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
					HouseMarkerOverlay marker = new HouseMarkerOverlay(new BitmapDrawable(bitmap), mapView, popupView,
							house, themeSettingsHelper);
					marker.setListener(this);
					mapView.addOverlay(marker);

					// If the coordinates fail to parse, the marker stays on the map but is left
					// out of the points used to fit the view.
					try {
						points.add(new GeoPoint((int) (Float.valueOf(y) * 1E6), (int) (Float.valueOf(x) * 1E6)));
					} catch (Exception e) {
						// 忽略该异常
					}
				}
			}
		}

		// With no condition shown, the viewport is left as it is, because the search was made from
		// that viewport.
		if (conditionContainer.getVisibility() == View.VISIBLE) {
			// 当有查询条件的时候，将窗口中心设置为当前点
			MapUtils.zoomToPoints(mapController, points);
		}

		// clearAllOverlays above also removed this overlay, so it is added back after the markers.
		if (houseOverlay != null) {
			mapView.addOverlay(houseOverlay);
		}
		mapView.invalidate();

		// Example: page 2 of 5 with pageSize 10 shows "11-20" followed by the total text.
		if (currentPage < totalPages) {
			houseInfoText.setText((pageSize * (currentPage - 1) + 1) + "-" + (pageSize * currentPage) + " ("
					+ getString(R.string.map_search_total_house, totalCount) + ")");
		} else {
			if (totalCount % pageSize > 1) {
				houseInfoText.setText((pageSize * (currentPage - 1) + 1) + "-" + totalCount + " ("
						+ getString(R.string.map_search_total_house, totalCount) + ")");
			} else {
				houseInfoText.setText(getString(R.string.map_search_total_house, totalCount));
			}
		}

		if (currentPage == 1) {
			prevButton.setVisibility(View.INVISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
		}

		// The next button is hidden on a single page or on the last page; the previous button is
		// hidden only on page 1.
		if (totalPages <= 1 || currentPage >= totalPages) {
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Draws one marker per region, labeled name(count), then zooms to fit every region with valid
	 * coordinates.
	 */
	final void showRegionMarkers() {
		popupView.setVisibility(View.GONE);
		mapView.clearAllOverlays();

		List<GeoPoint> points = new ArrayList<GeoPoint>();
		for (int i = 0; i < regionHouses.size(); i++) {
			RegionHouse regionHouse = regionHouses.get(i);
			TextView textView = (TextView) View.inflate(this, R.layout.view_house_marker, null);
			textView.setText(regionHouse.getFname() + "(" + regionHouse.getHousecnt() + ")");

			String y = regionHouse.getFlatitude(), x = regionHouse.getFlongitude();
			if (MapUtils.isValidLocation(y, x)) {
				Bitmap bitmap = MapUtils.createBitmapFromView(textView);
				RegionMarkerOverlay regionMarker = new RegionMarkerOverlay(new BitmapDrawable(bitmap), regionHouse);
				regionMarker.setListener(this);
				mapView.addOverlay(regionMarker);

				try {
					points.add(new GeoPoint((int) (Float.valueOf(y) * 1E6), (int) (Float.valueOf(x) * 1E6)));
				} catch (Exception e) {
					// 忽略该异常
				}
			}
		}
		mapView.invalidate();

		MapUtils.zoomToPoints(mapController, points);
		// Needs currentCity to be non-null, as requestRegionNumbers does.
		houseInfoText.setText(currentCity.getCityname() + String.format(getString(R.string.map_search_total_house), totalCount));
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
	}

	final void requestRegionNumbers() {
		HttpCommand command = HouseRequestFactory.getInstance().createRegionNumberCommand(currentCity.getCityid());
		TaskManager.startTask(command, this);
	}

	/**
	 * Queries the houses inside the visible map area by turning the view's corner pixels into
	 * coordinates, sent as decimal degrees with the page number and page size.
	 */
	final void requestHouses() {
		handler.sendEmptyMessage(1001);
		// Turns the next button back on after onClick disabled it before taking this path.
		nextButton.setEnabled(true);

		Projection projection = mapView.getProjection();
		GeoPoint topLeft = projection.fromPixels(mapView.getLeft(), mapView.getTop());
		GeoPoint bottomRight = projection.fromPixels(mapView.getRight(), mapView.getBottom());

		// Example: latitudeE6 39900000 divided by 1E6 is sent as "39.9".
		HttpCommand command = HouseRequestFactory.getInstance().createMapSearchHouseCommand(currentCity.getCityid(),
				Double.toString(topLeft.getLatitudeE6() / 1E6), Double.toString(topLeft.getLongitudeE6() / 1E6),
				Double.toString(bottomRight.getLatitudeE6() / 1E6), Double.toString(bottomRight.getLongitudeE6() / 1E6),
				null, searchCondition, null, null, null, null, null, "5", "" + currentPage, "" + pageSize);
		TaskManager.startTask(command, this);
	}

	final void hidePositionTextLater() {
		// Runs on the handler's queue three seconds later, so the view is changed on the handler's
		// thread.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				positionText.setVisibility(View.GONE);
			}
		}, 3000);
	}

	@Override
	public void onClick(View v) {
		if (closeButton == v) {
			conditionContainer.setVisibility(View.INVISIBLE);
			conditionText.setText("");
			searchCondition = null;

			// At zoom 10 or below the handler gets message 519; above it, houses are searched
			// again from page 1 with no condition.
			if (mapView.getZoomLevel() <= 10) {
				// 地图缩放等级较低时，交给 handler 处理
				handler.sendEmptyMessage(519);
			} else {
				// 缩放等级较高时，从第一页重新搜索小区
				currentPage = 1;
				requestHouses();
			}
		} else if (locationButton == v) {
			handler.sendEmptyMessage(520);
		} else if (prevButton == v) {
			// The button is disabled while the page redraws, and the page is clamped so it never
			// drops below 1.
			prevButton.setEnabled(false);

			currentPage--;
			currentPage = Math.max(1, currentPage);
			showHousePage();

			prevButton.setEnabled(true);
		} else if (nextButton == v) {
			nextButton.setEnabled(false);

			currentPage++;
			// The page is capped at totalPages. localPages counts pages already held, e.g. 23
			// houses with pageSize 10 gives 3, so pages up to 3 are drawn locally and later ones
			// are fetched.
			currentPage = Math.min(totalPages, currentPage);
			int localPages = (int) Math.ceil(allHouses.size() / (double) pageSize);
			if (currentPage <= localPages) {
				showHousePage();
				nextButton.setEnabled(true);
			} else {
				requestHouses();
			}
		}
	}

	// 用户在地图上选择了某个区域，系统需要搜索该区域内的小区列表
	@Override
	public void onRegionSelected(String regionId, String name) {
		conditionContainer.setVisibility(View.VISIBLE);
		conditionText.setText(name);

		searchCondition = new SearchCondition();
		searchCondition.setParam("region");
		// The region id is sent with a "1_" prefix, e.g. region "7" becomes "1_7".
		searchCondition.setId("1_" + regionId);
		searchCondition.setContent(name);

		// 延迟1秒后搜索
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				currentPage = 1;
				requestHouses();
			}
		}, 1000);
	}

	// 用户选择了某个小区，打开小区详情
	@Override
	public void onHouseSelected(String id, String name, String url) {
		openHouseDetail(id, name, url);
	}

	private void openHouseDetail(String id, String name, String url) {
		Intent intent = new Intent(this, HouseDetailActivity.class);
		// Only the id and the url are passed; HouseDetailActivity reads them under these keys.
		intent.putExtra("house_id", id);
		intent.putExtra("house_url", url);
		startActivity(intent);
	}

	@Override
	public void onHttpRecvOK(HttpCommand command, Object result) {
		// Results are routed by the command tag; each branch stores its data and totals, then
		// tells the handler by message code.
		if (HttpTag.MAP_SEARCH_HOUSE.equals(command.getTag())) {
			// 搜索小区
			SearchHouseList houseList = (SearchHouseList) result;
			if (houseList != null && houseList.getData() != null && houseList.getData().length > 0) {
				House houses[] = houseList.getData();
				currentPage = houseList.getPage();
				// Integer.valueOf throws on a non-numeric total. totalPages rounds up, e.g. 23
				// houses with pageSize 10 gives 3 pages.
				totalCount = Integer.valueOf(houseList.getTotal()).intValue();
				totalPages = (int) Math.ceil((double) totalCount / (double) pageSize);

				visibleHouses.clear();

				for (int i = 0; i < houses.length; i++) {
					visibleHouses.add(houses[i]);
				}

				handler.sendEmptyMessage(514);
			} else {
				// An empty or null result sends 517 in place of the data message.
				handler.sendEmptyMessage(517);
			}
		} else if (HttpTag.MAP_SEARCH_HOUSE_MORE.equals(command.getTag())) {
			// 获取更多小区
			SearchHouseList houseList = (SearchHouseList) result;
			if (houseList != null && houseList.getData() != null && houseList.getData().length > 0) {
				House houses[] = houseList.getData();
				currentPage = houseList.getPage();
				totalCount = Integer.valueOf(houseList.getTotal()).intValue();
				totalPages = (int) Math.ceil((double) totalCount / (double) pageSize);

				visibleHouses.clear();

				for (int i = 0; i < houses.length; i++) {
					visibleHouses.add(houses[i]);
				}

				handler.sendEmptyMessage(515);
			} else {
				// When no further houses come back, the next button is hidden so no more pages are
				// requested.
				nextButton.setVisibility(View.INVISIBLE);
			}
		} else if (HttpTag.MAP_SEARCH_REGIONNUMBER.equals(command.getTag())) {
			// 搜索区域
			RegionHouseList regionList = (RegionHouseList) result;
			if (regionList != null && regionList.getData() != null && regionList.getData().length > 0) {
				RegionHouse regions[] = regionList.getData();
				// Each region is appended to regionHouses before the handler is told with 516.
				for (int i = 0; i < regions.length; i++)
					regionHouses.add(regions[i]);
				totalCount = regionList.getTotal();

				handler.sendEmptyMessage(516);
			} else {
				handler.sendEmptyMessage(517);
			}
		}
	}

	@Override
	public void onHttpRecvError(HttpCommand command, HttpCode errCode, String result) {
		if (HttpTag.MAP_SEARCH_HOUSE.equals(command.getTag())) {
			handler.sendEmptyMessage(518);
		} else if (HttpTag.MAP_SEARCH_HOUSE_MORE.equals(command.getTag())) {
			// A failed fetch for more houses steps currentPage back by one before the error
			// message 518 is sent.
			currentPage--;
			handler.sendEmptyMessage(518);
		} else if (HttpTag.MAP_SEARCH_REGIONNUMBER.equals(command.getTag())) {
			handler.sendEmptyMessage(518);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back quits the activity and Menu is consumed by returning true; every other key goes to
		// the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			quitActivity();
		} else if (keyCode != KeyEvent.KEYCODE_MENU) {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public void applyTheme() {
		// titleBar is null until initViews has run, so the theme is applied only once it is bound.
		if (titleBar != null) {
			titleBar.applyTheme(this);
		}
	}
}
