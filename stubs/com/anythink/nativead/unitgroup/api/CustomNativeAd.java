// Stand-in for the ad network SDK's native ad content. A load serves a self-rendered image ad
// unless a test has set, through serveNext, what the next load serves.
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

public class CustomNativeAd {
    private static CustomNativeAd next;

    private final boolean nativeExpress;
    private final boolean hasMediaView;
    private View mediaView;

    private CustomNativeAd(boolean nativeExpress, boolean hasMediaView) {
        this.nativeExpress = nativeExpress;
        this.hasMediaView = hasMediaView;
    }

    /**
     * Only tests call this: the kind of ad that the next load serves.
     */
    public static void serveNext(boolean nativeExpress, boolean hasMediaView) {
        next = new CustomNativeAd(nativeExpress, hasMediaView);
    }

    public static CustomNativeAd takeNext() {
        CustomNativeAd ad = next != null ? next : new CustomNativeAd(false, false);
        next = null;
        return ad;
    }

    public boolean isNativeExpress() {
        return nativeExpress;
    }

    public View getAdMediaView(ViewGroup parent, int width) {
        if (hasMediaView && mediaView == null) {
            mediaView = new View(parent.getContext());
            mediaView.setBackgroundColor(0xff3f51b5);
        }
        return mediaView;
    }

    public String getAdChoiceIconUrl() {
        return "placeholder:adchoice";
    }

    public String getAdFrom() {
        return "Ad";
    }

    public String getMainImageUrl() {
        return "placeholder:main-image";
    }
}
