/*
 * Process-wide registry of transfer stages, held by one instance created when the class loads. The
 * list is copy-on-write, so it can be iterated while others register. register skips null and any
 * stage equal to one already listed.
 */
package com.tuya.smart.panel.usecase.panelmore.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The stages (IUIItemBeanTransfer) asked first when menu rows become UI items. */
public class DataTransferManager {
    private static final DataTransferManager INSTANCE = new DataTransferManager();
    private final List<Object> stages = new CopyOnWriteArrayList<>();

    public static DataTransferManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live list, not a copy, typed as Object.
     */
    public List<Object> getStages() {
        return stages;
    }

    public void register(IUIItemBeanTransfer transfer) {
        if (transfer != null && !stages.contains(transfer)) {
            stages.add(transfer);
        }
    }
}
