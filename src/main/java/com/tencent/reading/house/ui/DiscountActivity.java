/*
 * Shows a paged list of discounted houses for the current city and lets the user sign up for a
 * chosen discount. onCreate builds the views, binds listeners and starts the first list request
 * through TaskManager. Results come back on the onHttpRecv callbacks, which merge new houses into
 * the shared houses list and post numbered messages to the DiscountHandler. Signing up runs
 * through activity results: an optional login (request 114) leads to gotoSignUp, whose result
 * (request 115) sends a sign-up request picked by whether an account is logged in. selectedIndex
 * must point into houses before either sign-up step runs.
 */
package com.tencent.reading.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.adapter.DiscountHouseAdapter;
import com.tencent.reading.house.model.BaseResponse;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.DiscountHouse;
import com.tencent.reading.house.model.DiscountHouseList;
import com.tencent.reading.house.model.NameAndMobile;
import com.tencent.reading.house.request.HouseRequestFactory;
import com.tencent.reading.house.view.HouseAlertDialog;
import com.tencent.reading.http.HttpEngine;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.NameAndMobileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class DiscountActivity extends BaseActivity
{
  private DiscountHouseAdapter adapter;
  private City city;
  /**
   * Shared with the adapter; requestDiscountList replaces it with a fresh empty list, and each
   * successful page response appends to it, skipping houses that contains finds via DiscountHouse
   * equality.
   */
  private List<DiscountHouse> houses;
  PullRefreshListView listView;
  PullToRefreshFrameLayout refreshLayout;
  private TitleBar titleBar;
  private final int firstPage = 1;
  /**
   * Built with this activity so the HTTP callbacks, the sign-up methods and the adapter can all
   * route screen updates through numbered messages.
   */
  Handler handler = new DiscountHandler(this);
  /**
   * Pages are counted from 1, which is what isFirstPage compares against; pageSize is the count
   * asked for per request.
   */
  int pageIndex = 1;
  int pageSize = 5;
  /**
   * Read by gotoSignUp, signUpDiscount and mobileSignUpDiscount; if it is out of range for houses,
   * the get call throws IndexOutOfBoundsException.
   */
  int selectedIndex;
  private final int alreadySignedCode = 21;
  /**
   * The down point is kept between events so that the up event in dispatchTouchEvent can measure
   * the swipe.
   */
  private float downX;
  private float downY;
  private float upX;
  private float upY;

  final boolean isFirstPage()
  {
    return this.pageIndex == 1;
  }

  final void requestDiscountList()
  {
    // The earlier pages are dropped and the adapter is pointed at the new empty list; the async
    // response later fills this same list. If no current city is known, no request is sent and the
    // list stays empty.
    this.houses = new ArrayList();
    this.city = CityManager.getInstance().getCurrentCity();
    if (this.city != null)
      requestDiscountPage(this.pageIndex, this.pageSize);
    this.adapter.setData(this.houses);
  }

  final void requestDiscountPage(int paramInt1, int paramInt2)
  {
    // The page number and size go out as decimal text, so page 2 of size 5 sends "2" and "5".
    // Passing this as the callback routes the result to the onHttpRecv methods. city must be
    // non-null here.
    TaskManager.startTask(HouseRequestFactory.getInstance().createDiscountListRequest(this.city.getCityid(), Integer.toString(paramInt1), Integer.toString(paramInt2)), this);
  }

  private void bindListeners()
  {
    this.titleBar.setBackClickListener(new DiscountBackClickListener(this));
    this.listView.setOnClickFootViewListener(new DiscountFootViewClickListener(this));
    this.titleBar.setTopClickListener(new DiscountTopClickListener(this));
    this.refreshLayout.setRetryButtonClickedListener(new DiscountRetryClickListener(this));
  }

  private void initViews()
  {
    this.titleBar = ((TitleBar)findViewById(R.id.discount_title_bar));
    this.titleBar.setTitleText(R.string.discount_title);
    this.titleBar.showBackButton();
    this.refreshLayout = ((PullToRefreshFrameLayout)findViewById(R.id.discount_listview));
    this.refreshLayout.setListStatus(3);
    this.listView = this.refreshLayout.getPullToRefreshListView();
    // The adapter takes the city read in onCreate, so initViews has to run after city is set.
    this.adapter = new DiscountHouseAdapter(this, this.handler, this.city);
    this.listView.setAdapter(this.adapter);
  }

  private void mobileSignUpDiscount(NameAndMobile paramNameAndMobile)
  {
    DiscountHouse localDiscountHouse = (DiscountHouse)this.houses.get(this.selectedIndex);
    if ((localDiscountHouse != null) && (this.city != null))
    {
      // Message 1001 is posted before the task starts, ahead of the 107 or 108 the response later
      // posts.
      this.handler.sendEmptyMessage(1001);
      // Used when no account is logged in; the response comes back tagged MOBILE_SIGNUP_DISCOUNT.
      TaskManager.startTask(HouseRequestFactory.getInstance().createMobileSignUpDiscountRequest(this.city.getCityid(), "" + localDiscountHouse.getHid(), paramNameAndMobile), this);
    }
  }

  private void signUpDiscount(NameAndMobile paramNameAndMobile)
  {
    DiscountHouse localDiscountHouse = (DiscountHouse)this.houses.get(this.selectedIndex);
    if ((localDiscountHouse != null) && (this.city != null))
    {
      this.handler.sendEmptyMessage(1001);
      // Used when an account is logged in; the response comes back tagged SIGNUP_DISCOUNT.
      TaskManager.startTask(HouseRequestFactory.getInstance().createSignUpDiscountRequest(this.city.getCityid(), "" + localDiscountHouse.getHid(), paramNameAndMobile), this);
    }
  }

  @Override
  public void applyTheme()
  {
    if (this.refreshLayout != null)
      this.refreshLayout.applyTheme();
    if (this.titleBar != null)
      this.titleBar.applyTheme(this);
    if (this.themeSettingsHelper.isNightTheme());
  }

  // A horizontal swipe to the right of more than 100dp closes the page
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = true;
    float f1 = paramMotionEvent.getX();
    float f2 = paramMotionEvent.getY();
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Example: with 100dp equal to 300px, a down at
    // (50, 300) and an up at (400, 320) give dx 350, which is more than 300 and more than dy 20.
    // The page closes, and the up event never reaches the child views.
    if (paramMotionEvent.getAction() == 0)
    {
      this.downX = f1;
      this.downY = f2;
    }
    else if (paramMotionEvent.getAction() == 1)
    {
      this.upX = f1;
      this.upY = f2;
      if ((this.upX > this.downX) && (Math.abs(this.upX - this.downX) > DisplayUtils.dipToPx(100)) && (Math.abs(this.upX - this.downX) > Math.abs(this.upY - this.downY)))
      {
        quitActivity();
        return bool;
      }
    }
    bool = super.dispatchTouchEvent(paramMotionEvent);
    return bool;
  }

  final void gotoSignUp()
  {
    // The house's discount goes to HouseSignUpActivity with signUpStatus 1; request code 115 sends
    // its result back to the sign-up branch of onActivityResult.
    DiscountHouse localDiscountHouse = (DiscountHouse)this.houses.get(selectedIndex);
    Intent localIntent = new Intent();
    localIntent.putExtra("discountHouse", localDiscountHouse.getDiscount());
    localIntent.putExtra("signUpStatus", 1);
    localIntent.setClass(this, HouseSignUpActivity.class);
    startActivityForResult(localIntent, 115);
  }

  protected void gotoLogin()
  {
    Intent localIntent = new Intent(this, LoginActivity.class);
    localIntent.putExtra("com.tencent.reading.login_from", 30);
    // Request code 114: when login is not cancelled, onActivityResult continues straight into
    // gotoSignUp.
    startActivityForResult(localIntent, 114);
  }

  // Back key quits the page, menu key is swallowed
  @Override
  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    if (paramKeyEvent.getKeyCode() == 4)
      quitActivity();
    else if (paramInt != 82)
      bool = super.onKeyUp(paramInt, paramKeyEvent);
    return bool;
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Result code 0 is RESULT_CANCELED, so backing out of login or the form does nothing more.
    if (paramInt2 == 0)
      return;
    if (paramInt1 == 114)
    {
      gotoSignUp();
    }
    else if (paramInt1 == 115)
    {
      // Name and mobile are read from NameAndMobileUtils, not from the result Intent; if none are
      // stored, no request is sent. A missing user or an empty account picks the mobile sign-up,
      // otherwise the account-based one.
      NameAndMobile localNameAndMobile = NameAndMobileUtils.getNameAndMobile();
      UserInfo localUserInfo = AccountManager.getInstance().getUserInfo();
      if (localNameAndMobile != null)
      {
        if ((localUserInfo == null) || (TextUtils.isEmpty(localUserInfo.getAccount())))
          mobileSignUpDiscount(localNameAndMobile);
        else
          signUpDiscount(localNameAndMobile);
      }
    }
  }

  @Override
  public void onHttpRecvCancelled(HttpCommand paramHttpCommand)
  {
    super.onHttpRecvCancelled(paramHttpCommand);
    // Only a cancelled list request posts a message (102); cancelled sign-up requests post
    // nothing.
    if (HttpTag.GET_DISCOUNT_LIST.equals(paramHttpCommand.getTag()))
      this.handler.sendEmptyMessage(102);
  }

  @Override
  public void onHttpRecvError(HttpCommand paramHttpCommand, HttpEngine.HttpCode paramHttpCode, String paramString)
  {
    super.onHttpRecvError(paramHttpCommand, paramHttpCode, paramString);
    // List failures post 102, while both sign-up failures post 108, the same message onHttpRecvOK
    // posts for a bad sign-up status.
    if (HttpTag.GET_DISCOUNT_LIST.equals(paramHttpCommand.getTag()))
      this.handler.sendEmptyMessage(102);
    else if (HttpTag.MOBILE_SIGNUP_DISCOUNT.equals(paramHttpCommand.getTag()))
      this.handler.sendEmptyMessage(108);
    else if (HttpTag.SIGNUP_DISCOUNT.equals(paramHttpCommand.getTag()))
      this.handler.sendEmptyMessage(108);
  }

  @Override
  public void onHttpRecvOK(HttpCommand paramHttpCommand, Object paramObject)
  {
    super.onHttpRecvOK(paramHttpCommand, paramObject);
    if (HttpTag.GET_DISCOUNT_LIST.equals(paramHttpCommand.getTag()))
    {
      DiscountHouseList localDiscountHouseList = (DiscountHouseList)paramObject;
      // For a null list, empty or missing data, or a nonzero retcode, message 101 is posted and
      // nothing is added.
      if ((this.houses == null) || (localDiscountHouseList.getData() == null) || (localDiscountHouseList.getData().isEmpty()) || (localDiscountHouseList.getRetcode() != 0))
      {
        this.handler.sendEmptyMessage(101);
        return;
      }
      // Houses already in the list are counted instead of added.
      int duplicateCount = 0;
      for (DiscountHouse localDiscountHouse : localDiscountHouseList.getData())
      {
        if (!this.houses.contains(localDiscountHouse))
        {
          this.houses.add(localDiscountHouse);
          continue;
        }
        duplicateCount++;
      }
      // A page made only of houses already shown means there is nothing new to load
      if (duplicateCount == 5)
      {
        this.handler.sendEmptyMessage(106);
        return;
      }
      this.adapter.setData(this.houses);
      // With fewer than two houses the footer is set to never show; from two on it is allowed to
      // show again.
      if (this.houses.size() < 2)
        this.listView.getFootView().setNeverShow(true);
      else
        this.listView.getFootView().setNeverShow(false);
      this.adapter.notifyDataSetChanged();
      // retnum is compared to reqnum as numbers. For example, reqnum 5 with retnum 3 posts 106,
      // and 5 with 5 posts 104. An empty retnum also posts 106, and a non-numeric one throws
      // NumberFormatException from Integer.valueOf.
      if (TextUtils.isEmpty(localDiscountHouseList.getRetnum()))
        this.handler.sendEmptyMessage(106);
      else if (!Integer.valueOf(localDiscountHouseList.getRetnum()).equals(Integer.valueOf(localDiscountHouseList.getReqnum())))
        this.handler.sendEmptyMessage(106);
      else
        this.handler.sendEmptyMessage(104);
      return;
    }
    if (HttpTag.MOBILE_SIGNUP_DISCOUNT.equals(paramHttpCommand.getTag()))
    {
      BaseResponse localBaseResponse = (BaseResponse)paramObject;
      // A null response or a status other than 100 posts 108; otherwise 107 is posted whether or
      // not retcode is 21.
      if ((localBaseResponse == null) || (localBaseResponse.getStatus() != 100))
      {
        this.handler.sendEmptyMessage(108);
        return;
      }
      if (localBaseResponse.getRetcode() == 21)
      {
        this.handler.sendEmptyMessage(107);
        return;
      }
      this.handler.sendEmptyMessage(107);
      return;
    }
    if (HttpTag.SIGNUP_DISCOUNT.equals(paramHttpCommand.getTag()))
    {
      BaseResponse localBaseResponse = (BaseResponse)paramObject;
      // Same handling as the mobile branch: a null response or a status other than 100 posts 108,
      // otherwise 107.
      if ((localBaseResponse == null) || (localBaseResponse.getStatus() != 100))
      {
        this.handler.sendEmptyMessage(108);
        return;
      }
      if (localBaseResponse.getRetcode() == 21)
      {
        this.handler.sendEmptyMessage(107);
        return;
      }
      this.handler.sendEmptyMessage(107);
      return;
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_discount);
    // Read before initViews because the adapter is built with it; the report calls below take its
    // channel and city name.
    this.city = CityManager.getInstance().getCurrentCity();
    initViews();
    bindListeners();
    requestDiscountList();
    Properties localProperties = new PropertiesSafeWrapper();
    localProperties.setProperty("city", this.city.getChannel());
    localProperties.setProperty("cityname", this.city.getCityname());
    // Counts each opening of the page, tagged with the city.
    ReportManager.trackEvent(this, "qqhouse_discount_clicknum", localProperties);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    Properties localProperties = new PropertiesSafeWrapper();
    localProperties.setProperty("city", this.city.getChannel());
    localProperties.setProperty("cityname", this.city.getCityname());
    // Closes the timed event that onResume opened, so each visible period is measured once.
    ReportManager.trackTimeEventEnd(this, "qqhouse_card_discount_time", localProperties);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    Properties localProperties = new PropertiesSafeWrapper();
    localProperties.setProperty("city", this.city.getChannel());
    localProperties.setProperty("cityname", this.city.getCityname());
    // Starts the timed event under the same name that onPause ends.
    ReportManager.trackTimeEventStart(this, "qqhouse_card_discount_time", localProperties);
  }

  final void showPrivilegeSuccessDialog()
  {
    // The success event is reported first; localObject is then reused to hold the dialog.
    Object localObject = new PropertiesSafeWrapper();
    ((Properties)localObject).setProperty("city", this.city.getChannel());
    ((Properties)localObject).setProperty("cityname", this.city.getCityname());
    ReportManager.trackEvent(this, "qqhouse_discount_getdiscount_success_clicknum", (Properties)localObject);
    // A single-button dialog whose listener is given both the activity and the dialog.
    localObject = new HouseAlertDialog(this);
    ((HouseAlertDialog)localObject).setSingleButton(true);
    ((HouseAlertDialog)localObject).setMessage(getString(R.string.get_privilege_success));
    ((HouseAlertDialog)localObject).setPositiveButton(getString(R.string.dialog_btn_know), new PrivilegeDialogClickListener(this, (HouseAlertDialog)localObject));
    ((HouseAlertDialog)localObject).show();
  }
}
