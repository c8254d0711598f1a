/*
 * Field-less event type whose class alone identifies it to bus subscribers.
 */
package com.syteno.stencil.event.model;

public class ReservedEvent {
}
