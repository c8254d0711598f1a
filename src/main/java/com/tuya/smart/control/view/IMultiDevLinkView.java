package com.tuya.smart.control.view;

/** The multi-control screen (one page per switch). */
public interface IMultiDevLinkView {
    void notifyFragmentAdapter();

    /**
     * position is the index of the switch page now shown.
     */
    void currentPosition(int position);
}
