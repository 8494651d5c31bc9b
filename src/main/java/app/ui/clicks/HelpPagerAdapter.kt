/*
 * Turns a list of help pages into pager fragments: createFragment puts each page into the new
 * fragment's arguments, and the fragment reads it back in onCreateView to fill the title,
 * description and image.
 */
package app.ui.clicks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.ListItemBindingBase

/**
 * The help pages of HelpContainerFragment's pager, one fragment each.
 */
class HelpPagerAdapter(private val pages: List<HelpPage>, fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = pages.size

    /**
     * The page goes in arguments rather than a constructor value, so it survives the fragment
     * being recreated from its saved state.
     */
    override fun createFragment(position: Int): Fragment =
        HelpPageFragment().apply { arguments = Bundle().apply { putSerializable(PAGE, pages[position]) } }

    class HelpPageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = ListItemBindingBase.inflate(inflater, container, false)
            // requireArguments throws for a fragment not built by createFragment.
            val page = requireArguments().getSerializable(PAGE) as HelpPage
            // A missing title or image is set to GONE, so it takes no space on the page.
            binding.titleText.visibility = if (page.title == null) View.GONE else View.VISIBLE
            page.title?.let { binding.titleText.setText(it) }
            binding.descriptionText.setText(page.description)
            binding.itemImage.visibility = if (page.image == null) View.GONE else View.VISIBLE
            page.image?.let { binding.itemImage.setImageResource(it) }
            return binding.root
        }
    }

    private companion object {
        const val PAGE = "page"
    }
}
