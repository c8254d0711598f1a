package com.tuya.smart.panel.usecase.panelmore.bean;

/** Cloud answer: whether the device's product can be evaluated (1 = yes). */
public class IsSupportEvaluateBean {
    /**
     * A primitive int, so a field missing from the answer reads as 0, never null.
     */
    private int isSupportEvaluate;

    public int getIsSupportEvaluate() { return isSupportEvaluate; }
    public void setIsSupportEvaluate(int isSupportEvaluate) { this.isSupportEvaluate = isSupportEvaluate; }
}
