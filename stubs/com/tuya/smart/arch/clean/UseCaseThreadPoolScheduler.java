// Stand-in for the smart-home SDK's clean-architecture thread-pool scheduler (com.tuya.smart.arch.clean):
// runs use cases on a small fixed pool.
package com.tuya.smart.arch.clean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UseCaseThreadPoolScheduler implements UseCaseScheduler {
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    @Override
    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
