/*
 * Routes touch events to one of two behaviours picked by kind: kind 0 drops focus and the keyboard
 * on the history screen, and any other value drives a card swipe on the main screen. The swipe
 * keeps its state in the main fragment. ACTION_DOWN stores startX/startY, and the first
 * ACTION_MOVE of a gesture decides between scroll and swipe. Later moves rotate and fade the card.
 * ACTION_UP or ACTION_CANCEL either snaps the card back, throws it off with an end action, or
 * forwards a tap as a click.
 */
package listeners

import actions.FragmentRunnable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.main.DelayedAction
import app.main.ViewState
import base.BaseFragment
import com.dalraro.recnik_android.ui.lists.history.HistoryFragment
import com.dalraro.recnik_android.ui.main.MainFragment
import kotlin.math.abs

class FragmentTouchListener(val fragment: BaseFragment, val kind: Int) : View.OnTouchListener {

	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		when (kind) {
			// Kind 0 expects a HistoryFragment and every other kind a MainFragment; the swipe path
			// requires a non-null event.
			0 -> return clearSearchFocus(fragment as HistoryFragment)
			else -> return handleMainContentSwipe(fragment as MainFragment, v, event!!)
		}
	}

	/** Скрыть клавиатуру и сбросить фокус при нажатии **/
	fun clearSearchFocus(f: HistoryFragment): Boolean { f.binding.searchText.clearFocus(); f.hideKeyboard(); return false; }

	private fun handleMainContentSwipe(f: MainFragment, v: View?, event: MotionEvent): Boolean {
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				f.startX = event.rawX
				f.startY = event.rawY
				Log.d("swipe", "handleMainContentSwipe [${v?.resources?.getResourceEntryName(v.id)}]: ACTION_DOWN: dX=${f.startX}, dY=${f.startY}")
				// Only main_tag_layout claims the gesture here so it keeps receiving later events;
				// other views return false and keep their own handling, such as list scrolling.
				return if (v?.resources?.getResourceEntryName(v.id) == "main_tag_layout")
					true else false
			}
			MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
				if (event.action == MotionEvent.ACTION_UP)
					Log.d("swipe", "handleMainContentSwipe [${v?.resources?.getResourceEntryName(v.id)}]: ACTION_UP")
				else
					Log.d("swipe", "handleMainContentSwipe [${v?.resources?.getResourceEntryName(v.id)}]: ACTION_CANCEL")

				Log.d("swipe", "rawX=${event.rawX} (dX=${f.startX}), rawY=${event.rawY} (dY=${f.startY})")

				// Re-arms the one-time direction check for the next gesture, since ACTION_DOWN
				// does not reset it.
				f.isFirstResume = true
				// A gesture judged to be a vertical scroll ends here: the flag is cleared and no
				// swipe or click is handled.
				if (f.hasPendingState) {
					f.hasPendingState = false
					Log.d("swipe", "handleMainContentSwipe [${v?.resources?.getResourceEntryName(v.id)}]: isScroll=${f.hasPendingState} action=${event.action}")
					return false	/* false - чтобы и дальше всё шло как надо */
				}
				// Horizontal travel of 20 px or less either way counts as a tap and falls through
				// to the click branches below.
				if (event.rawX > f.startX + 20) {
					val diffX = abs(f.startX - event.rawX)
					// The threshold is a third of the card width, using integer division. For a
					// 300 px card, a 90 px drag snaps back upright and opaque, while a 120 px drag
					// throws the card off.
					if (diffX < f.binding.cardView.width / 3) {
						f.binding.cardView.animate().rotation(0f).alpha(1.0F)
								.setDuration(200L)
					} else {
						// DelayedAction runs only after the 200 ms tilt-and-fade ends.
						f.binding.cardView.animate()
								.rotation(7f)
								.alpha(0.0F)
								.setInterpolator(AccelerateDecelerateInterpolator())
								.setDuration(200L)
								.withEndAction(DelayedAction(f, 2))
					}
				} else if (event.rawX < f.startX - 20) {
					val diffX = abs(f.startX - event.rawX)
					if (diffX < f.binding.cardView.width / 3) {
						// Left swipes work near 360 degrees, so 360 is upright here and 353 is the
						// thrown-off angle.
						f.binding.cardView.animate().rotation(360f).alpha(1.0F)
								.setDuration(200L)
					} else {
						f.binding.cardView.animate()
								.rotation(353f)
								.alpha(0.0F)
								.setInterpolator(AccelerateDecelerateInterpolator())
								.setDuration(200L)
								.withEndAction(FragmentRunnable(f, 7, v))
					}
				} else if (v?.resources?.getResourceEntryName(v.id) == "main_history_rv") {
					// event.x and event.y are relative to the touched view, while findViewsAt
					// below receives raw screen coordinates.
					var touchedView: View? = f.binding.historyList.findChildViewUnder(event.x, event.y)
					var viewGroup: ViewGroup? = touchedView as? ViewGroup
					if (viewGroup != null) {
						var views = ArrayList<View>()
						val rawX = event.rawX
						val rawY = event.rawY
						MainFragment.findViewsAt(viewGroup, rawX, rawY, views)
						// The first hit wins; with no hit, the row itself becomes the target.
						touchedView = if (views.size > 0) views.get(0) else viewGroup
						Log.d("swipe", "handleMainContentSwipe touchedView=${touchedView.resources?.getResourceEntryName(touchedView.id)}")
						// A tap on the favourite layout clicks that layout, a tap on its button
						// clicks the button's parent, and any other tap clicks the whole row.
						if (touchedView.resources?.getResourceEntryName(touchedView.id) == "mainlist_favourite_layout")
							touchedView?.callOnClick()
						else if (touchedView.resources?.getResourceEntryName(touchedView.id) == "mainlist_favourite_btn")
							(touchedView?.parent as View).callOnClick()
						else
							viewGroup?.callOnClick()
					}
				} else if (v?.resources?.getResourceEntryName(v.id) == "tags_rv") {
					// A suggestion row is clicked only when the view under the finger has the
					// rowTitle id.
					var touchedView = f.binding.suggestionList.findChildViewUnder(event.x, event.y)
					if (touchedView?.resources?.getResourceEntryName(touchedView.id) == "rowTitle")
						touchedView?.callOnClick()
				}
			}
			MotionEvent.ACTION_MOVE -> {
				/* Поле ввода с пустым текстом при наборе сохраняет фокус */
				if (!(f.viewState == ViewState.TYPING && v?.resources?.getResourceEntryName(v.id) == "main_textInput" && f.binding.searchEdit.text.toString().isBlank())) {
					f.hideKeyboard()
					f.binding.searchEdit.clearFocus()
				}
				if (f.hasPendingState) {
					return false	/* false - чтобы обрабатывалось дальше */
				}
				if (f.isFirstResume) {
					f.isFirstResume = false
					// The direction is decided once per gesture. If the first move goes farther
					// vertically than horizontally, for example 5 px across and 30 px down, the
					// gesture is marked as a scroll and the card stays put.
					if (abs(event.rawX-f.startX) < abs(event.rawY-f.startY)) {
						f.hasPendingState = true
						Log.d("swipe", "handleMainContentSwipe [${v?.resources?.getResourceEntryName(v.id)}]: ACTION_MOVE: ${abs(event.rawX-f.startX)} < ${abs(event.rawY-f.startY)}, isScroll=${f.hasPendingState}")
						Log.d("swipe", "rawX-dX:rawY-dY: ${event.rawX}-${f.startX} : ${event.rawY}-${f.startY}")
						return false
					}
				}
				// Right drags show the favourite button and translation, and left drags show the
				// clear button; when rawX equals startX, all three are hidden.
				var stateFave = View.VISIBLE.takeIf { event.rawX > f.startX } ?: View.INVISIBLE
				f.binding.favoriteButton.visibility = stateFave
				var stateTranslation = View.VISIBLE.takeIf { event.rawX > f.startX } ?: View.INVISIBLE
				f.binding.translationText.visibility = stateTranslation
				var stateClear = View.VISIBLE.takeIf { event.rawX < f.startX } ?: View.INVISIBLE
				f.binding.clearButton.visibility = stateClear
				if (event.rawX > f.startX) {
					/* Movement to the right */
					Log.d("swipe", "handleMainContentSwipe [${v?.resources?.getResourceEntryName(v.id)}]: ACTION_MOVE: ${event.rawX}>${f.startX}, движение вправо ->")
					// The pivot sits at the right edge, ten card heights below, so small angles
					// swing the card along a wide arc; left drags mirror this with a negative
					// pivotX.
					f.binding.cardView.pivotX = f.binding.cardView.width.toFloat()
					f.binding.cardView.pivotY = f.binding.cardView.height * 10f
					val diffX = abs(f.startX-event.rawX)
					if (diffX < f.binding.cardView.width / 3) {
						f.binding.favoriteButton.animate().alpha(0.5F).scaleX(1.0F).scaleY(1.0F).setDuration(0).start()
						f.binding.translationText.animate().alpha(0.5F).setDuration(0).start()
					} else {
						f.binding.favoriteButton.animate().alpha(1.0F).scaleX(1.25F).scaleY(1.25F).setDuration(0).start()
						f.binding.translationText.animate().alpha(0.75F).setDuration(0).start()
					}
					// Rotation and alpha follow the drag instantly. A 150 px drag on a 300 px card
					// gives 6*150/300 = 3 degrees and alpha 1 - 0.5 = 0.5.
					f.binding.cardView.animate()
						.rotation(6 * (event.rawX-f.startX) / f.binding.cardView.width)
						.alpha(1F - ((event.rawX-f.startX)/f.binding.cardView.width))
						.setDuration(0)
						.start()
				} else if (event.rawX < f.startX) {
					/* Movement to the left */
					Log.d("swipe", "handleMainContentSwipe [${v?.resources?.getResourceEntryName(v.id)}]: ACTION_MOVE: ${event.rawX}<${f.startX}, движение влево <-")
					f.binding.cardView.pivotX = -f.binding.cardView.width.toFloat()
					f.binding.cardView.pivotY = f.binding.cardView.height * 10f
					val diffX = abs(f.startX-event.rawX)
					if (diffX < f.binding.cardView.width / 3) {
						f.binding.clearButton.animate().alpha(0.5F).scaleX(1.0F).scaleY(1.0F).setDuration(0).start()
					} else {
						f.binding.clearButton.animate().alpha(1.0F).scaleX(1.25F).scaleY(1.25F).setDuration(0).start()
					}
					// The left drag is mirrored: 150 px on a 300 px card gives 360 - 3 = 357
					// degrees and alpha 0.5.
					f.binding.cardView.animate()
						.rotation(360 - 6 * (f.startX-event.rawX) / f.binding.cardView.width)
						.alpha(1F - ((f.startX-event.rawX)/f.binding.cardView.width))
						.setDuration(0)
						.start()
				}
				if (v?.resources?.getResourceEntryName(v.id) == "main_tag_layout")
					return true
			}
		}
		// Every other path returns false, leaving the event to the view's own handling.
		return false
	}
}
