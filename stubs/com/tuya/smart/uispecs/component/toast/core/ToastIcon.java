// Stand-in for the vendor's UI-spec library (not served by the registry): the icon a TYToast shows.
package com.tuya.smart.uispecs.component.toast.core;

public enum ToastIcon {
    RIGHT, WRONG, WARNING
}
