/*
 * Shows the results of a finished quiz. On view creation it asks the view model to load results
 * for the title, quiz id and answers from the navigation arguments, then passes each observed
 * Results state to a lazily built ResultAdapter over the list. The header animates in on first
 * creation and is set straight to its final look when state is restored. Tapping the filter label
 * cycles through ResultFilter values and applies the chosen one to the same adapter, and back
 * navigates up. Views come from an id-keyed cache that is cleared, and the adapter rebuilt, when
 * the view is destroyed.
 */
package com.sybetia.codinguru.feature.result.presentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sybetia.codinguru.base.presentation.InjectionFragment;
import com.sybetia.codinguru.extensions.LiveDataExtensions;
import com.sybetia.codinguru.feature.quiz.presentation.delegate.ResultAdapter;
import com.skycodetech.codingquiz.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import java.util.HashMap;

/**
 * Acts as its own click listener for the back button and the filter label, and onClick tells them
 * apart by view id.
 */
public final class ResultFragment extends InjectionFragment<ResultViewModel> implements View.OnClickListener {
    private final int layoutRes = R.layout.fragment_result;
    /**
     * Navigation arguments parsed on the first getArgs call from the bundle that
     * FragmentArgsProvider returns, so a fragment without arguments fails at that first read.
     */
    private final NavArgsLazy args = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ResultFragmentArgs.class), new FragmentArgsProvider(this));
    /**
     * Small spacing in pixels, resolved once on the first getSpace call, which must happen while
     * attached because the provider calls requireContext.
     */
    private final Lazy space = LazyKt.lazy(new SpaceProvider());
    /**
     * Position in ResultFilter.values() of the filter shown. It starts at 0 (NO_FILTER), and
     * onClick keeps it in 0 to 3 by taking the remainder.
     */
    private int filterIndex = 0;
    /**
     * Adapter bound to the current list. It is built on first use in handleState or onClick, not
     * at construction, because the list exists only after a view is created.
     */
    private Lazy quizResultDelegate = LazyKt.lazy(new QuizResultDelegateProvider());
    /**
     * Maps view ids to views found in the current hierarchy, and stays null until the first
     * lookup.
     */
    private HashMap viewCache;

    private final ResultFragmentArgs getArgs() {
        Lazy lazy = this.args;
        return (ResultFragmentArgs) lazy.getValue();
    }

    private final float getSpace() {
        Lazy lazy = this.space;
        return ((Number) lazy.getValue()).floatValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache so later lookups do not return views from the destroyed hierarchy.
        onInitialize();
        // The adapter holds the destroyed list, so the next view builds its own.
        this.quizResultDelegate = LazyKt.lazy(new QuizResultDelegateProvider());
    }

    @Override
    protected int getLayoutId() {
        return this.layoutRes;
    }

    @Override
    public void onInitialize() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Loading starts before the observer below is attached. All three values come through the
        // lazy args, so missing arguments throw here.
        getViewModel().loadResults(getArgs().getTitle(), getArgs().getQuizId(), getArgs().getAnswers());
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list");
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        // Only the bottom padding is replaced with padding_normal, and left, top and right keep
        // their laid-out values.
        int dimens = requireContext.getResources().getDimensionPixelSize(R.dimen.padding_normal);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), dimens);
        // The view's lifecycle owner, not the fragment's, scopes the observation, so each newly
        // created view registers its own observer.
        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkExpressionValueIsNotNull(viewLifecycleOwner, "viewLifecycleOwner");
        // Function reference that forwards each emitted ViewState to handleState with this
        // fragment as receiver. getName, getOwner and getSignature only describe it as
        // onStateChange for Kotlin reflection.
        final class StateChangeHandler extends FunctionReference implements Function1 {
            @Override
            public Unit invoke(Object p1) {
                ResultViewModel.ViewState viewState = (ResultViewModel.ViewState) p1;
                Intrinsics.checkParameterIsNotNull(viewState, "p1");
                ResultFragment.handleState((ResultFragment) receiver, viewState);
                return Unit.INSTANCE;
            }

            StateChangeHandler(ResultFragment fragment) {
                super(1, fragment);
            }

            @Override
            public final String getName() {
                return "onStateChange";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ResultFragment.class);
            }

            @Override
            public final String getSignature() {
                return "onStateChange(Lcom/sybetia/codinguru/feature/result/presentation/ResultViewModel$ViewState;)V";
            }
        }
        StateChangeHandler stateChangeHandler = new StateChangeHandler(this);
        LiveDataExtensions.observe(viewLifecycleOwner, getViewModel().getState(), stateChangeHandler);
        TextView textView = (AppCompatTextView) findCachedView(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_title");
        textView.setText(getArgs().getTitle());
        AppCompatImageView imageView = (AppCompatImageView) findCachedView(R.id.action_back);
        // Both header controls route taps to onClick.
        imageView.setOnClickListener(this);
        AppCompatTextView textView2 = (AppCompatTextView) findCachedView(R.id.tv_filter);
        textView2.setOnClickListener(this);
        // Entrance start state: title, back button, filter label and subtitle begin fully
        // transparent.
        TextView textView3 = (AppCompatTextView) findCachedView(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_title");
        textView3.setAlpha(0.0f);
        ImageView imageView2 = (AppCompatImageView) findCachedView(R.id.action_back);
        Intrinsics.checkExpressionValueIsNotNull(imageView2, "action_back");
        imageView2.setAlpha(0.0f);
        TextView textView4 = (AppCompatTextView) findCachedView(R.id.tv_filter);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_filter");
        textView4.setAlpha(0.0f);
        TextView textView5 = (AppCompatTextView) findCachedView(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "tv_title");
        textView5.setText(getArgs().getTitle());
        // The title starts raised by half the spacing, and the back button and subtitle start
        // shifted right by the full spacing. For a spacing of 16 px that is -8 px on Y and +16 px
        // on X.
        TextView textView6 = (AppCompatTextView) findCachedView(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView6, "tv_title");
        textView6.setTranslationY(-(getSpace() / 2.0f));
        ImageView imageView3 = (AppCompatImageView) findCachedView(R.id.action_back);
        Intrinsics.checkExpressionValueIsNotNull(imageView3, "action_back");
        imageView3.setTranslationX(getSpace());
        TextView textView7 = (AppCompatTextView) findCachedView(R.id.tv_subtitle);
        Intrinsics.checkExpressionValueIsNotNull(textView7, "tv_subtitle");
        textView7.setAlpha(0.0f);
        TextView textView8 = (AppCompatTextView) findCachedView(R.id.tv_subtitle);
        Intrinsics.checkExpressionValueIsNotNull(textView8, "tv_subtitle");
        textView8.setTranslationX(getSpace());
        // A null saved state means first creation, so the header animates to rest over 600 ms. On
        // restore the end values are set directly, so the entrance does not replay.
        if (bundle == null) {
            ((AppCompatTextView) findCachedView(R.id.tv_title)).animate().translationY(0.0f).alpha(1.0f).setDuration(600).start();
            ((AppCompatImageView) findCachedView(R.id.action_back)).animate().translationX(0.0f).alpha(1.0f).setDuration(600).start();
            AppCompatTextView textView9 = (AppCompatTextView) findCachedView(R.id.tv_subtitle);
            textView9.animate().translationX(0.0f).alpha(1.0f).setDuration(600).start();
            AppCompatTextView textView10 = (AppCompatTextView) findCachedView(R.id.tv_filter);
            // The filter label has no offset, so only its alpha animates.
            textView10.animate().alpha(1.0f).setDuration(600).start();
            return;
        }
        TextView textView11 = (AppCompatTextView) findCachedView(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView11, "tv_title");
        textView11.setAlpha(1.0f);
        TextView textView12 = (AppCompatTextView) findCachedView(R.id.tv_filter);
        Intrinsics.checkExpressionValueIsNotNull(textView12, "tv_filter");
        textView12.setAlpha(1.0f);
        TextView textView13 = (AppCompatTextView) findCachedView(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView13, "tv_title");
        textView13.setTranslationY(0.0f);
        TextView textView14 = (AppCompatTextView) findCachedView(R.id.tv_subtitle);
        Intrinsics.checkExpressionValueIsNotNull(textView14, "tv_subtitle");
        textView14.setAlpha(1.0f);
        TextView textView15 = (AppCompatTextView) findCachedView(R.id.tv_subtitle);
        Intrinsics.checkExpressionValueIsNotNull(textView15, "tv_subtitle");
        textView15.setTranslationX(0.0f);
        ImageView imageView4 = (AppCompatImageView) findCachedView(R.id.action_back);
        Intrinsics.checkExpressionValueIsNotNull(imageView4, "action_back");
        imageView4.setAlpha(1.0f);
        ImageView imageView5 = (AppCompatImageView) findCachedView(R.id.action_back);
        Intrinsics.checkExpressionValueIsNotNull(imageView5, "action_back");
        imageView5.setTranslationX(0.0f);
    }

    /**
     * Returns the view with id i from the current view and caches each lookup. With no view yet it
     * returns null without caching. A null from findViewById is stored, but the stored null reads
     * as a miss and is looked up again next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            view = v.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Filter choices in cycle order, each carrying the string resource shown on the filter label.
     */
    public enum ResultFilter {
        NO_FILTER(R.string.no_filter),
        CORRECT(R.string.correct),
        INCORRECT(R.string.incorrect),
        NOT_KNOW(R.string.not_know);

        private final int title;

        private ResultFilter(int i) {
            this.title = i;
        }

        public final int getTitle() {
            return this.title;
        }
    }

    /**
     * Reads space_small in pixels from resources the first time space is needed.
     */
    private final class SpaceProvider extends Lambda<Float> implements Function0<Float> {
        @Override
        public Float invoke() {
            Context context = ResultFragment.this.requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            return context.getResources().getDimension(R.dimen.space_small);
        }

        SpaceProvider() {
            super(0);
        }
    }

    /**
     * Builds the ResultAdapter around the list in the current hierarchy. Run before a view exists,
     * the lookup yields null and the not-null check throws.
     */
    private final class QuizResultDelegateProvider extends Lambda<ResultAdapter> implements Function0<ResultAdapter> {
        @Override
        public ResultAdapter invoke() {
            RecyclerView view = (RecyclerView) ResultFragment.this.findCachedView(R.id.list);
            Intrinsics.checkExpressionValueIsNotNull(view, "list");
            return new ResultAdapter(view);
        }

        QuizResultDelegateProvider() {
            super(0);
        }
    }

    /**
     * Static target of StateChangeHandler. A null fragment throws NullPointerException.
     */
    public static final void handleState(ResultFragment fragment, ResultViewModel.ViewState viewState) {
        if (fragment == null) {
            throw null;
        }
        // Only Results states reach the adapter, and any other ViewState is ignored. The first
        // Results state also creates the adapter.
        if (viewState instanceof ResultViewModel.ViewState.Results) {
            Lazy lazy = fragment.quizResultDelegate;
            ((ResultAdapter) lazy.getValue()).submitResults(((ResultViewModel.ViewState.Results) viewState).getResults());
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, and the click is ignored.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id == null) {
            return;
        }
        if (id == R.id.action_back) {
            // Back goes to the previous destination through the enclosing NavHostFragment's
            // controller.
            NavController navController = NavHostFragment.findNavController(this);
            Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
            navController.navigateUp();
        } else if (id == R.id.tv_filter) {
            // Cycles to the next result filter
            this.filterIndex += 1;
            // With four filters, from INCORRECT at index 2 the next is 3, NOT_KNOW. From 3 the sum
            // 4 wraps to 0, NO_FILTER.
            int index = this.filterIndex % ResultFilter.values().length;
            this.filterIndex = index;
            ResultFilter resultFilter = ResultFilter.values()[index];
            AppCompatTextView textView = (AppCompatTextView) findCachedView(R.id.tv_filter);
            // The label and the adapter change together, so the shown title matches the applied
            // filter.
            textView.setText(resultFilter.getTitle());
            Lazy lazy = this.quizResultDelegate;
            ((ResultAdapter) lazy.getValue()).applyFilter(resultFilter);
        }
    }
}
