// Stand-in for the vendor's default-panel SDK (not served by the registry): a default panel: its theme and functions.
package com.tuya.smart.androiddefaultpanel.bean;

import java.util.ArrayList;
import java.util.List;

public class DefaultPanelBean {
    private String theme;
    private List<DefaultPanelItemBean> functions = new ArrayList<>();

    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
    public List<DefaultPanelItemBean> getFunctions() { return functions; }
    public void setFunctions(List<DefaultPanelItemBean> functions) { this.functions = functions; }
}
