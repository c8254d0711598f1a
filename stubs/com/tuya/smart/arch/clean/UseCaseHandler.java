// Stand-in for the smart-home SDK's clean-architecture use-case handler (com.tuya.smart.arch.clean):
// hands work to its scheduler.
package com.tuya.smart.arch.clean;

public class UseCaseHandler {
    private final UseCaseScheduler mScheduler;

    public UseCaseHandler(UseCaseScheduler scheduler) {
        mScheduler = scheduler;
    }

    public static UseCaseHandler get(UseCaseScheduler scheduler) {
        return new UseCaseHandler(scheduler);
    }

    public void execute(Runnable runnable) {
        mScheduler.execute(runnable);
    }
}
