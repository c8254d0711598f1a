// Stand-in for the smart-home vendor SDK (not served by the registry): what happens to a group.
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dps);

    void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes);

    void onGroupRemoved(long groupId);

    void onGroupInfoUpdate(long groupId);
}
