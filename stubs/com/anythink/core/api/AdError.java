// Stand-in for the ad network SDK's error: a code and a description.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns the error as text; prints nothing.
     */
    public String printStackTrace() {
        return "code[" + code + "] desc[" + desc + "]";
    }
}
