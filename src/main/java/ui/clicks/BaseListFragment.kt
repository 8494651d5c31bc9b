package ui.clicks

import android.annotation.SuppressLint
import androidx.navigation.fragment.findNavController
import app.databinding.ListFragmentBindingBase
import base.BaseFragment
import com.dalraro.recnik_android.R
import ui.createAlertDialog

/**
 * A list screen (history, favourites) over the list layout; its view model reports to it.
 */
abstract class BaseListFragment : BaseFragment(), ListViewModel.Listener {

    lateinit var binding: ListFragmentBindingBase

    /** Deletes every item of the list. */
    abstract fun deleteAll()

    /** The question the delete-all confirmation asks. */
    abstract fun getDeleteAllTitle(): String

    /** Asks getDeleteAllTitle(); yes runs deleteAll(). */
    fun showDeleteAllDialog() {
        requireContext().createAlertDialog(getDeleteAllTitle(), getString(R.string.deleteAll_ok)) { _, _ ->
            deleteAll()
        }
    }

    open fun navigateBack() {
        hideKeyboard()
        findNavController().navigateUp()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataChanged() {
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onHidden() = navigateBack()
}
