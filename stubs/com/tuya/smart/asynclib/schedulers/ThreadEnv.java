// Stand-in for the smart-home vendor SDK (not served by the registry): the SDK's thread pools (io, computation) and the main-thread executor.
package com.tuya.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadEnv {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ExecutorService COMPUTATION = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor UI = MAIN::post;

    public static ExecutorService io() {
        return IO;
    }

    public static ExecutorService computation() {
        return COMPUTATION;
    }

    public static Executor ui() {
        return UI;
    }

    public static Looper getGlobalThreadLooper() {
        return Looper.getMainLooper();
    }
}
