// Stand-in for the vendor's UI-spec library (not served by the registry): what a tab of a bottom dialog holds.
package com.tuya.smart.uispecs.component.dialog.bean;

public enum ContentTypeEnum {
    TYPE_SINGLECHOOSE, TYPE_MULTICHOOSE, TYPE_TEXT
}
