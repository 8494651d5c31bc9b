package ui.favourites

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import ui.clicks.BaseListFragment

/**
 * A touch on the list takes the focus off the search field and hides the keyboard.
 */
class FavouritesTouchListener(private val fragment: BaseListFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        fragment.binding.searchText.clearFocus()
        fragment.hideKeyboard()
        return false
    }
}
