/*
 * Carries the PlaceFacadeBean handed to placeChoose, set once in the constructor.
 */
package com.syteno.stencil.event.model;

import com.syteno.stencil.bean.PlaceFacadeBean;

public class PlaceChooseEvent {
    private PlaceFacadeBean place;

    public PlaceChooseEvent(PlaceFacadeBean place) {
        this.place = place;
    }

    public PlaceFacadeBean getPlace() {
        return place;
    }
}
