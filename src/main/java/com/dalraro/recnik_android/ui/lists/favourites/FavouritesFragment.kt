/*
 * Favourites list screen. It fills a FavouritesAdapter from the view model's items LiveData and
 * acts as the adapter's listener. Removing a row calls onItemRemoved, which shows a snackbar. The
 * snackbar's onShown stores the removal in viewModel.selectedItem, and its onDismissed deletes
 * that stored item through the view model. Choosing a word hands it to the previous back stack
 * entry and pops back. showEmptyState and showList toggle between the list and the empty message.
 */
package com.dalraro.recnik_android.ui.lists.favourites

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListFragmentBindingBase
import app.model.FavouriteItem
import app.ui.clicks.ActionClickListener
import com.google.android.material.snackbar.Snackbar
import com.dalraro.recnik_android.R
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesAdapter.FavouritesListener
import com.dalraro.recnik_android.ui.lists.favourites.FavouritesAdapter.RemovedItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.clicks.BaseListFragment
import ui.createAlertDialog
import ui.favourites.FavouritesTouchListener
import ui.styleErrorText

class FavouritesFragment: BaseListFragment(), FavouritesListener {

    /**
     * Lazy so the adapter gets this fragment as its listener only when first used.
     */
    val adapter: FavouritesAdapter by lazy { FavouritesAdapter(this) }
    val viewModel: FavouritesViewModel by viewModel()

    private val swipeCallback = object: ItemTouchHelper.SimpleCallback(
        0, 0) {
        override fun onMove(recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder): Boolean {
            return true
        }

        // Removes the row at the swiped holder's adapter position, which starts the snackbar flow
        // in onItemRemoved.
        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder, direction: Int) {
            adapter.removeItem(viewHolder.bindingAdapterPosition)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lets the view model call back into this fragment as its listener.
        viewModel.listener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ListFragmentBindingBase.inflate(
            inflater, container, false)
        binding.apply bindings@{
            this@bindings.viewModel = this@FavouritesFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            recyclerView.apply {
                adapter = this@FavouritesFragment.adapter
                addItemDecoration(
                        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            }
            headerText.text = getString(R.string.favourites_title)
            ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView)
        }
        return binding.root
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Raises this fragment's view to an elevation of 100f.
        ViewCompat.setElevation(requireView(), 100f)
        binding.recyclerView.setOnTouchListener(FavouritesTouchListener(this))
        // Each search event is passed on to updateList.
        viewModel.searchEvent.observe(viewLifecycleOwner, Observer { viewModel.updateList(it) })
        viewModel.items.observe(viewLifecycleOwner, Observer {
            // wasEmpty is read before the list is replaced, so showList runs only when going from
            // empty to non-empty. For example, 0 → 3 items calls it, but 3 → 5 does not.
            val wasEmpty = adapter.items.size == 0

            adapter.items.clear()
            adapter.items.addAll(it)
            adapter.notifyDataSetChanged()

            if (wasEmpty && it.size > 0) adapter.listener.showList()

            val isVisible = binding.coordinatorLayout.visibility != View.GONE
            // The empty state is applied only while the list container is not already GONE.
            if (it.size == 0 && isVisible) adapter.listener.showEmptyState()
        })

        viewModel.message.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrBlank()) {
                Log.d("favlogs", "message [${it}]")
                // The message is matched to an item by word. first throws if no item has that
                // word.
                adapter.listener.onWordSelected(adapter.items.first { item -> item.word == it })
            }
        })

        viewModel.clearEvent.observe(viewLifecycleOwner, Observer {
            val isVisible = binding.coordinatorLayout.visibility != View.GONE
            // The confirm dialog appears only while the list is visible; its positive button
            // deletes all favourites.
            if (isVisible) {
                requireContext().createAlertDialog(
                    header = getString(R.string.deleteAll_deleteFavor_header),
                    positive = getString(R.string.deleteAll_ok),
                    listener = { _: DialogInterface?, _: Int ->
                        viewModel.deleteAll()
                    })
            }
        })
    }


    override fun showEmptyState() {
        binding.apply {
            coordinatorLayout.visibility = View.GONE
            noItemsText.visibility = View.VISIBLE
            clearImage.visibility = View.GONE
        }
    }


    override fun showList() {
        binding.apply {
            coordinatorLayout.visibility = View.VISIBLE
            noItemsText.visibility = View.GONE
            clearImage.visibility = View.VISIBLE
        }
    }


    /**
     * Hides the keyboard before leaving so it does not stay open over the previous screen.
     */
    override fun navigateBack() {
        hideKeyboard()
        findNavController().navigateUp()
    }


    override fun deleteAll() {
        viewModel.deleteAll()
    }


    override fun getDeleteAllTitle(): String {
        return getString(R.string.deleteAll_deleteFavor_header)
    }

    // region Listener
    override fun onWordSelected(item: FavouriteItem) {
        // Writes a word and language-code pair into the previous entry's saved state under
        // MAIN_FRAGMENT_SET_WORD_ARG, then pops back to that entry.
        val navController = findNavController()
        navController.previousBackStackEntry?.apply {
            savedStateHandle.set(
                "MAIN_FRAGMENT_SET_WORD_ARG", Pair(item.word, item.lang.code))
        }
        navController.popBackStack()
    }

    override fun onItemRemoved(removed: RemovedItem) {
        Log.d("favlogs", "on notifyItemRemoved()")
        // The snackbar is anchored to searchLayout and lasts LENGTH_LONG. Its action gets the
        // removed item together with its old position.
        val title = requireContext().getString(R.string.list_item_removed, removed.item.word)
        val snackbar = Snackbar.make(binding.searchLayout, title, Snackbar.LENGTH_LONG)
        val action = ActionClickListener(this, 1, removed)
        snackbar.setAction(getString(R.string.list_restore_btn), action)
        snackbar.styleErrorText()

        // onDismissed does not check the event. Whatever the dismissal reason, deleteOne runs for
        // the selectedItem that onShown set, as long as it is non-null.
        val callback = object: Snackbar.Callback(){
            // called when the snackbar is dismissed
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                viewModel.apply {
                    selectedItem?.apply { deleteOne(item) }
                }
            }
            // called when the snackbar is shown
            override fun onShown(transientBottomBar: Snackbar?) {
                viewModel.selectedItem = removed
            }
        }
        snackbar.addCallback(callback)
        snackbar.show()
    }
    // endregion
}
