/*
 * The Builder writes directly into the one instance it created, and build returns that same
 * instance. Setter calls made after build therefore change the object already returned, and
 * repeated builds return the same object. The class itself offers getters only.
 */
package com.tuya.smart.activator.feedback.model.bean;

import java.util.List;

/**
 * The jsonInput of a feedback request (tuya.council.feedback.add): the hardware id and type, when
 * it happened, the related problem categories and the description.
 */
public class FeedBackJsonInput {
    private String hdId;
    /**
     * hdType and occurTime are primitives and read 0 when unset, while hdId, fbCategoryIds and
     * content stay null.
     */
    private int hdType;
    private long occurTime;
    private List<Integer> fbCategoryIds;
    private String content;

    public String getHdId() {
        return hdId;
    }

    public int getHdType() {
        return hdType;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public List<Integer> getFbCategoryIds() {
        return fbCategoryIds;
    }

    public String getContent() {
        return content;
    }

    public static class Builder {
        /**
         * Created with the builder and filled in place by each setter; no copy is made.
         */
        private final FeedBackJsonInput input = new FeedBackJsonInput();

        public Builder setHdId(String hdId) {
            input.hdId = hdId;
            return this;
        }

        public Builder setHdType(int hdType) {
            input.hdType = hdType;
            return this;
        }

        public Builder setOccurTime(long occurTime) {
            input.occurTime = occurTime;
            return this;
        }

        public Builder setFbCategoryIds(List<Integer> fbCategoryIds) {
            input.fbCategoryIds = fbCategoryIds;
            return this;
        }

        public Builder setContent(String content) {
            input.content = content;
            return this;
        }

        public FeedBackJsonInput build() {
            // Returns the same instance on every call rather than a new one.
            return input;
        }
    }
}
