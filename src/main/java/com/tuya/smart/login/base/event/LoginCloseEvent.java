package com.tuya.smart.login.base.event;

import com.tuya.smart.login.base.model.LoginCloseModel;

/** Receives the request to close the login screens (posted on the SDK event bus). */
public interface LoginCloseEvent {
    /**
     * Called for each LoginCloseModel posted, as LoginHomeHelper.login posts one after sign-in.
     */
    void onEvent(LoginCloseModel close);
}
