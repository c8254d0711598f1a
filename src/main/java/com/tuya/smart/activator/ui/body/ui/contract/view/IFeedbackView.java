package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * Pairing-failure feedback page: the result of sending the feedback.
 */
public interface IFeedbackView {
    void onFeedbackSuccess();

    /**
     * Carries no reason, so the page cannot tell why sending failed.
     */
    void onFeedbackFailure();
}
