package com.sybetia.codinguru.base.presentation.viewmodel

import androidx.lifecycle.ViewModelProvider

/**
 * Creates the view model class it is asked for through its no-argument constructor.
 */
class ViewModelFactory : ViewModelProvider.NewInstanceFactory()
