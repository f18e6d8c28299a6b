/*
 * Keeps three lazily created VideoPlaylist instances keyed by id: ids 1 and 2 each get their own,
 * and every other id, including 0 or negatives, shares the default one. Creation uses
 * double-checked locking on the pool's class with @Volatile fields, so concurrent first calls
 * yield one instance per slot.
 */
package com.tencent.thinker.framework.core.video.pool

object VideoPlaylistPool {

    @Volatile
    private var defaultInstance: VideoPlaylist? = null
    @Volatile
    private var instanceOne: VideoPlaylist? = null
    @Volatile
    private var instanceTwo: VideoPlaylist? = null

    private fun getDefaultInstance(): VideoPlaylist = defaultInstance ?: synchronized(VideoPlaylistPool::class.java) {
        defaultInstance ?: VideoPlaylist(2).also {
            defaultInstance = it
        }
    }

    private fun getInstanceOne(): VideoPlaylist = instanceOne ?: synchronized(VideoPlaylistPool::class.java) {
        instanceOne ?: VideoPlaylist(2).also {
            instanceOne = it
        }
    }

    private fun getInstanceTwo(): VideoPlaylist = instanceTwo ?: synchronized(VideoPlaylistPool::class.java) {
        instanceTwo ?: VideoPlaylist(2).also {
            instanceTwo = it
        }
    }

    fun getPlaylist(instanceId: Int): VideoPlaylist {
        when (instanceId) {
            1 -> return getInstanceOne()
            2 -> return getInstanceTwo()
            else -> return getDefaultInstance()
        }
    }
}
