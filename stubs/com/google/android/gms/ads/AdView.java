// Stand-in for the ad SDK's banner view: no ad ever loads, so it shows a plain grey placeholder box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Listener dropped; the real AdView calls it.
     */
    public void setAdListener(AdListener listener) {
    }
}
