/*
 * Runs SDK work on the host's TaskExecutor by wrapping each Runnable in a NamedTask labelled
 * PUBLISHER_SDK. The task class and priority are chosen from the thread type.
 */
package com.tencent.reading.publishersdk.host

import com.tencent.reading.thread.NamedTask
import com.tencent.reading.thread.TaskExecutor
import com.tencent.tkd.topicsdk.interfaces.IThreadManager
import com.tencent.tkd.topicsdk.interfaces.ThreadType

class ThreadManagerImpl : IThreadManager {

    companion object

    /**
     * A ThreadType other than these four falls to the empty branch, so this method never runs its
     * runnable.
     */
    override fun post(threadType: ThreadType, runable: Runnable) {
        // general and database work runs at priority 3, file and network work at priority 1
        when(threadType){
            ThreadType.NORMAL, ThreadType.DB -> {
                TaskExecutor.execute(NormalPriorityTask(runable, "PUBLISHER_SDK"), 3)
            }
            ThreadType.FILE, ThreadType.NETWORK -> {
                TaskExecutor.execute(IoPriorityTask(runable, "PUBLISHER_SDK"), 1)
            }
            else -> {}
        }
    }

    /**
     * Both wrapper classes only run the wrapped Runnable; they differ in class, not in behaviour.
     */
    private class NormalPriorityTask constructor(private val runnable: Runnable, name: String) : NamedTask(name){
        override fun run() {
            runnable.run()
        }
    }
    private class IoPriorityTask constructor(private val runnable: Runnable, name: String): NamedTask(name) {
        override fun run() {
            runnable.run()
        }
    }
}
