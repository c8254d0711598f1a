/*
 * Reply to a message tip request. The type is fixed at construction, while the message and the
 * success flag are filled in by setters, as sendMessageTipResponse does before posting.
 */
package com.syteno.stencil.event.model;

public class MessageTipResponseEvent {
    private int type;
    private String message;
    /**
     * Stays false, and message stays null, until the matching setter runs.
     */
    private boolean success;

    public MessageTipResponseEvent(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
