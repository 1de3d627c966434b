/*
 * Declares a single initialization callback for implementers to provide.
 */
package com.sybetia.codinguru.common

interface FragmentLifecycle {

    fun onInitialize()

}
