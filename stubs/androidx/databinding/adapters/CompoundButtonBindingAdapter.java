// Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter (data binding adapters, not served by Maven Central).
package androidx.databinding.adapters;

import android.widget.CompoundButton;

/** Static setter the binding classes call for android:checked. */
public class CompoundButtonBindingAdapter {
    /** Changes the checked state only when it differs, so no change listener fires needlessly. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
