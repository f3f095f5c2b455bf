package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number field for an amount of coins; see RegionNumberEditText.
 */
public class CoinRegionNumberEditText extends RegionNumberEditText {

    public CoinRegionNumberEditText(Context context) {
        super(context);
    }

    public CoinRegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
