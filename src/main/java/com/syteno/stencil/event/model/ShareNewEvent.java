/*
 * Carries a single boolean posted by sendShareNewEvent and read back through isShare.
 */
package com.syteno.stencil.event.model;

public class ShareNewEvent {
    private boolean share;

    public ShareNewEvent(boolean share) {
        this.share = share;
    }

    public boolean isShare() {
        return share;
    }
}
