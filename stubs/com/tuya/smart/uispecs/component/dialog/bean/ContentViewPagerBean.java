// Stand-in for the vendor's UI-spec library (not served by the registry): one tab of a bottom dialog.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentViewPagerBean {
    private String title;
    private boolean showFooter;
    private ContentTypeEnum contentType;
    private Object contentTypeViewBean;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isShowFooter() { return showFooter; }
    public void setShowFooter(boolean showFooter) { this.showFooter = showFooter; }
    public ContentTypeEnum getContentType() { return contentType; }
    public void setContentType(ContentTypeEnum contentType) { this.contentType = contentType; }
    public Object getContentTypeViewBean() { return contentTypeViewBean; }
    public void setContentTypeViewBean(Object contentTypeViewBean) { this.contentTypeViewBean = contentTypeViewBean; }
}
