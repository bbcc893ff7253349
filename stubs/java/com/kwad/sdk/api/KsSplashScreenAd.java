// Stand-in for the Kuaishou ad SDK: a loaded splash ad (the app only passes it on).
package com.kwad.sdk.api;

public final class KsSplashScreenAd {
    KsSplashScreenAd() {
    }
}
