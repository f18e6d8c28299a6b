/*
 * VafContext subclass bound to one business name. On the first initialize it runs the base setup,
 * registers the custom views and parses that business's package from PtsResourceManager. buildData
 * turns JSON into ProteusData against the template registry, and createContainer builds a view
 * container for such data.
 */
package com.tencent.reading.pts.setup

import android.content.Context
import com.tencent.biz.pubaccount.readinjoy.view.proteus.data.ProteusData
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.base.VafContext
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.container.Container
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.parser.ViewDataParser
import com.tencent.reading.pts.loader.PtsResourceManager
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class PtsVafContext(private var bizName: String) : VafContext() {

    private val initialized = AtomicBoolean(false)

    override fun initialize(context: Context) {
        // compareAndSet lets only the first caller run setup, even across threads; later callers
        // return at once without waiting for that setup to finish.
        if (initialized.compareAndSet(false, true)) {
            super.initialize(context)
            PtsViewRegistrar(this).registerViews(context)
            val bizData = PtsResourceManager.getInstance().getBizPackage(bizName)
            // The parsed result is not kept; this call only runs the parse over the business
            // package.
            buildData(bizData)
        }
    }

    fun buildData(data: JSONObject): ProteusData {
        return ViewDataParser.parse(templateRegistry, data)
    }

    fun createContainer(data: ProteusData?): Container {
        return containerFactory.create(this, data)
    }

    fun hasFunction(name: String): Boolean {
        // A null registry reports false instead of throwing.
        return templateRegistry?.containsFunction(name) ?: false
    }
}
