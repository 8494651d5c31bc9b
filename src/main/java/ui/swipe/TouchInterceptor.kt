/*
 * Filters touches on a RecyclerView so that only single taps reach item views. Taps are detected
 * through a GestureDetector, and the deepest visible view under the finger is found by scanning
 * screen bounds. A click then fires on that view, its parent or the whole row. Every other event
 * is intercepted and then dropped by the empty onTouchEvent.
 */
package ui.swipe

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TouchInterceptor(ctx: Context?) : RecyclerView.OnItemTouchListener {

    /**
     * The listener answers true only from onSingleTapUp, so the detector reports true for the up
     * event of a tap.
     */
    private val gestureDetector = GestureDetector(ctx, SingleTapListener())

    /**
     * Returns true and intercepts the event, which onTouchEvent then ignores. The one exception
     * is a single tap on an item, which is clicked here and returns false.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val childView = rv.findChildViewUnder(e.x, e.y)
        val childViewGroup = childView as? ViewGroup
        Log.d("swipe", "ItemTouchListener onInterceptTouchEvent childViewGroup=$childViewGroup")

        // Touches on empty space, or on a row that is not a ViewGroup, skip tap handling and are
        // intercepted.
        if (childViewGroup != null) {
            val tapDetected = gestureDetector.onTouchEvent(e)
            if (tapDetected) {
                val touchedViews = ArrayList<View>()
                // Raw coordinates are used because collectTouchedViews compares against on-screen
                // positions.
                collectTouchedViews(childViewGroup, e.rawX, e.rawY, touchedViews)
                val target = if (touchedViews.size > 0) touchedViews[0] else childViewGroup
                // A view without an id has no entry name to look up.
                val targetName = if (target.id == View.NO_ID) null else target.resources?.getResourceEntryName(target.id)
                Log.d(
                    "swipe",
                    "ItemTouchListener onInterceptTouchEvent touchedView="
                            + targetName
                )
                if (targetName == "mainlist_favourite_layout") {
                    target.callOnClick()
                } else if (targetName == "mainlist_favourite_btn") {
                    (target.parent as View).callOnClick()
                } else {
                    childViewGroup.callOnClick()
                }
                return false
            }
        }
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    class SingleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    companion object {

        /**
         * Walks the tree depth first and pushes every visible child whose screen bounds contain
         * the point to the front of the list, so the last hit found comes first; a layout holding
         * a hit button yields [button, layout]. Bounds include both edges, and children are
         * searched even when their parent misses.
         */
        fun collectTouchedViews(vg: ViewGroup, x: Float, y: Float, targets: ArrayList<View>) {
            var child: View
            val coords = IntArray(2)
            for (i in 0 until vg.childCount) {
                child = vg.getChildAt(i)
                child.getLocationOnScreen(coords)
                val minX = coords[0]
                val maxX = coords[0] + child.width
                val minY = coords[1]
                val maxY = coords[1] + child.height
                if (child.isShown && x >= minX && x <= maxX && y >= minY && y <= maxY) {
                    targets.add(0, child)
                }
                if (child is ViewGroup) {
                    collectTouchedViews(child, x, y, targets)
                }
            }
        }
    }
}
