/*
 * Mutable public static strings naming the native, interstitial and banner ad units; any class may
 * read or reassign them.
 */
package com.telvinix.movie.media.file.to.sdcard.Utils;

/**
 * Ad unit ids; these are the public test ids, like AppHelper's.
 */
public class Constant {
    public static String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
    public static String admob_interstial_ad_id = "ca-app-pub-3940256099942544/1033173712";
    public static String admob_banner_ad_unit = "ca-app-pub-3940256099942544/6300978111";
}
