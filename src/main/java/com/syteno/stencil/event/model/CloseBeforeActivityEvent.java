/*
 * Field-less event posted by closeBeforeActivity; subscribers act on its type alone.
 */
package com.syteno.stencil.event.model;

public class CloseBeforeActivityEvent {

}
