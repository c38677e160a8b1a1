/*
 * Stand-in for the native ad templates' TemplateView (com.google.android.ads.nativetemplates),
 * which no registry here serves. Ad services are not rebuilt: this is an empty view that takes the
 * native ad it is given and shows nothing.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the ad to show; the stand-in shows none. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
