// Stand-in for the vendor's UI-spec library (not served by the registry): the choices of a single-choice tab.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeSingleChooseBean {
    private String[] items = new String[0];
    private int selected = -1;

    public String[] getItems() { return items; }
    public void setItems(String[] items) { this.items = items; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
}
