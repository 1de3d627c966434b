/*
 * Supplies a fragment's argument bundle on demand as a Kotlin zero-argument function. When the
 * fragment has no arguments it throws IllegalStateException instead of returning null.
 */
package com.sybetia.codinguru.feature.result.presentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentArgsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    final Fragment fragment;

    @Override
    public Bundle invoke() {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            return bundle;
        } else {
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
    }

    public FragmentArgsProvider(Fragment fragment) {
        // Arity 0 matches Function0, since invoke takes no parameters.
        super(0);
        this.fragment = fragment;
    }
}
