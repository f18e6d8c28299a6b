/*
 * Runs two privacy flows for the reading app: the personalized-recommendation switch and a
 * server-side logout request sent with an optype code. The controller is a singleton reached
 * through getInstance(), and its persistent state lives in ConfigPrefs under two boolean keys.
 * onEnter marks the controller ready and hands Activity contexts to checkPrivacyDialog, which may
 * prompt to enable recommendations and may act on the stored login-confirm flag. Every prompt goes
 * through PrivacyDialogFragment, which reads a serializable DialogUIConfig from its arguments and,
 * on each click, creates a fresh instance of the listener class named in that config.
 */
package com.tencent.reading.privacy

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.R
import com.tencent.common.manifest.AppManifest
import com.tencent.lib.skin.util.SingletonHolder
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog
import com.tencent.reading.api.ApiConfig
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.config.NewsRemoteConfigHelper
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService
import com.tencent.reading.login.manager.ILoginManager
import com.tencent.reading.rss.channels.custom.FlagEvent
import com.tencent.reading.shareprefrence.ConfigPrefs
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.reading.ui.view.ContentClickableTextView
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.MainThreadUtils
import com.tencent.reading.utils.app.ActivityStack
import com.tencent.renews.network.http.model.HttpCode
import com.tencent.renews.network.http.model.JsonParser
import com.tencent.renews.network.http.request.FormRequest
import com.tencent.renews.network.http.request.HttpRecvListener
import com.tencent.renews.network.http.request.SignedRequest
import com.tencent.thinker.basecomponent.base.BaseDialogFragment
import com.tencent.thinker.bizservice.router.Router
import com.tencent.thinker.framework.base.account.manager.UserInfoManager
import com.tencent.thinker.framework.base.account.model.UserInfo
import com.tencent.thinker.framework.base.event.EventBus
import java.io.Serializable
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from InstanceHolder.create through
 * getInstance().
 */
class PersonalPrivacyController private constructor() {

    /**
     * In the shown code only onEnter sets this, so checkPrivacyDialog does nothing until onEnter
     * has run at least once.
     */
    private var initialized = false

    /**
     * While this is true, checkPrivacyDialog returns before either of its checks.
     */
    private var loginConfirmed = false

    /**
     * Runs two independent checks, so one call can do both. For example, with the switch off, key
     * "kb_news_location", the stored confirm flag true and a logged-in user whose
     * guestInfo.logoutLeftDay is 5, it shows the enable prompt, sends an optype 2 logout request
     * and clears the stored flag.
     */
    fun checkPrivacyDialog(activity: Activity?, key: String?) {
        if (!initialized)
            return
        if (loginConfirmed)
            return
        // The switch defaults to true in isPersonalRecommendEnabled, so a user who never changed
        // it is not prompted.
        if (!isPersonalRecommendEnabled() && key == "kb_news_location")
            EnableRecommendClickListener.show(activity, "\u6743\u9650\u4e0e\u4e2a\u6027\u5316\u7ba1\u7406")
        // This reads the persisted preference through isLoginConfirmed, not the in-memory
        // loginConfirmed field.
        if (isLoginConfirmed()) {
            val userInfo = UserInfoManager.getInstance().getUserInfo()
            if ((userInfo != null) && (userInfo.isAvailable))
                handleLogoutState(activity, userInfo)
        }
    }

    /**
     * This is the user-triggered path. It is the only caller in the shown code that passes optype
     * 1 together with a progress dialog, and the request callbacks act only on that combination.
     */
    fun confirmLogout(activity: Activity) {
        val userInfo = UserInfoManager.getInstance().getUserInfo()
        if ((userInfo == null) || (!userInfo.isAvailable)) {
            // Not logged in: warn and return before any dialog or request is created.
            Toast.makeText(AppGlobals.getApplication(), "\u60a8\u5c1a\u672a\u767b\u5f55", Toast.LENGTH_LONG).show()
            return
        }
        val progressDialog = ReportProgressDialog(activity as Context, 2131820778)
        progressDialog.setMessage("\u6b63\u5728\u8d26\u53f7\u6ce8\u9500\uff0c\u8bf7\u7a0d\u5019\u2026")
        progressDialog.setIndeterminate(true)
        // The dialog cannot be cancelled by the user, so it stays up until a request callback
        // dismisses it.
        progressDialog.setCancelable(false)
        progressDialog.show()
        requestLogout(1, activity, progressDialog)
    }

    /**
     * Acts on guestInfo.logoutLeftDay: -1 clears read history and sends optype 3, and any value
     * above 0 sends optype 2 and clears the stored confirm flag. A value of 0 or below -1 does
     * nothing. Neither request passes an activity or dialog, and the callbacks ignore results for
     * any optype other than 1.
     */
    fun handleLogoutState(activity: Activity?, userInfo: UserInfo?) {
        if ((activity == null) || (userInfo == null) || (userInfo.guestInfo == null))
            return
        if (userInfo.guestInfo.logoutLeftDay == -1) {
            AppManifest.getInstance().queryService(IReadHistoryManagerService::class.java).clearReadHistory()
            // The stored confirm flag is left as it is on this branch.
            requestLogout(3)
            return
        }
        if (userInfo.guestInfo.logoutLeftDay > 0) {
            // getInstance() returns this same singleton, so these calls act on the current object.
            getInstance().requestLogout(2)
            getInstance().setLoginConfirm(false)
        }
    }

    /**
     * Sends a POST form to ApiConfig.apiHost + "userLogout" with an "optype" parameter, and
     * LogoutResultParser turns the body into an Int result code. Callers that pass opType 1 must
     * also pass a non-null progressDialog, because both result callbacks force-unwrap it for that
     * optype.
     */
    private fun requestLogout(
        opType: Int,
        activity: Activity? = null,
        progressDialog: ProgressDialog? = null
    ) {
        // The activity is held weakly so the pending request does not keep a closed screen in
        // memory. On success, a cleared reference falls back to a toast.
        val mActivity = WeakReference(activity)
        val formRequest = FormRequest()
        formRequest.sort = "POST"
        formRequest.setUrl("${ApiConfig.apiHost}userLogout")
        formRequest.needAuth = false
        // The parser makes result an Integer return code, which onHttpRecvOK then casts.
        formRequest.mJsonParser = LogoutResultParser
        formRequest.addUrlParams("optype", opType.toString())
        ThreadPoolHelper.startHttpTask(formRequest, object : HttpRecvListener {
            override fun onHttpRecvCancelled(request: SignedRequest) {
            }

            override fun onHttpRecvError(
                request: SignedRequest,
                httpCode: HttpCode,
                msg: String
            ) {
                // Only the user-triggered request (opType 1) reports its result
                if (opType != 1)
                    return
                Toast.makeText(AppGlobals.getApplication(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u6ce8\u9500\u5931\u8d25", Toast.LENGTH_LONG)
                        .show()
                // The dismiss comes after the toast so the error is shown before the dialog
                // closes.
                progressDialog!!.dismiss()
            }

            override fun onHttpRecvOK(request: SignedRequest, result: Any) {
                if (opType != 1)
                    return
                // LogoutResultParser.parser always returns an Integer, so this cast holds and
                // smart-casts result for the comparisons below.
                result as Int
                val currentActivity = mActivity.get()
                // 0: done; -2: already cancelled; -1, 2, 3: login state expired
                if (result == 0) {
                    // A live activity gets the acknowledge dialog. Otherwise the same outcome is
                    // reported through an application-context toast.
                    if (currentActivity != null)
                        AcknowledgeClickListener.show(currentActivity) else
                        Toast.makeText(
                                AppGlobals.getApplication(),
                                "\u6ce8\u9500\u6210\u529f\uff0c${AppGlobals.getApplication().getString(2131755983)}",
                                Toast.LENGTH_LONG
                        ).show()
                    // Local logout runs on success whether the dialog or the toast was shown.
                    AppManifest.getInstance().queryService(ILoginManager::class.java).doLogout()
                } else if ((result == -1) || (result == -2) || (result == 2) || (result == 3)) {
                    Toast.makeText(
                            AppGlobals.getApplication(),
                            if (result == -2) "\u8be5\u8d26\u53f7\u5df2\u6ce8\u9500\u8fc7" else "\u767b\u5f55\u6001\u5931\u6548\uff0c\u8bf7\u60a8\u91cd\u65b0\u767b\u5f55\u518d\u6ce8\u9500",
                            Toast.LENGTH_LONG
                    ).show()
                    logoutAndNavigate()
                } else {
                    // Any other code, including Int.MIN_VALUE when "ret" is missing, shows the
                    // same toast as a network error and keeps the local login.
                    Toast.makeText(AppGlobals.getApplication(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u6ce8\u9500\u5931\u8d25", Toast.LENGTH_LONG)
                            .show()
                }
                // Reached after all three branches, so the non-cancelable progress dialog closes
                // whatever the code was.
                progressDialog!!.dismiss()
            }
        })
    }

    /**
     * isLoginConfirmed reads this key with a default of false.
     */
    fun setLoginConfirm(confirm: Boolean) {
        val prefs = ConfigPrefs.getConfigPrefs()
        val editor = prefs.edit()
        editor.putBoolean("KEY_FOR_LOGIN_CONFIRM", confirm)
        editor.apply()
    }

    /**
     * Sub-channels are requested with the new value before it is persisted.
     * isPersonalRecommendEnabled reads the key with a default of true.
     */
    fun setPersonalRecommendSwitch(enabled: Boolean) {
        NewsRemoteConfigHelper.getInstance().requestSubChannels(enabled)
        val prefs = ConfigPrefs.getConfigPrefs()
        val editor = prefs.edit()
        editor.putBoolean("KEY_FOR_PERSONAL_RECOMMEND_SWITCH", enabled)
        editor.apply()
    }

    /**
     * A non-Activity context only marks the controller initialized, and the dialog check then
     * waits for a later call with an Activity.
     */
    fun onEnter(context: Context?, key: String?) {
        initialized = true
        if (context is Activity)
            checkPrivacyDialog(context, key)
    }

    /**
     * Supplies the one controller instance to the SingletonHolder, which is the only route past
     * the private constructor.
     */
    private class InstanceHolder : SingletonHolder<PersonalPrivacyController>() {

        override fun create(): PersonalPrivacyController {
            return PersonalPrivacyController()
        }
    }

    /**
     * Handles the dialog shown after a successful optype 1 request. The left button dismisses the
     * dialog through super and then routes to the profile tab, while close and right keep the
     * default dismissal. PrivacyDialogFragment creates this class with Class.newInstance, so it
     * needs a public no-argument constructor.
     */
    class AcknowledgeClickListener : PrivacyDialogFragment.DialogClickListener {

        override fun onCloseClick(dialogFragment: PrivacyDialogFragment) {
            super.onCloseClick(dialogFragment)
        }

        override fun onLeftClick(dialogFragment: PrivacyDialogFragment) {
            super.onLeftClick(dialogFragment)
            Router.route(
                    AppGlobals.getApplication(),
                    "qnreading://tab_reading?tab=profile"
            ).setFinishAfter().go()
        }

        override fun onRightClick(dialogFragment: PrivacyDialogFragment) {
            super.onRightClick(dialogFragment)
        }

        companion object {
            /**
             * Builds a dialog with no close icon, a string-resource title, empty content and a
             * single left button. The null right text hides the right button.
             */
            fun show(activity: Activity) {
                PrivacyDialogFragment.show(
                        activity, DialogUIConfig(
                                false,
                                activity.getString(2131755983),
                                "",
                                "\u6211\u77e5\u9053\u4e86",
                                null,
                        AcknowledgeClickListener::class.java
                    )
                )
            }
        }
    }

    /**
     * Serializable so it can travel in the fragment's argument Bundle and come back after the
     * fragment is recreated. The listener is stored as a Class rather than an instance for the
     * same reason, and a new listener is built on every click, so no state carries between clicks.
     */
    class DialogUIConfig
        : Serializable {
        // Int.MAX_VALUE keeps the button's own text color
        val btnLeftColor: Int

        // Uses the same Int.MAX_VALUE sentinel as btnLeftColor: the default keeps the button's own
        // color.
        val btnRightColor: Int

        // This text is applied even when null, because the left button is never hidden. A null
        // btnRightText hides the right button, and a null title hides the title view.
        val btnLeftText: String?

        val btnRightText: String?

        val content: String?

        val onClick: Class<out PrivacyDialogFragment.DialogClickListener>

        val showClose: Boolean

        val title: String?

        constructor(
            showClose: Boolean = true,
            title: String? = null,
            content: String? = null,
            btnLeftText: String? = null,
            btnRightText: String? = null,
            onClick: Class<out PrivacyDialogFragment.DialogClickListener>,
            btnLeftColor: Int = 2147483647,
            btnRightColor: Int = 2147483647
        ) {
            this.showClose = showClose
            this.title = title
            this.content = content
            this.btnLeftText = btnLeftText
            this.btnRightText = btnRightText
            this.onClick = onClick
            // The color defaults of 2147483647 equal 0x7FFFFFFF, the value onActivityCreated
            // compares against to leave a button's color untouched.
            this.btnLeftColor = btnLeftColor
            this.btnRightColor = btnRightColor
        }

        companion object
    }

    /**
     * The left button turns the switch off, refreshes the feeds, tells a SwitchListener host
     * activity, and reports the action. Close and right only dismiss.
     */
    class DisableRecommendClickListener : PrivacyDialogFragment.DialogClickListener {

        override fun onCloseClick(dialogFragment: PrivacyDialogFragment) {
            super.onCloseClick(dialogFragment)
        }

        override fun onLeftClick(dialogFragment: PrivacyDialogFragment) {
            super.onLeftClick(dialogFragment)
            getInstance().setPersonalRecommendSwitch(false)
            AppManifest.getInstance().queryService(IFeedsService::class.java)
                    .refreshFeeds("switch_recommond")
            // getActivity() can be null after the fragment detaches, and the is-check below also
            // fails on null, so no callback is made then.
            val activity = dialogFragment.getActivity()
            if (activity is PersonalPrivacyController.SwitchListener)
                activity.onSetSwitchFalse()

            UserActionReporter.create().setRef(
                    ParamsFactory.createParams100201()).setElementInfo(
                    ElementInfoFactory.popupElement("popup_personal_off", "do")).send()
        }

        override fun onRightClick(dialogFragment: PrivacyDialogFragment) {
            super.onRightClick(dialogFragment)
        }

        companion object {

            /**
             * Shows no close icon. Both buttons have texts, and the explicit colors are
             * non-sentinel values, so both are applied.
             */
            fun show(activity: Activity) {
                PrivacyDialogFragment.show(
                    activity, DialogUIConfig(
                        false,
                        "\u786e\u5b9a\u5173\u95ed\u4e2a\u6027\u5316\u63a8\u8350\u5417",
                        "\u5173\u95ed\u4e2a\u6027\u5316\u63a8\u8350\u540e\uff0c\u5c06\u65e0\u6cd5\u4e3a\u60a8\u63a8\u8350\u53ef\u80fd\u611f\u5174\u8da3\u7684\u5185\u5bb9\u3002",
                        "\u4ecd\u7136\u5173\u95ed",
                        "\u6211\u518d\u60f3\u60f3",
                        DisableRecommendClickListener::class.java,
                        Color.parseColor("#4c4c4c"),
                        Color.parseColor("#ff4a2d")
                    )
                )
            }
        }
    }

    /**
     * The close icon dismisses and then routes to a feed channel. The left button turns the switch
     * on and posts FlagEvent(false). The right button never appears, because show passes null as
     * its text.
     */
    class EnableRecommendClickListener : PrivacyDialogFragment.DialogClickListener {

        override fun onCloseClick(dialogFragment: PrivacyDialogFragment) {
            super.onCloseClick(dialogFragment)
            Router.route(
                    AppGlobals.getApplication(),
                    "qnreading://tab_reading?tab=kuaibao&chlid=daily_timeline&mode=1&chlid_index=2"
            ).setFinishAfter().go()
        }

        override fun onLeftClick(dialogFragment: PrivacyDialogFragment) {
            super.onLeftClick(dialogFragment)
            getInstance().setPersonalRecommendSwitch(true)
            EventBus.getInstance().post(FlagEvent(false))
            UserActionReporter.create().setRef(
                    ParamsFactory.createParams100201()).setElementInfo(
                    ElementInfoFactory.popupElement("popup_personal_on", "do")).send()
        }

        override fun onRightClick(dialogFragment: PrivacyDialogFragment) {
            super.onRightClick(dialogFragment)
        }

        companion object {

            /**
             * A null activity returns before the exposure report. The report is sent even when
             * PrivacyDialogFragment.show declines or defers the dialog.
             */
            fun show(activity: Activity?, settingName: String?) {
                if (activity == null)
                    return
                PrivacyDialogFragment.show(
                    activity, DialogUIConfig(
                        true,
                        activity.getString(2131755985),
                        "\u4f7f\u7528\u8be5\u573a\u666f\u9700\u8981\u5f00\u542f\u4e2a\u6027\u5316\u63a8\u8350\u529f\u80fd\uff0c\u5f00\u542f\u540e\u53ef\u5728\u201c\u6211\u7684-\u9690\u79c1\u8bbe\u7f6e-$settingName\u201d\u4e2d\u5173\u95ed",
                        activity.getString(2131756223),
                        null,
                        EnableRecommendClickListener::class.java
                    )
                )
                ElementExposureReporter.create().setElementInfo(
                        ElementInfoFactory.popupElement("popup_personal_on", "")).send()
            }
        }
    }

    /**
     * An activity that implements this is told when the disable dialog turns the switch off.
     */
    interface SwitchListener {

        fun onSetSwitchFalse()
    }

    /**
     * onCreateDialog builds the dialog and sets its content layout. onActivityCreated then binds
     * DialogUIConfig to that layout's views, so it relies on the dialog already existing.
     */
    class PrivacyDialogFragment : BaseDialogFragment() {

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // Arguments exist only for fragments built by newInstance. Any other creation path
            // makes this force-unwrap throw.
            val config = arguments!!.getSerializable("KEY_FOR_DIALOG_UI_CONFIG") as DialogUIConfig
            // 2131364756: close icon, 2131363226: left button, 2131364107: right button
            if (config.showClose) {
                dialog.findViewById<IconFont>(2131364756)!!.visibility = View.VISIBLE
                dialog.findViewById<IconFont>(2131364756)!!.setOnClickListener(
                        View.OnClickListener { view ->
                            config.onClick.newInstance().onCloseClick(this@PrivacyDialogFragment)
                            EventCollector.getInstance().onViewClicked(view)
                        })
            } else
                dialog.findViewById<IconFont>(2131364756)!!.visibility = View.GONE

            // Only a null title hides the view. An empty or resource title is still shown.
            if (config.title == null)
            {
                dialog.findViewById<View>(R.id.title)!!.visibility = View.GONE
            }
            else
            {
                dialog.findViewById<View>(R.id.title)!!.visibility = View.VISIBLE
                dialog.findViewById<TextView>(R.id.title)!!.setText(config.title)
            }
            (dialog.findViewById<ContentClickableTextView>(androidx.appcompat.R.id.content)!! as TextView).setText(config.content)
            // The left button is always visible, and its click always goes to onLeftClick of a
            // fresh listener instance.
            dialog.findViewById<Button>(2131363226)!!.setText(config.btnLeftText)
            (dialog.findViewById<Button>(2131363226)!! as View).setOnClickListener(
                    View.OnClickListener { view ->
                        config.onClick.newInstance().onLeftClick(this@PrivacyDialogFragment)
                        EventCollector.getInstance().onViewClicked(view)
                    })
            // For example, Color.parseColor("#4c4c4c") is 0xFF4C4C4C, which differs from
            // 0x7FFFFFFF, so it is applied. A default of 2147483647 is skipped. A real color equal
            // to 0x7FFFFFFF therefore cannot be set.
            if (config.btnLeftColor != 0x7FFFFFFF)
                dialog.findViewById<Button>(2131363226)!!.setTextColor(config.btnLeftColor)
            // Without right text, the right button is hidden and gets no click handler.
            if (config.btnRightText != null) {
                dialog.findViewById<View>(2131364107)!!.visibility = View.VISIBLE
                dialog.findViewById<Button>(2131364107)!!.setText(config.btnRightText)
                (dialog.findViewById<Button>(2131364107)!! as View).setOnClickListener(
                        View.OnClickListener { view ->
                            config.onClick.newInstance().onRightClick(this@PrivacyDialogFragment)
                            EventCollector.getInstance().onViewClicked(view)
                        })
                if (config.btnRightColor != 0x7FFFFFFF)
                    dialog.findViewById<Button>(2131364107)!!.setTextColor(config.btnRightColor)

            } else
                dialog.findViewById<View>(2131364107)!!.visibility = View.GONE

        }

        /**
         * The dialog ignores cancel, outside touches and the back key, so it closes only through
         * the close icon or a button. Each of those dismisses through the DialogClickListener
         * defaults.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = ReportDialog(activity, 2131820749)
            dialog.setContentView(2131558611)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener(BackKeyListener)
            return dialog
        }

        /**
         * The default methods only dismiss, and overrides call super to keep that dismissal.
         * Implementations are created with Class.newInstance, so they need a public no-argument
         * constructor.
         */
        interface DialogClickListener {

            fun onCloseClick(dialogFragment: PrivacyDialogFragment) {
                dialogFragment.dismiss()
            }

            fun onLeftClick(dialogFragment: PrivacyDialogFragment) {
                dialogFragment.dismiss()
            }

            fun onRightClick(dialogFragment: PrivacyDialogFragment) {
                dialogFragment.dismiss()
            }
        }

        companion object {
            /**
             * Private, so fragments are created only through show, which keeps the config argument
             * present.
             */
            private fun newInstance(config: DialogUIConfig): PrivacyDialogFragment {
                val fragment = PrivacyDialogFragment()
                val bundle = Bundle()
                bundle.putSerializable("KEY_FOR_DIALOG_UI_CONFIG", config)
                fragment.arguments = bundle
                return fragment
            }

            /**
             * If the activity is null, finishing or destroyed and retryLater is true, show posts
             * one retry after 1000 ms against whatever activity is then on top, with retryLater
             * set to false, so a dialog is retried at most once. A live activity must be the top
             * activity and must not already hold a fragment with this tag, which keeps two privacy
             * dialogs from stacking.
             */
            fun show(
                activity: Activity?,
                dialogUIConfig: DialogUIConfig,
                retryLater: Boolean = true
            ) {
                if ((activity == null || (activity.isFinishing()) || activity.isDestroyed())) {
                    if (retryLater) {
                        MainThreadUtils.postDelayed(
                                ShowDialogRunnable(dialogUIConfig),
                                1000
                        )
                        return
                    }
                    return
                }
                // A live activity that is not on top is dropped without a retry.
                if (activity != ActivityStack.getInstance().getTopActivity())
                    return
                if (activity.getFragmentManager()
                    .findFragmentByTag("PersonalPrivacyController") != null)
                    return
                // Allowing state loss lets the commit go through even after the activity has saved
                // its state.
                newInstance(dialogUIConfig).showAllowingStateLoss(
                        activity.getFragmentManager(), "PersonalPrivacyController"
                )
            }

            /**
             * Re-runs show against the top activity at run time. With retryLater false, a second
             * failure drops the dialog.
             */
            private class ShowDialogRunnable(private val config: DialogUIConfig) : Runnable {

                override fun run() {
                    show(ActivityStack.getInstance().getTopActivity(), this.config, false)
                }
            }

            private object BackKeyListener : DialogInterface.OnKeyListener {
                override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                    // Returning true consumes every back-key event, including both down and up.
                    // Other keys return false and pass on.
                    return keyCode == KeyEvent.KEYCODE_BACK
                }
            }
        }

    }

    /**
     * Logs out locally first, then routes to the profile tab. The request callback calls this for
     * result codes -1, -2, 2 and 3.
     */
    fun logoutAndNavigate() {
        AppManifest.getInstance().queryService(ILoginManager::class.java).doLogout()
        Router.route(
                AppGlobals.getApplication(),
                "qnreading://tab_reading?tab=profile"
        ).setFinishAfter().go()
    }

    fun isLoginConfirmed(): Boolean {
        return ConfigPrefs.getConfigPrefs().getBoolean("KEY_FOR_LOGIN_CONFIRM", false)
    }

    fun isPersonalRecommendEnabled(): Boolean {
        return ConfigPrefs.getConfigPrefs().getBoolean("KEY_FOR_PERSONAL_RECOMMEND_SWITCH", true)
    }

    companion object {
        @JvmField
        val instanceHolder: SingletonHolder<PersonalPrivacyController> = InstanceHolder()

        fun getInstance(): PersonalPrivacyController {
            return instanceHolder.get()
        }
    }

    // Reads the "ret" code of the logout response
    private object LogoutResultParser : JsonParser {
        /**
         * The value is boxed to Integer, which is the type onHttpRecvOK casts to.
         */
        override fun parser(json: String): Any {
            return Integer.valueOf(parseRet(json))
        }

        /**
         * For example, {"ret":-2} yields -2, while {"msg":"x"} yields Int.MIN_VALUE, which falls
         * to the network-error branch.
         */
        fun parseRet(json: String): Int {
            // optInt returns Int.MIN_VALUE when "ret" is absent or not numeric, which no success
            // path accepts. Malformed JSON throws.
            return JSONObject(json).optInt("ret", Int.MIN_VALUE)
        }
    }
}
