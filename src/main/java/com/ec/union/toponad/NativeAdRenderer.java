package com.ec.union.toponad;

import com.anythink.nativead.api.ATNativeAdRenderer;

/**
 * The renderer that Feed hands to NativeAd.renderAdView.
 */
public interface NativeAdRenderer extends ATNativeAdRenderer {
}
