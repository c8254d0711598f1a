// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.home.sdk.bean.scene;

public class SceneCondition {
    private String id;
    private String entityName;
    private String iconUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    private int entityType;
    public int getEntityType() { return entityType; }
    public void setEntityType(int entityType) { this.entityType = entityType; }

    // The condition's device or place, its expression (for a timer a map of "time", "loops", "date"), the
    // expression as shown, the product behind it and its extra info (geofence title, members).
    private String entityId;
    private java.util.List<Object> expr;
    private String exprDisplay;
    private String productId;
    private String productPic;
    private ConditionExtraInfoBean extraInfo;
    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public java.util.List<Object> getExpr() { return expr; }
    public void setExpr(java.util.List<Object> expr) { this.expr = expr; }
    public String getExprDisplay() { return exprDisplay; }
    public void setExprDisplay(String exprDisplay) { this.exprDisplay = exprDisplay; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductPic() { return productPic; }
    public void setProductPic(String productPic) { this.productPic = productPic; }
    public ConditionExtraInfoBean getExtraInfo() { return extraInfo; }
    public void setExtraInfo(ConditionExtraInfoBean extraInfo) { this.extraInfo = extraInfo; }
}
