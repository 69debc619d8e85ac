/*
 * Shows a native ad from the ad SDK inside a caller-supplied container, sized from adParams and
 * the screen. show reads the size and close-button settings, clears any previous ad, and starts a
 * request on a new ATNative. When the ad loads, it is stored and reported ready, and setVisibility
 * applies the remembered visibility; only a visible state calls showAd, which builds and renders
 * the views. A click, the SDK close button and the optional custom close button all follow the
 * same dismissal sequence: tear down, mark hidden, request again and report dismissal. Because
 * that sequence leaves mVisibility false, the next loaded ad stays hidden until
 * setVisibility(true) is called.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Feed implements IECAd{
    /**
     * The currently loaded ad. isReady reports true while it is non-null, and onDestroy destroys
     * it and sets it back to null.
     */
    private NativeAd nativeAd;
    private Activity mActivity;
    private ViewGroup mContainer;

    /**
     * Ad width as a percentage of the screen width. The default of 100 fills the width.
     */
    private float mWidthSizePercent = 100;
    /**
     * Bottom margin as a percentage of the screen height left over below the ad height. The
     * default of 0 keeps the ad at the bottom edge.
     */
    private float mYOffsetPercent = 0;
    /**
     * Width divided by height, used to derive mHeight from mWidth.
     */
    private float mAspectRatio = 1.778f;

    /**
     * Pixel size and margin derived in show. These starting values are overwritten before any
     * request is made.
     */
    private int mWidth = 650;
    private int mHeight = 90;
    private int mBottomMargin = 0;

    /**
     * Requested visibility, kept so that onNativeAdLoaded can apply it later. Every dismissal path
     * sets it to false.
     */
    private boolean mVisibility = true;

    /**
     * The loader from the latest show call, kept so that dismissal paths can request a replacement
     * ad.
     */
    private ATNative atNative;

    /**
     * Listener from the latest show call. The event, dislike and close-button callbacks report
     * through it.
     */
    private IECAdListener hbAdListener;

    private boolean isOpenFeedCloseBtn;//是否开关信息流关闭按钮
    /**
     * Raw probability read from adParams. It is only used to roll isOpenFeedCloseBtn once per show
     * call.
     */
    private int probabilityOfOpenFeedCloseBtn;

    /**
     * Loading happens here rather than in load. Each call re-reads adParams, replaces the
     * container, listener and loader, and issues a fresh request.
     */
    @Override
    public void show(final Activity activity, final ViewGroup container, String posId, JSONObject adParams, final IECAdListener adListener) {
        //是否关闭feed信息流
        probabilityOfOpenFeedCloseBtn = adParams.optInt("probabilityOfOpenFeedCloseBtn", 0);
        // Only a positive probability rolls. Zero or a missing key turns the close button off.
        if (probabilityOfOpenFeedCloseBtn > 0) {
            isOpenFeedCloseBtn = Config.randomSuccessRate(probabilityOfOpenFeedCloseBtn);
        } else {
            isOpenFeedCloseBtn = false;
        }
        Ut.logD("probabilityOfOpenFeedCloseBtn=" + probabilityOfOpenFeedCloseBtn);
        Ut.logD("isOpenFeedCloseBtn=" + isOpenFeedCloseBtn);

        // These fields persist across show calls, so a value that fails to parse keeps whatever an
        // earlier call set rather than the default. The same holds for widthSizePercent and
        // aspectRatio below.
        String yOffsetPercent = adParams.optString("YOffsetPercent");
        if (!Ut.isStringEmpty(yOffsetPercent)) {
            try {
                mYOffsetPercent = Float.parseFloat(yOffsetPercent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String widthSizePercent = adParams.optString("widthSizePercent");
        if (!Ut.isStringEmpty(widthSizePercent)) {
            try {
                mWidthSizePercent = Float.parseFloat(widthSizePercent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String aspectRatio = adParams.optString("aspectRatio");
        if (!Ut.isStringEmpty(aspectRatio)) {
            try {
                mAspectRatio = Float.parseFloat(aspectRatio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float widthSizeFraction = mWidthSizePercent / 100;

        float yOffsetFraction = mYOffsetPercent / 100;

        // Worked example: widthSizePercent 100 on a 1080 px wide screen with aspectRatio 1.778
        // gives mWidth = 1080 and mHeight = (int)(1080 / 1.778) = 607. An aspectRatio of 0 makes
        // the float division infinite, and the int cast then yields Integer.MAX_VALUE.
        mWidth = (int) (widthSizeFraction * dm.widthPixels);
        mHeight = (int) (mWidth / mAspectRatio);

        Ut.logI(" view width:" + mWidth + "height:" + mHeight);

        // The offset is a share of the height left over after the ad. On a 1920 px screen with
        // mHeight = 607 and YOffsetPercent 10, the margin is (int)(1313 * 0.1) = 131.
        // YOffsetPercent 0 keeps the ad flush with the bottom.
        mBottomMargin = (int) ((dm.heightPixels - mHeight) * yOffsetFraction);

        Ut.logI(" bottomMargin:" + mBottomMargin);

        try {
            // Old views and the held ad are cleared before the container is replaced. showAd renders
            // nothing while the container has children, so skipping this would keep a new ad from
            // appearing.
            onDestroy(activity);
            mContainer = container;

            hbAdListener = adListener;
            mActivity = activity;
            // The load callbacks use the adListener parameter captured here, while the view event
            // callbacks use the hbAdListener field. Both refer to the same object until the next
            // show call.
            atNative = new ATNative(activity, posId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // The SDK's current ad is fetched again here, so a replacement requested after
                    // a dismissal also lands in nativeAd.
                    nativeAd = atNative.getNativeAd();
                    if (nativeAd != null) {
                        adListener.onAdReady();
                        // With mVisibility true, this makes the container visible and renders
                        // through showAd. After a dismissal, mVisibility is false, so the
                        // container is set to GONE and the ad waits for setVisibility(true).
                        setVisibility(mVisibility);
                    } else {
                        adListener.onAdFailed(new ECAdError("onNativeAdLoaded null == nativeAd"));
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    adListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                }
            });

            // The computed pixel size is passed to the SDK as local extras under key_width and
            // key_height before the request is made.
            Map<String, Object> map = new HashMap<>();
            map.put("key_width", mWidth);
            map.put("key_height", mHeight);
            atNative.setLocalExtra(map);

            atNative.makeAdRequest();
        } catch (Exception e) {
            e.printStackTrace();
            adListener.onAdFailed(new ECAdError("feed load failed. " + e.getMessage()));
        }
    }


    /**
     * Intentionally empty, because show performs the load.
     */
    @Override
    public void load(final Activity activity, ViewGroup container, String posId, JSONObject adParams, final IECAdListener adListener) {

    }

    private boolean openFeedAdInterStyle(Activity activity) {
        return false;
    }

    /**
     * True from a successful load until onDestroy clears the ad. Whether the ad is visible is not
     * checked.
     */
    @Override
    public boolean isReady() {
        return nativeAd != null;
    }

    /**
     * Builds and renders the ad view into mContainer. It is reached only through
     * setVisibility(true).
     */
    private void showAd() {
        // This guard stops repeated setVisibility(true) calls from stacking a second ad view.
        // onDestroy's removeAllViews is what reopens it.
        if (mContainer != null && mContainer.getChildCount() > 0) {
            Ut.logI("showAd mContainer.getChildCount() =" + mContainer.getChildCount());
            return;
        }
        // If the ad has not arrived yet, the SDK's current ad is pulled in but nothing is rendered
        // on this pass. A later setVisibility(true) renders it.
        if (null == nativeAd) {
            if (atNative != null) {
                nativeAd = atNative.getNativeAd();
            }
            Ut.logI("null == nativeAd");
            return;
        }

        // Impressions are reported as shows. A click reports the click and then runs the dismissal
        // sequence, so the clicked ad is removed and replaced.
        nativeAd.setNativeEventListener(new ATNativeEventListener() {

            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (hbAdListener != null) {
                    hbAdListener.onAdShow();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView entity, ATAdInfo atAdInfo) {
                if (hbAdListener != null) {
                    hbAdListener.onAdClick();
                }
                onDestroy(mActivity);
                mVisibility = false;
                if (atNative != null) {
                    atNative.makeAdRequest();
                }
                if (hbAdListener != null) {
                    hbAdListener.onAdDismissed();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

            }
        });

        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                // The dismissal path matches a click, without the onAdClick report: clear the
                // views and the ad, mark it hidden, request a new one, then report the dismissal.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                onDestroy(mActivity);
                mVisibility = false;
                if (atNative != null) {
                    atNative.makeAdRequest();
                }
                if (hbAdListener != null) {
                    hbAdListener.onAdDismissed();
                }
            }
        });

        // A full-size wrapper lets the ad view be placed by RelativeLayout rules inside a
        // container of any layout type.
        RelativeLayout layout = new RelativeLayout(mActivity);
        mContainer.addView(layout, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        ATNativeAdView atNativeAdView = new ATNativeAdView(mActivity);
        // The ad view is mWidth by mHeight, bottom-aligned and centered horizontally, and raised
        // by mBottomMargin. For example, a 1080x607 view on a 1920 px screen with YOffsetPercent
        // 10 sits 131 px above the bottom.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.bottomMargin = mBottomMargin;
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layout.addView(atNativeAdView, relativeParams);

        nativeAd.renderAdView(atNativeAdView, new NativeAdRenderer() {

            @Override
            public View createView(Context context, int index) {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                relativeLayout.setLayoutParams(params);
                return relativeLayout;
            }

            @Override
            public void renderAdView(View view, CustomNativeAd nativeAd) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                // The media view is requested at the computed pixel width, and its presence
                // decides which branch below builds the content.
                View mediaView = nativeAd.getAdMediaView(relativeLayout, mWidth);
                if (nativeAd.isNativeExpress()) {//该标记为true时，mediaview和icon view不需要自己处理。
                    Ut.logI("isNativeExpress is true");
                    if (mediaView != null) {
                        // A view can have only one parent, and addView throws
                        // IllegalStateException otherwise, so the media view is detached from any
                        // earlier parent first.
                        if (mediaView.getParent() != null) {
                            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                        }
                        relativeLayout.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // The ad-choice icon is a 35 dp square in the bottom-left corner, and the
                        // source label is placed bottom-right in light gray. Each is added only
                        // when its text is non-empty.
                        if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
                            ATNativeImageView logoView = new ATNativeImageView(mActivity);
                            logoView.setImage(nativeAd.getAdChoiceIconUrl());
                            int logoSize = Ut.dip2px(mActivity, 35);
                            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(logoSize, logoSize);
                            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            relativeLayout.addView(logoView, rllp);
                        }
                        if (!TextUtils.isEmpty(nativeAd.getAdFrom())) {
                            TextView adfrom = new TextView(mActivity);
                            adfrom.setText(nativeAd.getAdFrom());
                            adfrom.setTextColor(Color.LTGRAY);
                            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            relativeLayout.addView(adfrom, rllp);
                        }

                    } else {

                        // An express ad without a media view has nothing to display, so the
                        // failure is reported to the listener.
                        if (hbAdListener != null) {
                            hbAdListener.onAdFailed(new ECAdError("mediaView is null"));
                        }
                        Ut.logI("mediaView is null");
                    }
                } else { //当isNativeExpress 为false时：如果存在mediaView,则是原生模板内容；否则就是大图内容。
                    if (mediaView != null) {//原生模板，自行渲染该mediaview
                        if (mediaView.getParent() != null) {
                            ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                        }

                        Ut.logI("非模板，mediaView != null");

                        relativeLayout.addView(mediaView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else {//大图native 模板
                        Ut.logI("大图 native");
                        // The main image fills the whole layout.
                        ATNativeImageView imageView = new ATNativeImageView(mActivity);
                        imageView.setImage(nativeAd.getMainImageUrl());
                        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(flp);
                        relativeLayout.addView(imageView, flp);
                    }
                    // The same corner overlays as in the express branch are added on top of either
                    // kind of content.
                    if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
                        ATNativeImageView logoView = new ATNativeImageView(mActivity);
                        logoView.setImage(nativeAd.getAdChoiceIconUrl());
                        int logoSize = Ut.dip2px(mActivity, 35);
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(logoSize, logoSize);
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        relativeLayout.addView(logoView, rllp);
                    }

                    if (!TextUtils.isEmpty(nativeAd.getAdFrom())) {
                        TextView adfrom = new TextView(mActivity);
                        adfrom.setText(nativeAd.getAdFrom());
                        adfrom.setTextColor(Color.LTGRAY);
                        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        relativeLayout.addView(adfrom, rllp);
                    }

                }

                //添加自定义关闭按钮
                if (isOpenFeedCloseBtn) {
                    // A 28 dp square with rounded corners, pinned to the top-right corner and
                    // added last so it draws above the ad content.
                    TextView tv = new TextView(mActivity);
                    tv.setBackgroundColor(Color.DKGRAY);
                    tv.setTextColor(Color.WHITE);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(20);
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    tv.setText("×");

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setCornerRadius(30);
                    drawable.setColor(Color.DKGRAY);
                    tv.setBackground(drawable);

                    int size = Ut.dip2px(mActivity, 28);
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(size, size);
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_END);
                    relativeLayout.addView(tv, rllp);

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dismissal runs on the UI thread and matches the click and
                            // dislike paths: remove views, destroy the ad, hide it, request a new
                            // one and report the dismissal.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onDestroy(mActivity);
                                    mVisibility = false;
                                    if (atNative != null) {
                                        atNative.makeAdRequest();
                                    }
                                    if (hbAdListener != null) {
                                        hbAdListener.onAdDismissed();
                                    }
                                }
                            });

                        }
                    });
                }
            }
        });
        // Binds the SDK to the populated ad view once rendering is set up.
        nativeAd.prepare(atNativeAdView);
    }

    @Override
    public void entryAdScenario(String scenarioId) {

    }

    /**
     * The flag is stored even when no container exists yet, so a later onNativeAdLoaded applies
     * it. Exceptions from showAd are only printed and are not reported to the listener.
     */
    @Override
    public void setVisibility(boolean enable) {
        mVisibility = enable;
        if (mContainer != null) {
            if (enable) {
                Ut.logI("setVisibility VISIBLE");
                mContainer.setVisibility(View.VISIBLE);

                try {
                    showAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Ut.logI("setVisibility GONE");
                mContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pause and resume are forwarded to the loaded ad and are skipped when none is held.
     */
    @Override
    public void onPause(Activity activity) {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // The views are removed and the held ad is destroyed, so a dismissed ad is never rendered
        // again and isReady reports false until a new one loads.
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

    }


    /**
     * The remaining lifecycle hooks are empty, so the feed reacts only to pause, resume and
     * destroy.
     */
    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }


    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }
}
