// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.bridge.queue;

public class MessageQueueThreadSpec {
    public enum ThreadType { MAIN_UI, NEW_BACKGROUND }

    private final ThreadType mThreadType;
    private final String mName;

    private MessageQueueThreadSpec(ThreadType threadType, String name) {
        mThreadType = threadType;
        mName = name;
    }

    public static MessageQueueThreadSpec newBackgroundThreadSpec(String name) {
        return new MessageQueueThreadSpec(ThreadType.NEW_BACKGROUND, name);
    }

    public static MessageQueueThreadSpec mainThreadSpec() {
        return new MessageQueueThreadSpec(ThreadType.MAIN_UI, "main_ui");
    }

    public ThreadType getThreadType() {
        return mThreadType;
    }

    public String getName() {
        return mName;
    }
}
