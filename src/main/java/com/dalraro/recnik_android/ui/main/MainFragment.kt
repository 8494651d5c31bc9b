/*
 * Runs the dictionary's main screen, which has three view states (HOME, TYPING and WORD), each
 * shown through a MotionLayout transition. The switch methods move between these states, and each
 * records the state it leaves in previousState so that onTypingBack can return to it.
 * MainViewModel LiveData streams drive the screen through observer objects that receive this
 * fragment. onPause saves viewState and the current word into the navigation back-stack entry's
 * SavedStateHandle. onActivityCreated reads them back, together with one-shot arguments, before it
 * registers the observers.
 */
package com.dalraro.recnik_android.ui.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.dalraro.recnik_android.R
import app.databinding.MainFragmentBindingBase
import app.main.ClearInputObserver
import app.main.FavouritesNavObserver
import app.main.FocusChangeListener
import app.main.HelpNavObserver
import app.main.HistoryNavObserver
import app.main.KeyEnterListener
import app.main.LanguageChangeObserver
import app.main.MainFragmentObserver
import app.main.MainFragmentObserver2
import app.main.MainViewModel
import app.main.SearchTextWatcher
import app.main.SerializableWordPack
import app.main.SettingsNavObserver
import app.main.TranslateObserver
import app.main.ViewState
import app.model.FavouriteItem
import app.model.HistoryItem
import app.model.Language
import app.model.WordPackItem
import app.suggestion.SuggestionItem
import app.suggestion.SuggestionAdapter
import base.BaseFragment
import listeners.FragmentTouchListener
import ui.swipe.TouchInterceptor

class MainFragment : BaseFragment(), MainListAdapter.WordListAdapterStateListener,
    SuggestionAdapter.Listener {

    companion object {
        const val DEFAULT_FLAGS = 0

        // Collects all shown views under the screen point (x, y), deepest first
        fun findViewsAt(group: ViewGroup, x: Float, y: Float, views: ArrayList<View>) {
            val location = IntArray(2)
            val count = group.childCount
            for (i in 0 until count) {
                val child = group.getChildAt(i)
                child.getLocationOnScreen(location)
                val left = location[0]
                val right = left + child.width
                val top = location[1]
                val bottom = top + child.height
                // Bounds are inclusive on all four sides, so a point on a child's edge counts as
                // inside it.
                if (child.isShown && x >= left && x <= right && y >= top && y <= bottom) {
                    // Inserting at index 0 puts each later hit ahead of earlier ones. If group A
                    // holds B and the point lies inside both, A is added first and then B, giving
                    // [B, A].
                    views.add(0, child)
                }
                // The recursion also visits groups that do not contain the point, so a child drawn
                // outside its parent's bounds can still be found.
                if (child is ViewGroup)
                    findViewsAt(child, x, y, views)
            }
        }
    }

    /**
     * Assigned in onCreateView, so it must not be touched before the view exists, for example from
     * onCreate's back callback before inflation.
     */
    lateinit var binding: MainFragmentBindingBase
    /**
     * Starts as HOME in onCreate and is changed only through the state switches and the restore in
     * onActivityCreated.
     */
    lateinit var viewState: ViewState

    /**
     * Stays null until something assigns it. switchToTyping skips the suggestion reset while it is
     * null.
     */
    var suggestionAdapter: SuggestionAdapter? = null

    var startX: Float = 0f
    var startY: Float = 0f
    var hasPendingState = false

    val viewModel: MainViewModel by viewModel()

    /**
     * Adapter for the history list. This fragment is its state listener, so item clicks and
     * favourite toggles come back to onItemClick and onFavoriteToggled.
     */
    private val resultsAdapter: MainListAdapter = MainListAdapter(this)

    /**
     * Cleared when a word is opened from an argument or brought back from typing, and set again by
     * showHomeState and switchToTyping. The restore reads it to decide whether WORD overrides the
     * saved state.
     */
    private var showingInput = true

    val retainState = true
    var isFirstResume = true

    // False only while a restored word is delivered again: MainFragmentObserver then re-arms it
    // instead of switching the state, which the restore has set already.
    @JvmField
    var wordObserved = true

    /**
     * The state active before the latest switch. onTypingBack returns to it.
     */
    private var previousState: ViewState = ViewState.HOME

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.d("myLogs", "onActivityCreated MainFragment")

        super.onActivityCreated(savedInstanceState)

        // Each key read here is cleared after use, so an argument is acted on once even if this
        // callback runs again for the same back-stack entry.
        findNavController().getBackStackEntry(R.id.mainFragment).savedStateHandle.apply {
            get<Int>("MAIN_FRAGMENT_SET_LAST_HISTORY_ID")?.let {
                Log.d("save_state_log", "on setting last history id == " + it)
                set("MAIN_FRAGMENT_SET_LAST_HISTORY_ID", null)
            }

            // A word argument is the pair (name, language code). single throws unless exactly one
            // Language has that code.
            get<Pair<String, String>>("MAIN_FRAGMENT_SET_WORD_ARG")?.let {
                Log.d("save_state_log", "on getting word == " + it.first)
                // Jumps to the end of the motion scene and marks the input as hidden before
                // switchToWord, so a later restore treats the screen as WORD.
                binding.motionLayout.transitionToEnd()
                showingInput = false
                switchToWord()
                viewModel.getWord(it.first, Language.values().single { lang -> lang.code == it.second })
                set("MAIN_FRAGMENT_SET_WORD_ARG", null)
            } ?: run {
                get<ViewState>("MAIN_FRAGMENT_SAVED_STATE")?.let { state ->
                        Log.d("save_state_log", "on restoring state == " + state)
                        // While showingInput is cleared (a word opened here and not left since),
                        // the restored state is WORD.
                        viewState = if (showingInput) state else ViewState.WORD
                    if (viewState == ViewState.WORD) {
                        // The word is rebuilt only when the restored state is WORD and onPause
                        // stored a word. Otherwise wordResult keeps whatever the view model holds.
                        get<SerializableWordPack>("MAIN_FRAGMENT_CURRENT_WORD")?.let { wp ->
                            val word = wp.let {
                                WordPackItem(
                                    Language.values().single { lang -> lang.code == wp.lang },
                                    it.name,
                                    it.html,
                                    it.reverseWord,
                                    it.ttsWord,
                                    it.historyId,
                                    wp.isAtFavourites
                                )
                            }
                            binding.motionLayout.transitionToEnd()
                            wordObserved = false
                            // The value is set before the observers below are registered, so the
                            // wordResult observer receives it on its first delivery.
                            viewModel.wordResult.value = word
                            Log.d("save_state_log", "on restoring state current word == " + word.name)
                        }
                    }
                    set("MAIN_FRAGMENT_SAVED_STATE", null)
                    Log.d("save_state_log", "viewState = $viewState")
                    Log.d("save_state_log", "MotionLayout.currentState = ${resources.getResourceName(binding.motionLayout.currentState)}")
                }
                get<Boolean>("MAIN_FRAGMENT_SERBIAN_LATIN_CHANGED_ARG")?.let {
                    Log.d("save_state_log", "on serbian latin changed == " + it)
                    // On HOME nothing is reloaded. In the other states the current word is fetched
                    // again with the same name and language.
                    if (viewState != ViewState.HOME) {
                        viewModel.wordResult.value?.let { word -> viewModel.getWord(word.name, word.lang) }
                    }
                    set("MAIN_FRAGMENT_SERBIAN_LATIN_CHANGED_ARG", null)
                }
            }
        }

        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again on the next view.
        viewModel.swapLanguageEvent.observe(viewLifecycleOwner, TranslateObserver(this))
        viewModel.languageSwappedEvent.observe(viewLifecycleOwner, LanguageChangeObserver(this))
        viewModel.prevWord.observe(viewLifecycleOwner, MainFragmentObserver2(this, 0))
        viewModel.wordResult.observe(viewLifecycleOwner, MainFragmentObserver(this, 1))
        viewModel.hintWords.observe(viewLifecycleOwner, MainFragmentObserver2(this, 1))
        viewModel.historyList.observe(viewLifecycleOwner, MainFragmentObserver(this, 2))
        viewModel.openSettingsEvent.observe(viewLifecycleOwner, SettingsNavObserver(this))
        viewModel.openFavouritesEvent.observe(viewLifecycleOwner, FavouritesNavObserver(this))
        viewModel.openHistoryEvent.observe(viewLifecycleOwner, HistoryNavObserver(this))
        viewModel.showMigrationEvent.observe(viewLifecycleOwner, MainFragmentObserver2(this, 2))
        viewModel.hideMigrationEvent.observe(viewLifecycleOwner, MainFragmentObserver(this, 3))
        viewModel.clearSearchEvent.observe(viewLifecycleOwner, ClearInputObserver(this))
        viewModel.errorMessage.observe(viewLifecycleOwner, MainFragmentObserver2(this, 3))
        viewModel.showContentEvent.observe(viewLifecycleOwner, MainFragmentObserver(this, 4))
        viewModel.speechDoneEvent.observe(viewLifecycleOwner, MainFragmentObserver2(this, 4))
        viewModel.speechStartEvent.observe(viewLifecycleOwner, MainFragmentObserver2(this, 5))

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Log.d("myLogs", "onAttach MainFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("myLogs", "onCreate MainFragment")
        super.onCreate(savedInstanceState)

        viewState = ViewState.HOME
        // The callback is tied to the fragment's lifecycle and starts enabled, so it handles every
        // back press while this fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            Log.d("transit", "onCreate onBackPressedDispatcher viewState=$viewState")
            Log.d("transit", "### onTransitionChange progress = " + binding.motionLayout.progress)
            when {
                viewState == ViewState.HOME -> {
                    // On HOME the activity finishes only when the motion progress is exactly 0 or
                    // 1. A back press in mid-transition is consumed and does nothing.
                    if (binding.motionLayout.progress == 0.0f) {
                        requireActivity().finish()
                    } else if (binding.motionLayout.progress == 1.0f) {
                        requireActivity().finish()
                    }
                }
                viewState == ViewState.TYPING -> {
                    onTypingBack()
                }
                else -> {
                    // Any state other than HOME and TYPING, for example WORD, returns to HOME.
                    showHomeState()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("myLogs", "onCreateView MainFragment")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        binding.viewModel = viewModel
        // Setting the view's lifecycle owner lets bound LiveData expressions in the layout update
        // while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroy() {
        Log.d("myLogs", "onDestroy MainFragment")
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("myLogs", "onDetach MainFragment")
    }

    override fun onPause() {
        Log.d("myLogs", "onPause MainFragment")
        super.onPause()

        hideKeyboard()
        viewModel.also {
            // Stores the current language in settings. onViewCreated reads it back and posts it if
            // it differs from the view model's value.
            it.settingsInteractor.setLanguage(viewModel.getLanguage())
            Log.d("myLogs", "onPause MainFragment saveLanguage: ${viewModel.getLanguage()}")
        }
        Log.d("myLogs", "onPause MainFragment savedStateHandle viewState=${viewState}")
        // When no word is loaded, null is stored under the current-word key, so a later WORD
        // restore finds nothing to rebuild.
        findNavController().getBackStackEntry(R.id.mainFragment).savedStateHandle.apply {
            set("MAIN_FRAGMENT_SAVED_STATE", viewState)
            Log.d("myLogs", "onPause MainFragment savedStateHandle wordPack=${viewModel.wordResult.value?.name}")
            set("MAIN_FRAGMENT_CURRENT_WORD", viewModel.wordResult.value?.let { word ->
                SerializableWordPack(word)
            })
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel.language.observe(viewLifecycleOwner, MainFragmentObserver(this, 0))
        viewModel.firstLaunchEvent.observe(viewLifecycleOwner, HelpNavObserver(this))
        // The value is posted rather than set, so it reaches observers on a later main-thread pass
        // and not during this call.
        viewModel.settingsInteractor.getLanguage().apply {
            if (viewModel.getLanguage() != this) {
                viewModel.language.postValue(this)
            }
        }
        updateLanguageLabels()

        binding.apply {
            rootLayout.setOnTouchListener(FragmentTouchListener(this@MainFragment, 1))
            motionLayout.setOnTouchListener(FragmentTouchListener(this@MainFragment, 1))
            searchEdit.setOnTouchListener(FragmentTouchListener(this@MainFragment, 1))
            webView.setOnTouchListener(FragmentTouchListener(this@MainFragment, 1))
            historyList.setOnTouchListener(FragmentTouchListener(this@MainFragment, 1))
            // The history RecyclerView shows resultsAdapter.
            historyList.adapter = resultsAdapter

            historyList.addOnItemTouchListener(TouchInterceptor(this@MainFragment.context))

            searchEdit.apply {
                onFocusChangeListener = FocusChangeListener(this@MainFragment)

                setOnKeyListener(KeyEnterListener(this@MainFragment))

                addTextChangedListener(SearchTextWatcher(this@MainFragment, this))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            webView.apply {
                setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET)
                // A transparent background lets the layout behind show through.
                setBackgroundColor(Color.TRANSPARENT)
                setOverScrollMode(View.OVER_SCROLL_NEVER)
                settings.apply {
                    setLoadWithOverviewMode(true)
                    setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
                    // Images still load automatically, but not ones fetched over the network.
                    setBlockNetworkImage(true)
                    setLoadsImagesAutomatically(true)
                    setGeolocationEnabled(false)
                    setNeedInitialFocus(false)
                    setSupportZoom(false)
                    // The system font scale is applied to a 16 base size and truncated. A scale of
                    // 1.3 gives 20.8, which becomes 20.
                    setDefaultFontSize((16f * binding.root.context.applicationContext.resources.configuration.fontScale).toInt())
                }
            }

        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after the framework restores the view's state, so any restored search text is
        // replaced by an empty field.
        binding.searchEdit.setText("")
    }

    override fun hideSuggestions() {
        binding.suggestionList.visibility = View.GONE
    }

    override fun showSuggestions() {
        // Suggestions appear only on HOME. In other states the call leaves them as they are.
        if (viewState == ViewState.HOME) {
            binding.suggestionList.visibility = View.VISIBLE
        }
    }

    override fun onItemClick(item: HistoryItem) {
        Log.d("main_list_tag", "on item click in Fragment")
        // Uses the language stored with the history item, not the current direction.
        viewModel.getWord(item.word, item.lang)
    }

    fun clearDefinition() {
        // Replaces the shown definition with an empty page.
        binding.webView.loadUrl("about:blank")
    }

    /**
     * Covers the share button and both language labels.
     */
    fun setControlsEnabled(enabled: Boolean) {
        binding.shareButton.isEnabled = enabled
        binding.wordText.isEnabled = enabled
        binding.typeText.isEnabled = enabled
    }

    override fun onSuggestionSelected(suggestion: SuggestionItem) {
        // Unlike onItemClick, this uses the view model's current language.
        viewModel.getWord(suggestion.word, viewModel.getLanguage())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showHomeState() {
        binding.motionLayout.transitionToState(R.id.home)

        val hint = getString(R.string.main_input_hint)
        binding.searchEdit.apply {
            setHint(hint)
            setText("")
        }
        // Rebinds the whole history list.
        resultsAdapter.notifyDataSetChanged()
        // The latest history entry (the first of the newest-first list) becomes prevWord whenever
        // there is one. prevWordId is cleared either way.
        if (!viewModel.historyList.value.isNullOrEmpty()) {
            val lastWord = viewModel.historyList.value!!.first()
            // postValue delivers the value later on the main thread.
            viewModel.prevWord.postValue(lastWord)
        }
        viewModel.prevWordId = null
        previousState = viewState
        // Save the old state before overwriting it, so previousState reflects the state being
        // left.
        viewState = ViewState.HOME
        showingInput = true
        setControlsEnabled(true)
    }


    override fun onFavoriteToggled(item: HistoryItem) {
        // The flag on the item decides the direction: an item already in favourites is removed,
        // any other item is added.
        if (item.isAtFavourites) viewModel.deleteFromFavourites(FavouriteItem(item.word, item.lang, item.value))
        else viewModel.addToFavourites(FavouriteItem(item.word, item.lang, item.value))
    }

    fun onTypingBack() {
        Log.d("myLogs", "### viewState = $viewState")
        Log.d("myLogs", "### prevState = $previousState")
        // From HOME, the screen first goes to the temp state. The when below then calls
        // showHomeState, which moves on to home.
        if (viewState == ViewState.TYPING && previousState == ViewState.HOME) {
            binding.motionLayout.transitionToState(R.id.temp)
        } else if (viewState == ViewState.TYPING && (previousState == ViewState.WORD || previousState == ViewState.TYPING)) {
            // When text remains and a word is loaded, the field shows that word's name and the
            // word is fetched again. The return skips the when below.
            if (!binding.searchEdit.text.toString().isBlank()) {
                var word = viewModel.wordResult.value
                if (word != null) {
                    binding.searchEdit.setText(word.name)
                    showingInput = false
                    switchToWord()
                    viewModel.getWord(word.name, word.lang)
                    return
                } else {
                    // With no word to return to, previousState is forced to HOME, so the when
                    // below ends in showHomeState.
                    previousState = ViewState.HOME
                    binding.motionLayout.transitionToState(R.id.temp)
                }
            } else {
                // With an empty field, switchToTyping records TYPING as previousState, so the when
                // below calls switchToTyping again and the state stays TYPING.
                switchToTyping()
                binding.motionLayout.transitionToState(R.id.temp)
            }
        }
        // This also runs when viewState is not TYPING, applying previousState without the checks
        // above.
        when (previousState) {
            ViewState.HOME -> showHomeState()
            ViewState.WORD -> {
                switchToWord()
            }
            ViewState.TYPING -> {
                switchToTyping()
            }
        }
    }

    fun updateLanguageLabels() {
        // The first label shows the current language and the second shows the other one.
        if (viewModel.getLanguage() == Language.Serbian) {
            binding.wordText.text = resources.getText(R.string.main_srbLang)
            binding.typeText.text = resources.getText(R.string.main_rusLang)
        } else {
            binding.wordText.text = resources.getText(R.string.main_rusLang)
            binding.typeText.text = resources.getText(R.string.main_srbLang)
        }
    }

    fun switchToTyping() {
        binding.motionLayout.transitionToState(R.id.input)
        // The suggestion items are emptied before new hints are requested, so suggestions from the
        // previous text are not left on screen.
        suggestionAdapter?.let {
            it.items.clear()
            it.update()
            it.refresh()
        }
        val text: Editable? = binding.searchEdit.text
        // The current text is sent even when it is empty.
        viewModel.getHintWords(text.toString())
        // The typing hint shows only while the field is blank, so it never sits beside typed text.
        binding.searchEdit.setHint(if (text.toString().isBlank()) getString(R.string.main_input_typing_hint) else "")
        viewModel.prevWordId = null
        previousState = viewState
        viewState = ViewState.TYPING
        showingInput = true
    }

    fun switchToWord() {
        // Hiding the keyboard and clearing focus keeps the search field from holding input while a
        // word is shown.
        hideKeyboard()
        binding.motionLayout.transitionToState(R.id.word)
        binding.searchEdit.clearFocus()
        previousState = viewState
        viewState = ViewState.WORD
    }

    fun onSearchFocused() {
        // The guard keeps a repeated focus from running switchToTyping again. A second run would
        // overwrite previousState with TYPING and lose the state that typing started from.
        if (viewState != ViewState.TYPING) switchToTyping()
    }

    fun onSearchUnfocused() = hideKeyboard()

    // The field lost its focus with nothing typed: back to the state before typing.
    fun onSearchCleared() {
        if (viewState == ViewState.TYPING) onTypingBack()
    }
}
