// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.bridge.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** A queue thread over an Android Looper; exceptions in queued work go to the handler. */
public class MessageQueueThreadImpl implements MessageQueueThread {
    private final Handler mHandler;
    private final Looper mLooper;
    private final QueueThreadExceptionHandler mExceptionHandler;

    private MessageQueueThreadImpl(Looper looper, QueueThreadExceptionHandler exceptionHandler) {
        mLooper = looper;
        mHandler = new Handler(looper);
        mExceptionHandler = exceptionHandler;
    }

    public static MessageQueueThreadImpl create(MessageQueueThreadSpec spec, QueueThreadExceptionHandler exceptionHandler) {
        if (spec.getThreadType() == MessageQueueThreadSpec.ThreadType.MAIN_UI) {
            return new MessageQueueThreadImpl(Looper.getMainLooper(), exceptionHandler);
        }
        HandlerThread thread = new HandlerThread(spec.getName());
        thread.start();
        return new MessageQueueThreadImpl(thread.getLooper(), exceptionHandler);
    }

    @Override
    public void runOnQueue(final Runnable runnable) {
        mHandler.post(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                mExceptionHandler.handleException(e);
            }
        });
    }

    @Override
    public boolean isOnThread() {
        return mLooper.getThread() == Thread.currentThread();
    }

    @Override
    public void assertIsOnThread() {
        if (!isOnThread()) throw new AssertionError("Not on " + mLooper.getThread().getName());
    }

    /**
     * Returns without joining the looper's thread, unlike React Native's, which waits for it to
     * end.
     */
    @Override
    public void quitSynchronous() {
        if (mLooper != Looper.getMainLooper()) mLooper.quit();
    }

    public Looper getLooper() {
        return mLooper;
    }
}
