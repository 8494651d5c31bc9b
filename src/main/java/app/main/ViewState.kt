/*
 * The main fragment's modes: home, typing a query, or showing a word.
 */
package app.main

enum class ViewState {
    HOME,
    TYPING,
    WORD
}
