/*
 * Starts the app's screen flow by filling the activity's content with a navigation host for the
 * nav_result graph. Every InjectionFragment the fragment manager pre-creates is handed the one
 * shared view model factory, including fragments restored after recreation and fragments nested
 * inside the host.
 */
package com.sybetia.codinguru

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.skycodetech.codingquiz.R
import com.sybetia.codinguru.base.presentation.InjectionFragment
import com.sybetia.codinguru.base.presentation.viewmodel.ViewModelFactory

/**
 * Hosts the navigation graph, whose start destination gets the launching intent's extras as its
 * arguments.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Created once per activity instance, so every injected fragment of this activity shares the
     * same factory.
     */
    private val viewModelFactory = ViewModelFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, so that fragments restored there get the factory too
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                // The true flag passed with the callback makes it reach child fragments too, such
                // as destinations inside the navigation host.
                if (f is InjectionFragment<*>) f.viewModelFactory = viewModelFactory
            }
        }, true)
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the fragment manager restores the host and its
        // back stack itself, and replacing it would throw them away.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.nav_result, intent.extras)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }

}
