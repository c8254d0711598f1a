package com.tuya.reactnativesweeper.bean;

import java.util.List;

/**
 * The room properties a sweeper map panel shows; each property has a type ("uri" for an icon URL,
 * or text) and its value.
 */
public class RoomPropertyPanelBean {
    /**
     * Null until set, like every field here.
     */
    private List<RoomPropertyBean> roomProperty;

    public List<RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }

    public static class RoomPropertyBean {
        /**
         * "uri" means value is an icon URL; any other type is shown as text.
         */
        private String propertyType;
        private String value;

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
