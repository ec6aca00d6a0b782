// Stand-in for the StartApp SDK. Built before onCreate, it does not use the context.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }
}
