/*
 * Shows the search history list, wires HistoryAdapter to HistoryViewModel, and acts as listener
 * for both. A swipe removes the row at once and shows an undo snackbar. While that snackbar is
 * visible, the entry is the view model's pendingRemoval. It is removed from storage when the
 * snackbar is dismissed or when deleteSelected runs. Choosing a word and pausing both pass values
 * back to the main fragment through its back stack entry's savedStateHandle. LiveData observers on
 * the view lifecycle drive the list, the search and the clear-all dialog.
 */
package com.dalraro.recnik_android.ui.lists.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import ui.clicks.ItemClickListener
import com.google.android.material.snackbar.Snackbar
import com.dalraro.recnik_android.R
import app.model.FavouriteItem
import app.model.HistoryItem
import app.databinding.ListFragmentBindingBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.ClearInputLambda
import listeners.FragmentTouchListener
import listeners.HistoryListLambda
import listeners.HistorySearchLambda
import observers.SearchObserver
import observers.StringObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.clicks.BaseListFragment
import ui.styleErrorText
import ui.swipe.SwipeCallback

class HistoryFragment : BaseListFragment(), HistoryAdapter.HistoryListener {

  /**
   * lazy builds one adapter per fragment instance, and each newly created view reuses it.
   */
  val adapter: HistoryAdapter by lazy { HistoryAdapter(this) }
  private val viewModelDelegate by viewModel<HistoryViewModel>()
  val viewModel: HistoryViewModel get() = viewModelDelegate

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This is set in onCreate, before any view exists, so calls such as onDataChanged from
    // deleteSelected reach this fragment.
    viewModel.listener = this
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = ListFragmentBindingBase.inflate(inflater, container, false)
    binding.viewModel = viewModel
    // Using viewLifecycleOwner makes binding observers stop when the view is destroyed, even if
    // the fragment stays.
    binding.lifecycleOwner = viewLifecycleOwner
    with(binding.recyclerView) {
      adapter = this@HistoryFragment.adapter
      addItemDecoration(
        DividerItemDecoration(
          requireContext(),
          DividerItemDecoration.VERTICAL
        )
      )
    }
    binding.headerText.text = getString(R.string.history_title)
    // The adapter is the swipe listener, so a swipe on a row ends in HistoryAdapter.onSwiped.
    ItemTouchHelper(SwipeCallback(adapter)).attachToRecyclerView(binding.recyclerView)
    return binding.root
  }

  override fun onPause() {
    // getBackStackEntry throws IllegalArgumentException if mainFragment is not on the back stack.
    // The stored id is null when the list is empty or not loaded yet.
    findNavController()
      .getBackStackEntry(R.id.mainFragment)
      .savedStateHandle
      .set(
        "MAIN_FRAGMENT_SET_LAST_HISTORY_ID",
        viewModel.items.value?.lastOrNull()?.historyId
      )
    super.onPause()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    requireView().apply {
      // An elevation of 100 draws this view above siblings with lower elevation.
      ViewCompat.setElevation(this, 100f)
    }
    binding.recyclerView.setOnTouchListener(FragmentTouchListener(this, 0))
    viewModel.items.observe(viewLifecycleOwner, StringObserver(1, HistoryListLambda(this)))
    viewModel.searchEvent.observe(
      viewLifecycleOwner,
      SearchObserver(2, HistorySearchLambda(this))
    )
    viewModel.clearEvent.observe(
      viewLifecycleOwner,
      StringObserver(2) { showDeleteAllDialog() }
    )
  }

  override fun onEmpty() {
    binding.coordinatorLayout.visibility = View.GONE
    binding.noItemsText.visibility = View.VISIBLE
    binding.clearImage.visibility = View.GONE
  }

  override fun onNotEmpty() {
    binding.coordinatorLayout.visibility = View.VISIBLE
    binding.noItemsText.visibility = View.GONE
    binding.clearImage.visibility = View.VISIBLE
  }

  override fun onWordClick(item: HistoryItem) {
    // The word and its language code go to the main fragment's saved state before popping back, so
    // they are waiting there when it resumes.
    findNavController()
      .getBackStackEntry(R.id.mainFragment)
      .savedStateHandle
      .set(
        "MAIN_FRAGMENT_SET_WORD_ARG",
        Pair(item.word, item.lang.code)
      )
    findNavController().popBackStack()
  }

  override fun onAddFavourite(item: FavouriteItem) {
    with(viewModel) {
      // With no dispatcher given, this runs on viewModelScope's main dispatcher and ends if the
      // view model is cleared.
      viewModelScope.launch { favouritesInteractor.addFavourite(item) }
    }
  }

  override fun deleteAll() {
    with(viewModel) {
      // Unlike the single removals below, clearing all history runs on IO and is cancelled with
      // the view model.
      viewModelScope.launch(Dispatchers.IO) { historyInteractor.clearHistory() }
    }
  }

  override fun getDeleteAllTitle(): String {
    return getString(R.string.deleteAll_deleteHistory_header)
  }

  override fun onRemoveFavourite(item: FavouriteItem) {
    with(viewModel) {
      viewModelScope.launch { favouritesInteractor.removeFavourite(item) }
    }
  }

  /**
   * The row is already gone from the adapter at this point. Storage changes only once the removal
   * is committed through pendingRemoval.
   */
  override fun onItemRemoved(removed: HistoryAdapter.RemovedItem) {
    val name: String = removed.item.word
    val snackbar = Snackbar.make(
      binding.searchLayout,
      resources.getString(R.string.list_item_removed, name), Snackbar.LENGTH_SHORT
    )
    snackbar.setAction(
      getString(R.string.list_restore_btn),
      ItemClickListener(this, 3, removed)
    )
    snackbar.addCallback(object : Snackbar.Callback() {
      // The removal is committed once the undo snackbar is gone
      override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // If deleteSelected has already committed the removal, pendingRemoval is null and nothing
        // is removed a second time.
        viewModel.pendingRemoval?.apply {
          // Cleared before the removal starts, so a newer pending removal is not cleared with it.
          viewModel.pendingRemoval = null
          // GlobalScope keeps the removal running after this fragment and its view model are gone.
          GlobalScope.launch {
            viewModel.historyInteractor.removeFromHistory(item)
          }
        }
      }

      override fun onShown(transientBottomBar: Snackbar?) {
        // pendingRemoval is set only once the snackbar appears, so a removal whose snackbar never
        // shows is not committed by onDismissed.
        viewModel.pendingRemoval = removed
      }
    })
    styleErrorText(snackbar)
    snackbar.show()
  }
}
