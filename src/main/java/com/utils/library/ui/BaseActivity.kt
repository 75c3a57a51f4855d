package com.utils.library.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.utils.library.R
import com.utils.library.viewmodel.BaseViewModel

/**
 * A screen whose views come from a view binding and whose state lives in a view model.
 * Subclasses name both and set the screen up in initView.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), View.OnClickListener {

    lateinit var mBind: VB
    lateinit var mViewModel: VM

    abstract fun createViewBinding(): VB

    abstract fun getViewModelClass(): Class<VM>

    abstract fun initView(bundle: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind = createViewBinding()
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        setContentView(mBind.root)
        initView(savedInstanceState)
    }

    fun setClickViews(vararg views: View) {
        views.forEach { it.setOnClickListener(this) }
    }

    fun getToolbar(): View = findViewById(R.id.toolbar)
}
