package com.zallarix.ccplayer.servicemodules.yxintegrationsystem.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.me.activities.MyCurrencyActivity;

/**
 * The account's coins: balance, records and red-envelope exchange, which MyCurrencyActivity
 * shows; this is the name the Discovery and Me lists start it under.
 */
public class MyCoinActivity extends MyCurrencyActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCoinActivity.class));
    }
}
