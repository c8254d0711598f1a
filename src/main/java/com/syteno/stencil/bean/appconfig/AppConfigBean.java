/*
 * A plain mutable holder with one private field per setting and a public getter and setter for
 * each, with no logic, validation or links between fields. Boolean properties use the is-prefix
 * getter and int properties the get-prefix one, so a JavaBeans-style reader or writer sees each
 * field under its own name. A new instance has every flag false and every int at 0 until a setter
 * runs. Code that reads a partly filled instance gets those defaults for anything not set.
 */
package com.syteno.stencil.bean.appconfig;

/**
 * The app configuration: home background, colours and which features the app offers. Read by fastjson from the cached JSON, or filled from the theme.
 */
public class AppConfigBean {
    /**
     * The int fields are stored and returned unchanged, with no range check or conversion here, so
     * the caller decides what the number means.
     */
    private int bgHomeImage;
    private int appBgColor;
    /**
     * Each support flag is independent: setting one never changes another, and a flag that is
     * never set reads as false.
     */
    private boolean supportScene;
    private boolean supportDeviceType;
    private boolean supportExperience;
    private int swipeRefreshColor;
    private boolean supportSceneShortCut;
    private boolean supportSpeech;
    private boolean supportEcho;
    private boolean supportGoogleHome;
    private boolean supportIFTTT;
    private boolean supportTamllGenie;
    private boolean supportMesh;

    public int getBgHomeImage() {
        return bgHomeImage;
    }

    public void setBgHomeImage(int bgHomeImage) {
        this.bgHomeImage = bgHomeImage;
    }

    public int getAppBgColor() {
        return appBgColor;
    }

    public void setAppBgColor(int appBgColor) {
        this.appBgColor = appBgColor;
    }

    public boolean isSupportScene() {
        return supportScene;
    }

    public void setSupportScene(boolean supportScene) {
        this.supportScene = supportScene;
    }

    public boolean isSupportDeviceType() {
        return supportDeviceType;
    }

    public void setSupportDeviceType(boolean supportDeviceType) {
        this.supportDeviceType = supportDeviceType;
    }

    public boolean isSupportExperience() {
        return supportExperience;
    }

    public void setSupportExperience(boolean supportExperience) {
        this.supportExperience = supportExperience;
    }

    public int getSwipeRefreshColor() {
        return swipeRefreshColor;
    }

    public void setSwipeRefreshColor(int swipeRefreshColor) {
        this.swipeRefreshColor = swipeRefreshColor;
    }

    public boolean isSupportSceneShortCut() {
        return supportSceneShortCut;
    }

    public void setSupportSceneShortCut(boolean supportSceneShortCut) {
        this.supportSceneShortCut = supportSceneShortCut;
    }

    public boolean isSupportSpeech() {
        return supportSpeech;
    }

    public void setSupportSpeech(boolean supportSpeech) {
        this.supportSpeech = supportSpeech;
    }

    public boolean isSupportEcho() {
        return supportEcho;
    }

    public void setSupportEcho(boolean supportEcho) {
        this.supportEcho = supportEcho;
    }

    public boolean isSupportGoogleHome() {
        return supportGoogleHome;
    }

    public void setSupportGoogleHome(boolean supportGoogleHome) {
        this.supportGoogleHome = supportGoogleHome;
    }

    public boolean isSupportIFTTT() {
        return supportIFTTT;
    }

    public void setSupportIFTTT(boolean supportIFTTT) {
        this.supportIFTTT = supportIFTTT;
    }

    public boolean isSupportTamllGenie() {
        return supportTamllGenie;
    }

    public void setSupportTamllGenie(boolean supportTamllGenie) {
        this.supportTamllGenie = supportTamllGenie;
    }

    public boolean isSupportMesh() {
        return supportMesh;
    }

    /**
     * The last setter, like the others, only assigns its field and returns nothing.
     */
    public void setSupportMesh(boolean supportMesh) {
        this.supportMesh = supportMesh;
    }
}
