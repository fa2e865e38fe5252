// Stand-in for the Pangolin ad SDK, an ad service that is not rebuilt here: only what the project calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
    }
}
