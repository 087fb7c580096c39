// Stand-in for the Pangle (bytedance openadsdk) AdSlot (not served on Maven Central): an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final float expressWidth;
    final float expressHeight;
    final int adCount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        adCount = builder.adCount;
    }

    public static class Builder {
        private String codeId;
        private float expressWidth;
        private float expressHeight;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /** Placeholders open no links, so there is no deep link to support. */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        /** Placeholders carry no images. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /** Size in dp of an express ad view; 0 means match the parent. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
