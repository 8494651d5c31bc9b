/*
 * Common base of the app's view models, adding nothing to AndroidViewModel.
 */
package base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application)
