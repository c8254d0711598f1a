package com.tuya.smart.personal.ui.base.event;

/** Event on the SDK event bus: the "Me" page rebuilds (PersonalRefreshRedDotModel). */
public class PersonalRefreshRedDotModel {
}
