/*
 * Process start-up that runs before any activity: it first sets the hidden-API warning flag on the
 * current ActivityThread through reflection, so the platform treats that dialog as already shown,
 * then starts the ad SDK with the app id from Constants and debug mode off.
 */
package com.WelvaRio.EarthFriend;

import android.app.Application;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        closeAndroidPDialog();
        initSdk();
    }

    private void initSdk()
    {
        InitParams init = new InitParams.Builder().setDebug(false).build();
        MobAdManager.getInstance().init(this, Constants.APP_ID, init);
    }
    /**
     * 关闭提示框
     */
    private void closeAndroidPDialog()
    {
        try
        {
            // Any failure along this reflection path, such as an absent class or field, is printed
            // and ignored, so start-up still goes on to initSdk.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
