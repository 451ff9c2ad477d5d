// Stand-in for the Google Mobile Ads SDK banner: empty until an ad is loaded, then a plain solid
// placeholder that fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.parseColor("#B0BEC5"));
    }
}
