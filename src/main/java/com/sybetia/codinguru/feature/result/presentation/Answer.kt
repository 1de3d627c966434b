package com.sybetia.codinguru.feature.result.presentation

import java.io.Serializable

/**
 * One question of a quiz as the player answered it. The answer is null when the player didn't know.
 */
class Answer(val question: String, val answer: String?, val correct: String) : Serializable
