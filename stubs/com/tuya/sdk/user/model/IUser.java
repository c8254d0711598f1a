// Stand-in for the smart-home vendor SDK's user model (not served by the registry): the signed-in user's
// account, as the SDK's user instance gives it.
package com.tuya.sdk.user.model;

import com.tuya.smart.android.user.bean.User;

public interface IUser {
    User getUser();
}
