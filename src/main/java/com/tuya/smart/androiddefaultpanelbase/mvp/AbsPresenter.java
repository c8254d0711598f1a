/*
 * Base for presenters that hold their view from attachView until detachView.
 */
package com.tuya.smart.androiddefaultpanelbase.mvp;

/** A presenter bound to its view. */
public abstract class AbsPresenter<V> {
    /**
     * Null before attachView and after detachView, so subclasses must check it before calling the
     * view.
     */
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
