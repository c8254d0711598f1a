// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.bridge;

/** A JS callback handed to a native module method; invoke() sends the arguments back to JS. */
public interface Callback {
    void invoke(Object... args);
}
