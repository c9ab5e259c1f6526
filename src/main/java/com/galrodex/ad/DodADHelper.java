/*
 * Routes a game's rewarded-video calls to one ad network implementation chosen at run time. Init
 * first runs InitChannel, which reads the "DodAdType" meta-data string and builds the matching
 * IDodAD. It then passes the activity and callback object name to that implementation. The load,
 * show and lifecycle methods only forward to it, and until Init has run mDodAd is null, so every
 * forwarding method does nothing.
 */
package com.galrodex.ad;

import android.app.Activity;

import com.galrodex.ad.impl.AppLovinAdImpl;
import com.galrodex.ad.impl.IronSourceAdImpl;
import com.galrodex.ad.impl.JinLiAdImp;
import com.galrodex.ad.impl.M4399AdImp;
import com.galrodex.ad.impl.MeiZuAdImp;
import com.galrodex.ad.impl.NuBiYaAdImpl;
import com.galrodex.ad.impl.OppoAdImp;
import com.galrodex.ad.impl.QiHuAdImp;
import com.galrodex.ad.impl.TTAdImpl;
import com.galrodex.ad.impl.TradplusAdImpl;
import com.galrodex.ad.impl.U8SDKAdImpl;
import com.galrodex.ad.impl.UcAdImp;
import com.galrodex.ad.impl.VivoAdImp;
import com.galrodex.ad.impl.XiaoMiAdImp;
import com.galrodex.platform.PlatformConfig;
import com.galrodex.platform.PlatformInterface;

public class DodADHelper {
    private static DodADHelper _instance;
    private IDodAD mDodAd;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static DodADHelper getInstance() {
        if (_instance == null) {
            _instance = new DodADHelper();
        }

        return _instance;
    }

    /**
     * Each call builds a fresh implementation through InitChannel, so calling Init again replaces
     * the previous one and initializes the new one with the given activity and callback name.
     */
    public void Init(Activity activity, String callbackGoName) {
        InitChannel();
        if (mDodAd != null) {
            mDodAd.Init(activity,callbackGoName);
        }
    }
    public void InitChannel(){
        String dodAdType  = PlatformInterface.readMetaString(PlatformConfig.GetMetaData(),"DodAdType");
        // Cases match the constants' string values, not their field names; to select Oppo the
        // meta-data must read "DodOppoType".
        switch (dodAdType){
            case IConstants.DodTTAdType:
                mDodAd = new TTAdImpl();
                break;
            case IConstants.DodTradplusAdType:
                mDodAd = new TradplusAdImpl();
                break;
            case IConstants.DodIronSourceType:
                mDodAd = new IronSourceAdImpl();
                break;
            case IConstants.DodXiaoMiType:
                mDodAd = new XiaoMiAdImp();
                break;
            case IConstants.DodOppoAdType:
                mDodAd = new OppoAdImp();
                break;
            case IConstants.DodVivoAdType:
                mDodAd = new VivoAdImp();
                break;
            case IConstants.DodUcAdType:
                mDodAd = new UcAdImp();
                break;
            case IConstants.DodM4399AdType:
                mDodAd = new M4399AdImp();
                break;
            case IConstants.DodMeiZuAdType:
                mDodAd = new MeiZuAdImp();
                break;
            case IConstants.DodNuBiYaType:
                mDodAd = new NuBiYaAdImpl();
                break;
            case IConstants.DodAppLovinMax:
                mDodAd = new AppLovinAdImpl();
                break;
            case IConstants.DodQiHuAdType:
                mDodAd = new QiHuAdImp();
                break;
            case IConstants.DodJinLiAdType:
                mDodAd = new JinLiAdImp();
                break;
            case IConstants.DodU8SDKAdType:
                mDodAd = new U8SDKAdImpl();
                break;
            // Any value not listed above falls back to the TT implementation.
            default:
                mDodAd = new TTAdImpl();
        }
    }

    public void LoadAdReadyEvent(String strAdConfig){
        if(mDodAd != null){
            mDodAd.LoadAdReadyEvent(strAdConfig);
        }
    }

    public void ShowVideoAD(String strAdConfig){
        if(mDodAd != null){
            mDodAd.ShowVideoAD(strAdConfig);
        }
    }

    public void onDestroy() {
        if(mDodAd != null){
            mDodAd.onDestroy();
        }
    }

    public void onPause() {
        if(mDodAd != null){
            mDodAd.onPause();
        }
    }

    public void onResume() {
        if(mDodAd != null){
            mDodAd.onResume();
        }
    }

    /**
     * Accepted values for the "DodAdType" meta-data entry, one for each implementation built in
     * InitChannel.
     */
    public interface IConstants {
        String DodTTAdType = "DodTTAdType";
        String DodTradplusAdType = "DodTradplusAdType";
        String DodIronSourceType = "DodIronSourceType";
        String DodXiaoMiType = "DodXiaoMiType";
        String DodOppoAdType = "DodOppoType";
        String DodVivoAdType = "DodVivoAdType";
        String DodUcAdType = "DodUcAdType";
        String DodM4399AdType = "DodM4399AdType";
        String DodMeiZuAdType = "DodMeiZuAdType";
        String DodNuBiYaType = "DodNuBiYaType";
        String DodAppLovinMax = "DodAppLovinMax";
        String DodQiHuAdType = "DodQiHuAdType";
        String DodJinLiAdType = "DodJinLiAdType";
        String DodU8SDKAdType = "DodU8SDKAdType";
    }
}
