// Stand-in for the ad network SDK: the renderer that draws a native ad into a view.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer {
    View createView(Context context, int index);

    void renderAdView(View view, CustomNativeAd ad);
}
