// Stand-in for the smart-home platform's dynamic resource API (com.tuya.android.dynamic_resource_api, not
// served): the service that inflation transformers register with. A plain stand-in: it keeps them.
package com.tuya.android.dynamic_resource_api;

import com.tuya.smart.api.service.MicroService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsTransformerManagerService extends MicroService {
    private final List<ViewAttributesTransformer> transformers = new CopyOnWriteArrayList<>();

    public void register(ViewAttributesTransformer transformer) {
        if (transformer != null) {
            transformers.add(transformer);
        }
    }

    public List<ViewAttributesTransformer> getTransformers() {
        return transformers;
    }
}
