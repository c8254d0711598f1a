// Stand-in for the smart-home platform's dynamic resource API (com.tuya.android.dynamic_resource_api, not
// served): rewrites a view of a given type as it is inflated, from its XML attributes.
package com.tuya.android.dynamic_resource_api;

import android.util.AttributeSet;
import android.view.View;

public interface ViewAttributesTransformer {
    Class<? extends View> getViewType();

    View transform(View view, AttributeSet attrs);
}
