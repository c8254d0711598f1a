// Stand-in for the smart-home SDK's parsed device/group data point state (commonbiz): the time of
// the newest data point and the data points shown on the home-page card.
package com.tuya.smart.commonbiz.bean;

import java.util.List;

public interface IClientParseBean {
    long getDpMaxTime();

    List<?> getDisplayDps();
}
