// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data binding adapters, not served by Maven Central).
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** Static setters the binding classes call for android:text. */
public class TextViewBindingAdapter {
    /** Sets the text unless the view already shows the same characters (keeps cursor and spans). */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
