/*
 * Pairs a scene request bean with an int. modifySceneList passes its flag argument as this index,
 * so the value means whatever that caller's flag means.
 */
package com.syteno.stencil.event.model;

import com.syteno.stencil.bean.SceneReqBean;

public class SceneListModifyEvent {
    private final SceneReqBean bean;
    private final int index;

    public SceneListModifyEvent(SceneReqBean bean, int index) {
        this.bean = bean;
        this.index = index;
    }

    public SceneReqBean getBean() {
        return bean;
    }

    public int getIndex() {
        return index;
    }
}
