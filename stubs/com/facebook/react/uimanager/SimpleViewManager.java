// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager for a view with no children. */
public abstract class SimpleViewManager<T extends View> extends BaseViewManager<T> {
}
