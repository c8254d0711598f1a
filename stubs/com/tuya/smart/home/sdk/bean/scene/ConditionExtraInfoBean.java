// Stand-in for the smart-home SDK's scene condition extra info: a geofence's title and the members a condition names.
package com.tuya.smart.home.sdk.bean.scene;

public class ConditionExtraInfoBean {
    private String geotitle;
    private String members;

    public String getGeotitle() { return geotitle; }
    public void setGeotitle(String geotitle) { this.geotitle = geotitle; }
    public String getMembers() { return members; }
    public void setMembers(String members) { this.members = members; }
}
