/*
 * Gives Kotlin and Java callers, through the class name LiveDataExtensions, one call that wraps a
 * plain lambda as a LiveData observer.
 */
@file:JvmName("LiveDataExtensions")

package com.sybetia.codinguru.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Calls action with each value that liveData delivers while owner is active.
 */
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) {
    liveData.observe(owner, Observer { action(it) })
}
