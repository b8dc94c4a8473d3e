package com.calneto.money

import android.os.Bundle
import android.support.v4.app.FragmentActivity

/**
 * Base of the app's activities: shows getContentRes() as the content view, then calls init().
 */
abstract class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before init(), so init() can already find the layout's views.
        setContentView(getContentRes())
        init()
    }

    abstract fun getContentRes(): Int

    abstract fun init()
}
