/*
 * Keeps the full result list and the chosen filter, and derives the rows shown from both whenever
 * either changes, so results and filter can arrive in any order. Constructing the adapter attaches
 * it, with a vertical linear layout, to the given list. Each row shows the question, the player's
 * answer and the status title.
 */
package com.sybetia.codinguru.feature.quiz.presentation.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skycodetech.codingquiz.R
import com.sybetia.codinguru.feature.result.presentation.QuizResult
import com.sybetia.codinguru.feature.result.presentation.ResultFragment.ResultFilter

/**
 * Fills list with the results that match the current filter.
 */
class ResultAdapter(list: RecyclerView) : RecyclerView.Adapter<ResultAdapter.ViewHolder>() {

    /**
     * Kept whole so that a later filter change can widen the shown rows again.
     */
    private var results = emptyList<QuizResult>()
    private var filter = ResultFilter.NO_FILTER
    private var shown = emptyList<QuizResult>()

    init {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = this
    }

    fun submitResults(results: List<QuizResult>) {
        this.results = results
        show()
    }

    fun applyFilter(filter: ResultFilter) {
        this.filter = filter
        show()
    }

    private fun show() {
        // NO_FILTER keeps every result, and any other filter keeps the results whose status equals
        // it. With one correct, one incorrect and one unknown answer, INCORRECT leaves one row.
        shown = results.filter { filter == ResultFilter.NO_FILTER || it.status == filter }
        // The whole list is redrawn, since a filter change can add or remove rows anywhere.
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_result, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val result = shown[position]
        holder.question.text = result.answer.question
        // A null answer, one the player didn't know, shows as empty text.
        holder.answer.text = result.answer.answer
        // The status title is passed as a string resource id.
        holder.status.setText(result.status.title)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val question = view.findViewById<TextView>(R.id.tv_question)!!
        val answer = view.findViewById<TextView>(R.id.tv_answer)!!
        val status = view.findViewById<TextView>(R.id.tv_status)!!
    }

}
