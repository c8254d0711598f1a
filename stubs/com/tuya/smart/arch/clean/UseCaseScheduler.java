// Stand-in for the smart-home SDK's clean-architecture use-case scheduler (com.tuya.smart.arch.clean).
package com.tuya.smart.arch.clean;

public interface UseCaseScheduler {
    void execute(Runnable runnable);
}
