package com.valvotra.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvotra.common.state.Loading
import com.valvotra.common.strategy.CommonUIStrategy
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Base of the app's fragments: the view is layoutId(); initView() then initData() run once it is
 * created. The ToastHelper part is the host window's CommonUIStrategy from Koin.
 */
abstract class BaseFragment : Fragment(), ToastHelper {

    /**
     * Lazy, so first use must come while attached: requireActivity throws otherwise.
     */
    private val uiStrategy: CommonUIStrategy by inject { parametersOf(requireActivity()) }

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun initData()

    /**
     * attachToRoot false: the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so after a back-stack return initView and initData run
        // again.
        initView()
        initData()
    }

    override fun showLoading(loadingState: Loading) = uiStrategy.showLoading(loadingState)

    override fun dismissLoading() = uiStrategy.dismissLoading()

    override fun toast(message: String?, resId: Int) = uiStrategy.toast(message, resId)

    override fun logout() = uiStrategy.logout()

    override fun goToMain() = uiStrategy.goToMain()
}
