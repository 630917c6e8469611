package stubs.ads

import android.util.Log

/**
 * Stand-in for an ad service, which is not rebuilt here: it only logs a request for an ad and
 * the showing of the ad it has loaded.
 */
class InterstitialAd {

    var isLoaded = false

    fun loadAd() {
        isLoaded = true
        Log.i("Ads", "load")
    }

    fun show() {
        isLoaded = false
        Log.i("Ads", "show")
    }
}
