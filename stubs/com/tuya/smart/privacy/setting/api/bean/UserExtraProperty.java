// Stand-in for the vendor's privacy-settings module (not served by the registry): one authorisation item of the user.
package com.tuya.smart.privacy.setting.api.bean;

import java.io.Serializable;

public class UserExtraProperty implements Serializable {
    private String code;
    private boolean value;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public boolean isValue() { return value; }
    public void setValue(boolean value) { this.value = value; }
}
