/*
 * Shows a five-page help pager with tab indicators and two click handlers. The tabs property
 * builds the page list when the fragment is constructed, and onCreateView inflates the layout and
 * stores it in binding. onViewCreated then builds the adapter from tabs and wires the ViewPager,
 * the TabLayout and the listeners. binding and adapter are lateinit, so onViewCreated relies on
 * onCreateView having set binding first.
 */
package com.dalraro.recnik_android.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.OnboardingBindingBase
import app.ui.clicks.ActionClickListener
import app.ui.clicks.HelpFragmentClickListener
import app.ui.clicks.HelpPage
import app.ui.clicks.HelpPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.dalraro.recnik_android.R

class HelpContainerFragment : Fragment() {

    lateinit var binding: OnboardingBindingBase
    lateinit var adapter: HelpPagerAdapter
    /**
     * Only the first page has a title and no drawable; the other four have a null title and a
     * drawable.
     */
    val tabs: List<HelpPage> = run {
    val first = HelpPage(R.string.help1_title, R.string.help1_description)
    val second = HelpPage(null, R.string.help2_description, R.drawable.help_2)
    val third = HelpPage(null, R.string.help3_description, R.drawable.help_3)
    val fourth = HelpPage(null, R.string.help4_description, R.drawable.help_4)
    val last = HelpPage(null, R.string.help5_description, R.drawable.help_5)
        listOf(first, second, third, fourth, last)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mBinding: OnboardingBindingBase = OnboardingBindingBase.inflate(
            inflater, container, false)
        binding = mBinding
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mBinding = binding

        adapter = HelpPagerAdapter(tabs, childFragmentManager, lifecycle)

        with(mBinding.viewPager) {
            // Keeps up to two pages on each side of the current one created.
            offscreenPageLimit = 2
            adapter = this@HelpContainerFragment.adapter
        }

        // The configure lambda is empty, so each page gets a plain tab with no text or icon, used
        // only as an indicator.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { _, _ -> }.attach()
        // Moves the tab indicator to the pager's current item with no offset, so the two start in
        // sync.
        mBinding.tabLayout.setScrollPosition(mBinding.viewPager.currentItem,0f,true, true)

        val actionClick = ActionClickListener(mBinding, 0, this)
        val fragmentClick = HelpFragmentClickListener(this)
        mBinding.nextButton.setOnClickListener(actionClick)
        mBinding.logoImage.setOnClickListener(fragmentClick)
    }

}
