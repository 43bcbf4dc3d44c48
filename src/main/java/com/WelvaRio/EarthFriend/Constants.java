/*
 * Holds the string IDs for the app and its ad placements as constants; the splash screen passes
 * LAND_SPLASH_POS_ID when it builds its landscape splash ad.
 */
package com.WelvaRio.EarthFriend;

/**
 * 各个广告位ID管理
 */
public final class Constants {

    //插屏广告位ID
    public static final String INTERSTITIAL_POS_ID = "";
    //横幅广告位ID
    public static final String BANNER_POS_ID = "";
    public static final String APP_ID = "30084435";
    public static final String REWARD_VIDEO_POS_ID = "68021";
    public static final String NATIVE_BANNER = "139030";
    public static final String NATIVE_ITEM = "139030";
    public static final String ADVANCED_NATIVE_ID = "204445";


    // 开屏广告位
    public static final String LAND_SPLASH_POS_ID = "68019";



}
