/*
 * Wraps one ActionBeanWrapper, set once at construction by modifySceneTaskAction and read through
 * getAction.
 */
package com.syteno.stencil.event.model;

import com.syteno.stencil.bean.ActionBeanWrapper;

public class SceneTaskActionEvent {
    private final ActionBeanWrapper action;

    public SceneTaskActionEvent(ActionBeanWrapper action) {
        this.action = action;
    }

    public ActionBeanWrapper getAction() {
        return action;
    }
}
