/*
 * Tags each answer with a status and publishes the tagged answers as view states, through a
 * read-only LiveData backed by a mutable one.
 */
package com.sybetia.codinguru.feature.result.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sybetia.codinguru.feature.result.presentation.ResultFragment.ResultFilter

/**
 * An answer with its status, one of the filters other than NO_FILTER.
 */
class QuizResult(val answer: Answer, val status: ResultFilter)

class ResultViewModel : ViewModel() {

    private val mutableState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = mutableState

    /**
     * Reports Loading, then one result per answer, in the order given.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadResults(title: String, quizId: Int, answers: List<Answer>) {
        // Both values are set synchronously, so an observer that is already active sees Loading
        // and then Results, while one attaching later gets only Results.
        mutableState.value = ViewState.Loading
        mutableState.value = ViewState.Results(answers.map {
            // The comparison is exact, so the answer "Read-only" against the correct text
            // "read-only" is INCORRECT.
            val status = when (it.answer) {
                null -> ResultFilter.NOT_KNOW
                it.correct -> ResultFilter.CORRECT
                else -> ResultFilter.INCORRECT
            }
            QuizResult(it, status)
        })
    }

    sealed class ViewState {
        object Loading : ViewState()
        class Results(val results: List<QuizResult>) : ViewState()
    }

}
