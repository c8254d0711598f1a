/*
 * Holds the caller's ArrayList of scene beans by reference. The final field fixes the reference
 * but not the list's contents.
 */
package com.syteno.stencil.event.model;

import com.syteno.stencil.bean.SceneReqBean;

import java.util.ArrayList;

public class SceneListUpdateEvent {
    private final ArrayList<SceneReqBean> list;

    public SceneListUpdateEvent(ArrayList<SceneReqBean> list) {
        this.list = list;
    }

    public ArrayList<SceneReqBean> getList() {
        return list;
    }
}
