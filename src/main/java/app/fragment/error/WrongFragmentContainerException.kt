package app.fragment.error

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * wrongContainer equal to WRONG_FRAGMENT_CONTAINER selects the first message. A null container is
 * interpolated as the text null.
 */
class WrongFragmentContainerException(
    fragment: Fragment,
    container: ViewGroup?,
    wrongContainer: Int
) : FragmentException(
    fragment,
    if (wrongContainer == WRONG_FRAGMENT_CONTAINER) {
        "Attempting to add fragment $fragment to container $container which is not a" +
                " FragmentContainerView"
    } else {
        "Attempting to use <fragment> tag to add fragment $fragment to container $container"
    }
) {
    companion object {
        /** Selects the "not a FragmentContainerView" message; any other value selects the `<fragment>` tag message. */
        private const val WRONG_FRAGMENT_CONTAINER = 1
    }
}
