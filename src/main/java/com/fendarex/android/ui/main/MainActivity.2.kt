package com.fendarex.android.ui.main

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Top-level, so one native ad is held for the whole process; null means none is held.
 */
var currentNativeAd: NativeAd? = null
