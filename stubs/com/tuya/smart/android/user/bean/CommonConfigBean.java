// Stand-in for the smart-home vendor SDK (not served by the registry): the common help web-page
// addresses of the app (none are set in the stand-in cloud).
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {
    private String method_url;
    private String wifi_device_url;
    private String search_failure_url;
    private String router_help;
    private String judge_url;

    public String getMethod_url() { return method_url; }
    public void setMethod_url(String v) { method_url = v; }
    public String getWifi_device_url() { return wifi_device_url; }
    public void setWifi_device_url(String v) { wifi_device_url = v; }
    public String getSearch_failure_url() { return search_failure_url; }
    public void setSearch_failure_url(String v) { search_failure_url = v; }
    public String getRouter_help() { return router_help; }
    public void setRouter_help(String v) { router_help = v; }
    public String getJudge_url() { return judge_url; }
    public void setJudge_url(String v) { judge_url = v; }

    // The privacy policy, service agreement and FAQ pages.
    private String privacy;
    private String service_url;
    private String faq;

    public String getPrivacy() { return privacy; }
    public void setPrivacy(String v) { privacy = v; }
    public String getService_url() { return service_url; }
    public void setService_url(String v) { service_url = v; }
    public String getFaq() { return faq; }
    public void setFaq(String v) { faq = v; }
}
