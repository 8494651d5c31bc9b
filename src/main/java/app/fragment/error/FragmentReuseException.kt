/*
 * Builds its message from the fragment and the ID it had before, then passes both to
 * FragmentException.
 */
package app.fragment.error

import androidx.fragment.app.Fragment

class FragmentReuseException(
    fragment: Fragment,
    previousFragmentId: String
) : FragmentException(
    fragment,
    "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
)
