/*
 * Carries the data for one push notification: title, content, an Intent, a media choice, device
 * and message ids, a timestamp, type strings and a channel flag. Every field is public and also
 * has a plain getter and setter, so callers can use either path interchangeably. Nothing is
 * validated, copied or synchronized, so sharing an instance across threads needs outside
 * coordination.
 */
package com.tuya.smart.push.pushmanager.notify.meta;

import android.content.Intent;

import com.syteno.stencil.component.media.PlayMediaEnum;

public class CommonMeta {

    public String content;
    public String devId;
    public Intent intent;
    public String messageId;
    /**
     * Starts at 0 until set, while every String field starts as null; it is stored apart from the
     * String messageId and neither is derived from the other.
     */
    public int msgId;
    /**
     * Null until set; no default media is chosen here.
     */
    public PlayMediaEnum playMedia;
    public String pushType;
    /**
     * Read through isSpecialChannel() and written through setSpecialChannel(), following the
     * boolean bean-naming style; starts as false.
     */
    public boolean isSpecialChannel;
    public String title;
    public String ts;
    public String type;

    public CommonMeta() {
    }

    public String getContent() {
        return this.content;
    }

    public String getDevId() {
        return this.devId;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public int getMsgId() {
        return this.msgId;
    }

    public PlayMediaEnum getPlayMedia() {
        return this.playMedia;
    }

    public String getPushType() {
        return this.pushType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTs() {
        return this.ts;
    }

    public String getType() {
        return this.type;
    }

    public boolean isSpecialChannel() {
        return this.isSpecialChannel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setPlayMedia(PlayMediaEnum playMedia) {
        this.playMedia = playMedia;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setSpecialChannel(boolean isSpecialChannel) {
        this.isSpecialChannel = isSpecialChannel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }
}
