/*
 * Carries a group id that is fixed at construction and posted by sendJumpToGroupPage.
 */
package com.syteno.stencil.event.model;

public class JumpToGroupPageEvent {
    private long groupId;

    public JumpToGroupPageEvent(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
