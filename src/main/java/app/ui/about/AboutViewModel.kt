/*
 * Fills the about screen's three LiveData strings: the version text is posted at construction,
 * then one IO coroutine posts the word count and afterwards the sync change id, so the app-info
 * request waits until the count has been fetched.
 */
package app.ui.about

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.dalraro.recnik_android.R
import interactor.AppInfoInteractor
import interactor.WordInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutViewModel(application: Application, wordInteractor: WordInteractor, updateInteractor: AppInfoInteractor) :
	BaseViewModel(application) {

	val versionText = MutableLiveData<String>()
	val wordCountText = MutableLiveData<String>()
	val syncText = MutableLiveData<String>()

	init {
		versionText.postValue(application.getString(R.string.about_version, "2.0.2"))
		viewModelScope.launch(Dispatchers.IO) {

			// Each lookup switches back to the view model scope's own dispatcher instead of
			// running on IO.
			val numWords = withContext(viewModelScope.coroutineContext) {
				wordInteractor.getWordCount()
			}

			// postValue is used because this line runs on an IO thread.
			wordCountText.postValue(application.getString(R.string.about_word_count, numWords.toString()))

			val info = withContext(viewModelScope.coroutineContext) {
				updateInteractor.getAppInfo()
			}

			syncText.postValue(application.getString(R.string.about_sync_number, info.changeId.toString()))
		}
	}
}
