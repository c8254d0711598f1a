// Stand-in for the smart-home vendor social-login API (not served by the registry): the QQ login (no member called here).
package com.tuya.smart.sociallogin_api;

public interface ITuyaQQLogin {
}
