package actions

import android.view.View
import com.dalraro.recnik_android.ui.main.MainFragment

/**
 * Ends a left swipe of the article card (FragmentTouchListener): the star that showed during the
 * swipe toggles the shown word's favourite, then the card comes back.
 */
class FragmentRunnable(private val fragment: MainFragment, kind: Int, view: View?) : Runnable {
    override fun run() {
        fragment.binding.clearButton.performClick()
        fragment.binding.cardView.animate().rotation(360f).alpha(1.0f).setDuration(200L)
    }
}
