/*
 * Gives the main ViewPager two fixed fragments, HomeFragment at position 0 and MyFragment at 1.
 * The same instances are created once and returned on every request.
 */
package com.calneto.money

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.bratetra.fish.ui.fragment.HomeFragment
import com.bratetra.fish.ui.fragment.MyFragment

class MainViewPagerAdapter(val fm: FragmentManager) :FragmentPagerAdapter(fm){

    private val mFragments = arrayOf<Fragment>(HomeFragment(), MyFragment())

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int = mFragments.size
}
