/*
 * Builds a view model of the subclass's type-argument class from an injected factory in onCreate,
 * then runs onInitialize on each start.
 */
package com.sybetia.codinguru.base.presentation

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.sybetia.codinguru.base.presentation.viewmodel.ViewModelFactory
import com.sybetia.codinguru.common.FragmentLifecycle
import java.lang.reflect.ParameterizedType

abstract class InjectionFragment<VM : ViewModel> : BaseFragment(), FragmentLifecycle {

    protected lateinit var viewModel: VM

    /**
     * Must be set before onCreate, which reads it.
     */
    lateinit var viewModelFactory: ViewModelFactory

    override fun onStart() {
        super.onStart()
        // Called on every start, after onCreate has set viewModel.
        onInitialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Needs the concrete class to extend InjectionFragment directly with a class argument, or
        // the casts below fail.
        super.onCreate(savedInstanceState)
        // The view model class is the first type argument given by the concrete subclass
        @Suppress("UNCHECKED_CAST")
        val viewModelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(viewModelClass)
    }

    override fun onInitialize() {}

}
