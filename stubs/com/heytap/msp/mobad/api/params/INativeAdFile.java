// Stand-in for the ad SDK's ad image file (com.heytap.msp.mobad).
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
