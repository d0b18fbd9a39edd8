// Stand-in for the ad SDK's banner ad (com.heytap.msp.mobad), which is not rebuilt here; only the
// type is used.
package com.heytap.msp.mobad.api.ad;

public class BannerAd {
}
