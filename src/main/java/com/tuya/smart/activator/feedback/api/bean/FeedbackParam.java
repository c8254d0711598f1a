/*
 * Immutable once built: the fields are final and set only from a Builder, whose setters return the
 * builder so calls can be chained. Any field the builder leaves unset stays null. The two lists
 * are kept by reference, so changes made to them after build show through the getters.
 */
package com.tuya.smart.activator.feedback.api.bean;

import java.util.List;

/**
 * What the user reports about a failed pairing: the pairing way (1 EZ, 2 AP), the failure type,
 * the offered reasons and which of them are checked, and the free text.
 */
public class FeedbackParam {
    /**
     * A boxed Integer, so it stays null when the builder never set it.
     */
    private final Integer configWay;
    private final String failureType;
    private final List<String> checkContentArray;
    /**
     * Nothing here checks that checkItems has the same length as checkContentArray.
     */
    private final List<Boolean> checkItems;
    private final String inputContent;

    /**
     * Private, so a Builder is the only way to make an instance; the constructor copies the
     * builder's current values.
     */
    private FeedbackParam(Builder builder) {
        this.configWay = builder.configWay;
        this.failureType = builder.failureType;
        this.checkContentArray = builder.checkContentArray;
        this.checkItems = builder.checkItems;
        this.inputContent = builder.inputContent;
    }

    public Integer getConfigWay() {
        return configWay;
    }

    public String getFailureType() {
        return failureType;
    }

    public List<String> getCheckContentArray() {
        return checkContentArray;
    }

    public List<Boolean> getCheckItems() {
        return checkItems;
    }

    public String getInputContent() {
        return inputContent;
    }

    public static class Builder {
        private Integer configWay;
        private String failureType;
        private List<String> checkContentArray;
        private List<Boolean> checkItems;
        private String inputContent;

        public Builder setConfigWay(Integer configWay) {
            this.configWay = configWay;
            return this;
        }

        public Builder setFailureType(String failureType) {
            this.failureType = failureType;
            return this;
        }

        public Builder setCheckContentArray(List<String> checkContentArray) {
            this.checkContentArray = checkContentArray;
            return this;
        }

        public Builder setCheckItems(List<Boolean> checkItems) {
            this.checkItems = checkItems;
            return this;
        }

        public Builder setInputContent(String inputContent) {
            this.inputContent = inputContent;
            return this;
        }

        /**
         * Each build makes a new object from the builder's current values, so later setter calls
         * do not change params already built. Lists passed to the builder are still shared with
         * them.
         */
        public FeedbackParam build() {
            return new FeedbackParam(this);
        }
    }
}
