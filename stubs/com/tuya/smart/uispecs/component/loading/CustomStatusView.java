// Stand-in for the vendor's UI-spec library (not served by the registry): the loading / success status
// mark, as a plain view that records its state.
package com.tuya.smart.uispecs.component.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CustomStatusView extends View {
    private boolean success;

    public CustomStatusView(Context context) {
        super(context);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadSuccess() {
        success = true;
        invalidate();
    }

    public boolean isSuccess() {
        return success;
    }
}
