/*
 * Reads the result screen's navigation arguments from a bundle: a missing title throws, and a
 * missing quizId reads as 0.
 */
package com.sybetia.codinguru.feature.result.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

class ResultFragmentArgs(val title: String, val quizId: Int, val answers: List<Answer>) : NavArgs {

    companion object {

        /**
         * Called by NavArgsLazy through reflection.
         */
        @JvmStatic
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle) = ResultFragmentArgs(
            bundle.getString("title")!!,
            bundle.getInt("quizId"),
            bundle.getSerializable("answers") as List<Answer>
        )
    }

}
