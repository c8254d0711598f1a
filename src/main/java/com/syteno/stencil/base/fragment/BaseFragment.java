package com.syteno.stencil.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the module fragments; its toString names the page (used as the fragment's tag).
 */
public class BaseFragment extends Fragment {

    public String getPageName() {
        return getClass().getSimpleName();
    }
}
