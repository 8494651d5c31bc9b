/*
 * Calls the view model's getWord again with the given result's name and language.
 */
package app.main

import app.model.WordPackItem

internal class SearchWordLambda(
    private val viewModel: MainViewModel,
    private val wordResult: WordPackItem)
    : () -> Unit {
    override fun invoke() = viewModel.getWord(wordResult.name, wordResult.lang)
}
