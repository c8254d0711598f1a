package com.tuya.smart.login.base.bean;

/** Answer of tuya.m.notification.subscribe.all.info: whether the user subscribed to marketing notices. */
public class NotifyInfoBean {
    /**
     * Stays false until set, so an unset value reads as not subscribed.
     */
    private boolean marketingSubscribe;

    public boolean isMarketingSubscribe() { return marketingSubscribe; }
    public void setMarketingSubscribe(boolean marketingSubscribe) { this.marketingSubscribe = marketingSubscribe; }
}
