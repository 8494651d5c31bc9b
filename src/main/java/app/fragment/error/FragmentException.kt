/*
 * Abstract unchecked exception that keeps the Fragment involved alongside its message.
 */
package app.fragment.error

import androidx.fragment.app.Fragment

abstract class FragmentException(val fragment: Fragment, message: String) : RuntimeException(message)
