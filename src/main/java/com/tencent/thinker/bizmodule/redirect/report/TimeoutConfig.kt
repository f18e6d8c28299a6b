/*
 * Holds fixed timeout pairs that are exposed through the TimeoutConfig getters. Each getter
 * returns the same shared Pair instance on every call, with a first value of 0 and a second value
 * of 5000, 30000 or 60000.
 */
@file:JvmName("TimeoutConfig")

package com.tencent.thinker.bizmodule.redirect.report

import androidx.core.util.Pair

private val firstTimeout = Pair(0, 5000)
private val secondTimeout = Pair(0, 5000)
private val thirtySecondTimeout = Pair(0, 30000)
private val fourthTimeout = Pair(0, 5000)
private val sixtySecondTimeout = Pair(0, 60000)
private val sixthTimeout = Pair(0, 5000)

fun getFirstTimeout() = firstTimeout
fun getSecondTimeout() = secondTimeout
fun getThirtySecondTimeout() = thirtySecondTimeout
fun getFourthTimeout() = fourthTimeout
fun getSixtySecondTimeout() = sixtySecondTimeout
fun getSixthTimeout() = sixthTimeout
