package com.bratetra.fish.ui.fragment

import android.support.v4.app.Fragment

/**
 * The pager's second page, behind the "mine" tab of MainActivity.
 */
class MyFragment : Fragment()
