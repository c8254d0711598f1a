package com.tuya.smart.androidstandardpanel.defaultpanel.util;

import com.tuya.smart.androidstandardpanel.defaultpanel.presenter.DefaultPanelPresenter;

/** The presenter of the open default panel (the item views send their commands through it). */
public final class DefaultPanelManager {
    private static final DefaultPanelManager INSTANCE = new DefaultPanelManager();
    /**
     * The field is volatile, so a presenter registered on one thread is visible to rows reading it
     * on another.
     */
    private volatile DefaultPanelPresenter mPresenter;

    private DefaultPanelManager() {
    }

    public static DefaultPanelManager getInstance() {
        return INSTANCE;
    }

    public void register(DefaultPanelPresenter presenter) {
        // This replaces any earlier presenter; only the last one registered receives commands.
        mPresenter = presenter;
    }

    public DefaultPanelPresenter getPresenter() {
        return mPresenter;
    }
}
