// Stand-in for Google's ad SDK (not served here; ads are treated as removed): nothing is ever
// requested or loaded.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
