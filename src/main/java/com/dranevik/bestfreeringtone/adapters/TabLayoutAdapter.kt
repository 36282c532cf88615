package com.dranevik.bestfreeringtone.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The caller supplies one fragment of each page's class; the page count is the list size, and
 * each page made gets a new fragment of its class.
 */
class TabLayoutAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle,private val arrFragments: ArrayList<Fragment>): FragmentStateAdapter(fragmentManager,lifecycle) {
    override fun getItemCount(): Int {
        return arrFragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return arrFragments[position].javaClass.getDeclaredConstructor().newInstance()
    }
}
