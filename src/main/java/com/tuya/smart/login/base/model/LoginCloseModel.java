package com.tuya.smart.login.base.model;

/** Event: the login screens close (posted once sign-in has gone on to the home screen). */
public class LoginCloseModel {
}
