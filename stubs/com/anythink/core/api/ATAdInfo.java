// Stand-in for the ad network SDK's ad info: what a callback tells of the ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo[" + placementId + "]";
    }
}
