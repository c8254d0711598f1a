package com.tuya.smart.homepage.security

import android.app.Activity
import android.content.Context
import com.tuya.smart.homepage.security.api.SecurityContract

/**
 * Hands the presenter's view calls to the fragment when it implements the view contract; without
 * one, the calls do nothing and the activity is the context's when it is one.
 */
@Suppress("UNCHECKED_CAST")
class ViewDecorator(private val ctx: Context, delegateView: SecurityContract.View<*>?) :
    SecurityContract.View<SecurityContract.Presenter> {

    /**
     * Null when no fragment view is given; the calls below then do nothing.
     */
    private val delegate = delegateView as SecurityContract.View<SecurityContract.Presenter>?

    override fun setPresenter(presenter: SecurityContract.Presenter) {
        delegate?.setPresenter(presenter)
    }

    /**
     * With no delegate the home tab counts as selected, so callers gated on it still go ahead.
     */
    override fun doesHomeTabSelected(): Boolean = delegate?.doesHomeTabSelected() ?: true

    /**
     * Falls back to the context when it is an Activity; otherwise returns null.
     */
    override fun activity(): Activity? = delegate?.activity() ?: (ctx as? Activity)

    override fun showSecurityEntrance() {
        delegate?.showSecurityEntrance()
    }

    override fun hideSecurityEntrance() {
        delegate?.hideSecurityEntrance()
    }
}
