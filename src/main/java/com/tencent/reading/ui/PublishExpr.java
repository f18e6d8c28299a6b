/*
 * Shows a grid of expressions over the previous screen and lets the user set or clear one
 * expression on a news item. The launch extras give the expression list, the id set last time, the
 * news, group and channel ids and a forbid flag. `init` reads these and builds the adapter around
 * the current selection. A tap builds an `ExprSetParameter`. If the user is logged in and online,
 * the tapped cell is animated, the check mark moves, the outcome is stored with `setResult` and
 * the request goes through `TaskManager`. Otherwise the parameter waits in `pendingParameter`,
 * which `onSuccess` sends after running `LoginActivity.onLoginSuccess`.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.anim.ZoomAnimation;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.model.pojo.ExprSetParameter;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.VexprItem;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.ExprAdapter;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.ThemeHelper;

import java.util.List;

/**
 * 表情选择面板
 */
public class PublishExpr extends BaseActivity implements View.OnClickListener, Animation.AnimationListener,
        AdapterView.OnItemClickListener, RequestCallback {

    private RelativeLayout rootLayout;
    private FrameLayout layoutBox;
    private GridView gridView;
    private ExprAdapter exprAdapter;
    /**
     * Indexed by grid position: `onItemClick` reads the tapped expression with the same position
     * the `GridView` reports.
     */
    private List<VexprItem> exprItems;
    private String lastSetId = "0"; //上次设置的表情，0为未设置
    private String newsId;
    private String egId;
    private String channelId;
    private ImageView arrowView;
    private ThemeHelper themeHelper;
    /**
     * Holds the parameter of a tap that `checkNetwork` refused, so `onSuccess` can send it later;
     * a later refused tap overwrites it.
     */
    private ExprSetParameter pendingParameter;
    /**
     * Only forwarded to the login screen as an extra when the user is not logged in.
     */
    private boolean isForbidden;

    /**
     * The entry animation is set before the content, and `init` runs after `setContentView`
     * because `findViews` needs the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.publish_expr_scale_to_large, 0);
        setContentView(R.layout.activity_publish_expr);
        init();
    }

    /**
     * `readIntent` must come before `setupAdapter`, since the adapter is built from `exprItems`
     * and `lastSetId`; `findViews` must come before `bindListeners`, which uses the found views.
     */
    private void init() {
        themeHelper = ThemeHelper.getInstance();
        readIntent();
        findViews();
        bindListeners();
        setupAdapter();
    }

    /**
     * A missing last-set id falls back to "0", meaning nothing is set, so the later
     * `lastSetId.equals` calls never see null.
     */
    private void readIntent() {
        if (getIntent() != null) {
            exprItems = getIntent().getParcelableArrayListExtra("expr_data_key");
            lastSetId = getIntent().getStringExtra("expr_data_last_set_id_key"); //上次设置的表情id
            if (lastSetId == null) {
                lastSetId = "0";
            }
            newsId = getIntent().getStringExtra("expr_data_newsid_key");
            channelId = getIntent().getStringExtra("expr_data_chlid_key");
            egId = getIntent().getStringExtra("expr_data_egid_key");
            isForbidden = getIntent().getBooleanExtra("expr_data_is_forbid_key", false);
        }
    }

    //从xml中引入视图
    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        layoutBox = (FrameLayout) findViewById(R.id.layoutBox);
        gridView = (GridView) findViewById(R.id.gridView);
        arrowView = (ImageView) findViewById(R.id.imgArrow);
    }

    //绑定监听器
    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        layoutBox.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    /**
     * The adapter is told the selected id before it is attached, so the first layout already marks
     * the current expression.
     */
    private void setupAdapter() {
        exprAdapter = new ExprAdapter(this, exprItems);
        exprAdapter.setSelectedId(lastSetId);//设置当前已选中的表情
        gridView.setAdapter(exprAdapter);
    }

    /**
     * Every close path goes through here: a tap outside, the end of the +1 animation, or a login
     * success. So each one leaves with the shrink animation, applied after `super.finish()`.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.publish_expr_scale_to_zero);
    }

    /**
     * Only the root closes the panel. `layoutBox` also has this listener so that it consumes its
     * own taps; those land in the default branch instead of reaching root.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.root:
                finish();
                break;
            default:
                break;
        }
    }

    //点击表情项，提交设置
    @Override
    public void onItemClick(AdapterView<?> viewParent, View view, int position, long id) {
        if (view == null) {
            return;
        }
        // Example: with `lastSetId` "5", tapping id "5" sends unset "1" and clears the selection;
        // tapping id "7" sends "0" and selects "7".
        String eid = exprItems.get(position).getId();//所点击的表情id
        ExprSetParameter parameter = new ExprSetParameter();
        parameter.setNewsId(newsId);
        parameter.seteId(eid);
        parameter.setEgId(egId);
        parameter.setChildId(channelId);
        parameter.setUnset(lastSetId.equals(eid) ? "1" : "0"); //点击已选中的表情项传1，取消设置；否则传0
        // `checkNetwork` may open the login screen or show a warning; a false result skips all UI
        // changes below.
        if (checkNetwork(parameter)) {
            AsyncImageView expr = (AsyncImageView) view.findViewById(R.id.img);
            TextView textView = (TextView) view.findViewById(R.id.name);
            TextView selectedIcon = (TextView) view.findViewById(R.id.tvDone);
            TextView addOneIcon = (TextView) view.findViewById(R.id.tvAddOne);
            //点击某个表情的放大动画
            ZoomAnimation animation = new ZoomAnimation(expr, 1.3f);
            // With one repeat in `REVERSE` mode the icon zooms out for 160 ms and back for 160 ms.
            animation.setDuration(160);
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setZAdjustment(Animation.ZORDER_TOP);
            expr.startAnimation(animation);
            // Converts the adapter's selected position to a child index of the visible grid. For
            // example, selected 10 with first visible 8 gives child 2; a selection scrolled off
            // screen is skipped.
            int selectPos = exprAdapter.getSelectedPosition() - viewParent.getFirstVisiblePosition();
            if (selectPos >= 0 && selectPos < viewParent.getChildCount()) {
                View selectView = viewParent.getChildAt(selectPos);
                if (selectView != null) {
                    //去掉上一次选中的表情上的"√"
                    TextView selectedIconLast = (TextView) selectView.findViewById(R.id.tvDone);
                    TextView textLast = (TextView) selectView.findViewById(R.id.name);
                    // The previous cell loses its check mark and its text returns to the day or
                    // night normal colour, in both the set and the unset case.
                    selectedIconLast.setVisibility(View.GONE);
                    if (themeHelper.isNightMode()) {
                        textLast.setTextColor(getResources().getColor(R.color.night_expr_text_color));
                    } else {
                        textLast.setTextColor(getResources().getColor(R.color.expr_text_color));
                    }

                }
            }
            if (lastSetId.equals(eid)) { //点中已选中的表情，视为再点一次取消设置,lastSetId赋值为0
                lastSetId = "0";
            } else {
                lastSetId = eid;
                // The adapter's selected position only moves when a new expression is set.
                exprAdapter.setSelectedPosition(position);//设置新选中的表情项
                addOneIcon.setVisibility(View.VISIBLE);
                Animation addOneAnim = AnimationUtils.loadAnimation(this, R.anim.expr_add_one);
                addOneAnim.setFillAfter(true);
                // This activity is the listener, so `onAnimationEnd` closes the panel once the +1
                // animation ends. An unset plays no +1 animation and leaves the panel open.
                addOneAnim.setAnimationListener(this);
                addOneIcon.startAnimation(addOneAnim);
                //显示点中的表情上的"√"
                selectedIcon.setVisibility(View.VISIBLE);
                //修改点中的表情的文字颜色
                textView.setTextColor(getResources().getColor(R.color.expr_text_color_clicked));
            }
            // The caller receives the new `lastSetId` ("0" after an unset) with force-refresh
            // false; `onSuccess` replaces this with a force-refresh result.
            Intent intent = new Intent();
            intent.putExtra("expr_data_last_set_id_key", lastSetId);
            intent.putExtra("expr_data_is_force_refresh", false);
            setResult(RESULT_OK, intent);
            //发送服务器请求
            sendRequest(parameter);
        } else {
            // No login or no network: nothing is animated or sent, and the parameter is kept for
            // `onSuccess`.
            pendingParameter = parameter;
        }
    }

    //发送表情提交/取消请求
    private void sendRequest(ExprSetParameter parameter) {
        // A null command means nothing is sent. Responses come back to this activity's
        // `onHttpRecv` methods, which ignore them.
        HttpCommand command = ApiRequestFactory.getInstance().createCommand(parameter);
        if (command != null) {
            TaskManager.execute(command, this);
        }
    }

    /**
     * Returns true only for a logged-in user with a network. Logged out, it starts the login
     * screen for request 101 and returns false; offline, it shows a warning and returns false.
     */
    private boolean checkNetwork(ExprSetParameter parameter) {
        boolean canRequest = false;
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            if (NetStatusReceiver.networkType == 0) {
                ToastManager.getInstance().showWarning("无网络连接\n请启用数据网络");//没有网络，给予网络设置提醒
            } else {
                canRequest = true;
            }
        } else {//未登录，进入登陆页面
            LoginActivity.prepareLogin(this);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.tencent.reading.login_with_forbid_state", isForbidden);
            intent.putExtra("com.tencent.reading.login_from", 40);
            startActivityForResult(intent, 101);
        }
        return canRequest;
    }

    /**
     * Only the panel background and the arrow follow the theme here; grid text colours are chosen
     * per tap in `onItemClick`.
     */
    @Override
    public void applyTheme() {
        themeHelper.applyDrawable(this, layoutBox, R.drawable.face_gird_background);
        themeHelper.applyDrawable(this, arrowView, R.drawable.face_gird_arrow);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Only the +1 animation registers this listener in this class, so this runs once after a new
     * expression is set.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onHttpRecvOK(HttpCommand httpCommand, Object httpData) {

    }

    @Override
    public void onHttpRecvError(HttpCommand httpCommand, HttpEngine.HttpCode code, String msg) {

    }

    @Override
    public void onHttpRecvCancelled(HttpCommand httpCommand) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parked tap is sent first; then the result asks the caller to force a refresh and the
     * panel closes.
     */
    @Override
    public void onSuccess(String uin) {
        LoginActivity.onLoginSuccess(this);
        if (pendingParameter != null) {
            sendRequest(pendingParameter);
        }
        Intent intent = new Intent();
        intent.putExtra("expr_data_is_force_refresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String uin) {

    }

    @Override
    public void onCancel() {

    }
}
