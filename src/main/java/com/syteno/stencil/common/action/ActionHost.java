package com.syteno.stencil.common.action;

/**
 * Where action events come from: a {@link Source} names what an {@link
 * com.syteno.stencil.event.model.ActionEvent} is about (for downloads, the download's key).
 */
public final class ActionHost {

    /**
     * Private, so the class only holds Source and is never instantiated.
     */
    private ActionHost() {
    }

    /**
     * What an action event is about.
     */
    public interface Source {
    }
}
