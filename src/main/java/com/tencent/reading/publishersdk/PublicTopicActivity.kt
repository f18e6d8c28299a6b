/*
 * Hosts a topic-SDK page loaded from a plugin inside a plain Activity. onCreate creates the
 * PageProxy class named by the "pageId" extra through the plugin class loader, attaches it through
 * ActivityPage and uses its view as content. Lifecycle, result, permission, back and finish
 * callbacks are then forwarded to that proxy. Once the plugin is ready, resources come from the
 * plugin context. A cloned layout inflater builds SDK views through the plugin, so plugin layouts
 * inflate with plugin classes and resources. Touch and configuration events are also reported to
 * EventCollector.
 */
package com.tencent.reading.publishersdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.log.LogUploader
import com.tencent.tkd.topicsdk.interfaces.PageProxy

class PublicTopicActivity : Activity() {
    companion object {

        /**
         * Extras are copied only when given; the caller receives the outcome in its
         * onActivityResult under requestCode.
         */
        fun startForResult(activity: Activity, bundle: Bundle?, requestCode: Int) {
            val intent = Intent(activity, PublicTopicActivity::class.java);
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            activity.startActivityForResult(intent, requestCode);
        }

        fun start(context: Context, bundle: Bundle?) {
            val intent = Intent(context, PublicTopicActivity::class.java);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android refuses the start.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            context.startActivity(intent);
        }
    }

    /**
     * Created on the first request for the inflater service and reused for the rest of this
     * activity's life.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Stays null when the plugin is not ready or the pageId class cannot be created; every
     * forwarding call uses ?. and so does nothing then.
     */
    private var pageProxy: PageProxy? = null

    // Views of the topic SDK live in the plugin and are built through its class loader
    fun createPluginCustomView(context: Context?, name: String?, attrs: AttributeSet?): View? {
        var view: View? = null
        if (name != null) {
            // Other names return null, which lets the inflater fall back to its normal view
            // creation.
            if (name.startsWith("com.tencent.tkd.topicsdk")) {
                try {
                    val clazz = PublisherSDKManager.pluginClassLoader.loadClass(name);
                    val constructor = clazz?.asSubclass(View::class.java)?.getConstructor(
                            Context::class.java,
                            AttributeSet::class.java
                    );
                    constructor?.apply {
                        isAccessible = true
                    };

                    view = constructor?.newInstance(context, attrs) as? View;
                } catch (e: Exception) {
                    // Any reflection failure, such as a missing class, no (Context, AttributeSet)
                    // constructor or a non-View class, is logged and yields null.
                    LogUploader.logError("PublicTopicFragment", "onCreateView, e=${e.message}");
                }
            }
        }
        return view;
    }

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE == name) {
            if (layoutInflater == null) {
                val systemService =  super.getSystemService(name) as LayoutInflater
                // Cloning binds the inflater to this activity, so the factory is set on a private
                // copy rather than on the shared system inflater.
                layoutInflater = systemService.cloneInContext(this);
                layoutInflater?.factory2 = object : LayoutInflater.Factory2 {
                    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
                        // The parent-aware overload delegates to the three-argument one, so both
                        // inflater paths go through createPluginCustomView.
                        return onCreateView(name, context, attrs);
                    }

                    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
                        return createPluginCustomView(context, name, attrs);
                    }
                };
            }

            return layoutInflater!!;
        }

        return super.getSystemService(name);
    }

    override fun getResources(): Resources {
        // Host resources are used until the plugin is ready; onCreate finishes the activity in
        // that case anyway.
        return if (PublisherSDKManager.isPluginReady()) {
            PublisherSDKManager.pluginContext.resources
        } else {
            super.getResources()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        // Reported once before dispatch and once after, the second call carrying whether the event
        // was consumed.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        return super.dispatchTouchEvent(ev).also {
            EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, it, false);
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!PublisherSDKManager.isPluginReady()) {
            // The early finish runs while pageProxy is still null, so no proxy hooks fire.
            finish()
            LogUploader.logError("PublishTopicActivity", "start activity failed, because plugin not load");
            return;
        }

        // Must come before setContentView, which is only reached further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val intent = intent
        val bundle = intent.extras
        // Without extras or a pageId nothing is loaded and no content view is set.
        val pageId = if (bundle != null) bundle.getString("pageId") else ""
        if (!TextUtils.isEmpty(pageId)) {
            try {
                val clazz = PublisherSDKManager.pluginClassLoader.loadClass(pageId);
                // The class needs a no-argument constructor and must implement PageProxy; a wrong
                // type gives null and is logged below, while a failing constructor lands in the
                // catch.
                pageProxy = clazz?.newInstance() as? PageProxy
                pageProxy?.attachPage(ActivityPage(this))
                if (pageProxy == null) {
                    LogUploader.logError("PublishTopicActivity", "pageProxy is null, pageId=$pageId");
                }
            } catch (e: Exception) {
                LogUploader.logError("PublishTopicActivity", "Class.forName exception, pageId=$pageId");
            }
        }

        this.pageProxy?.let {
            // The intent extras, not savedInstanceState, are passed as the third argument.
            setContentView(it.onCreateView(LayoutInflater.from(this), null, bundle))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        this.pageProxy?.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.pageProxy?.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onPause() {
        super.onPause()
        this.pageProxy?.onPause();
    }

    override fun onResume() {
        super.onResume();
        this.pageProxy?.onResume();
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.pageProxy?.onSaveInstanceState(outState);
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        this.pageProxy?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun finish() {
        // The proxy hooks bracket super.finish(), so the page is told both before and after the
        // activity starts finishing.
        this.pageProxy?.beforeActivityFinish()
        super.finish()
        this.pageProxy?.afterActivityFinish()
    }

    override fun onBackPressed() {
        // The page consumes back only by returning true; a null proxy or a false result falls
        // through to the default handling.
        if (this.pageProxy?.onBackEvent() != true) {
            super.onBackPressed()
        }
    }
}
