// Stand-in for XXPermissions (JitPack only): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the asked permissions were granted; all is true when every one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Some of the asked permissions were denied; never is true when the user chose "don't ask again". */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
