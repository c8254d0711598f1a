package com.tuya.smart.homepage.trigger.api.enums

/** The home fragment's lifecycle steps that the trigger chain dispatches. */
enum class FragmentLifecycleEnum {
    /**
     * The steps are listed in the fragment's own order, from attach to detach.
     */
    ON_ATTACH, ON_CREATE, ON_CREATE_VIEW, ON_VIEW_CREATED, ON_ACTIVITY_CREATED, ON_START,
    ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY_VIEW, ON_DESTROY, ON_DETACH
}
