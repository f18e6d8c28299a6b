/*
 * Runs plugin work on the host thread pool and picks a task class and a pool argument from the
 * thread type.
 */
package com.tencent.reading.publishersdk.adapter

import com.tencent.reading.task.NamedTask
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.tkd.topicsdk.interfaces.IThreadManager
import com.tencent.tkd.topicsdk.interfaces.ThreadType

class ThreadManagerImpl : IThreadManager {

    /**
     * NormalTask and IoTask have identical bodies and differ only in class; every task gets the
     * name PUBLISHER_SDK.
     */
    class NormalTask(private val runnable: Runnable, name: String) : NamedTask(name) {
        override fun run() {
            runnable.run()
        }
    }

    class IoTask(private val runnable: Runnable, name: String) : NamedTask(name) {
        override fun run() {
            runnable.run()
        }
    }

    override fun post(threadType: ThreadType, runable: Runnable) {
        // NORMAL and DB share NormalTask with argument 3, FILE and NETWORK share IoTask with
        // argument 1, and any other type is dropped without running.
        when (threadType) {
            ThreadType.NORMAL -> {
                ThreadPoolHelper.execute(NormalTask(runable, "PUBLISHER_SDK"), 3)
            }
            ThreadType.DB -> {
                ThreadPoolHelper.execute(NormalTask(runable, "PUBLISHER_SDK"), 3)
            }
            ThreadType.FILE -> {
                ThreadPoolHelper.execute(IoTask(runable, "PUBLISHER_SDK"), 1)
            }
            ThreadType.NETWORK -> {
                ThreadPoolHelper.execute(IoTask(runable, "PUBLISHER_SDK"), 1)
            }
            else -> {}
        }
    }
}
