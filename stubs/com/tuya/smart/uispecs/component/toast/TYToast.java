// Stand-in for the vendor's UI-spec library (not served by the registry): a toast with an icon, shown as a
// plain Android toast.
package com.tuya.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

import com.tuya.smart.uispecs.component.toast.core.ToastIcon;

public class TYToast {
    public static void showIcon(Context context, String text, ToastIcon icon) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
