// Stand-in for the vendor's split-bundle panel service (not served by the registry): the result of linking a
// panel's files into a host's folder.
package com.tuya.smart.panelsplitcaller.api;

public interface SymlinkCallback {
    void onSuccess();

    void onFailed(int code);
}
