package com.tuya.smart.personal.ui.base.event;

/** Receives the request to rebuild the "Me" page menu. */
public interface PersonalUpdateMenuListEvent {
    /**
     * The event carries no data; its arrival alone asks for the rebuild.
     */
    void onEvent(PersonalUpdateMenuListEventModel event);
}
