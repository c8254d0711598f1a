/*
 * Immutable wrapper that holds one LocationBean, set in the constructor and read back through
 * getLocation.
 */
package com.syteno.stencil.event.model;

import com.syteno.stencil.bean.location.LocationBean;

public class LocationEvent {
    private final LocationBean location;

    public LocationEvent(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return location;
    }
}
