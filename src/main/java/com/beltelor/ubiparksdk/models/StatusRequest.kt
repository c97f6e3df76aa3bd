package com.beltelor.ubiparksdk.models

import com.beltelor.ubiparksdk.BelteLorSDKConfig

    /**
     * Each default is read from BelteLorSDKConfig when the object is constructed, so a request
     * keeps those values even if the config later changes; copy() reuses the captured values
     * instead of rereading the config.
     */
    data class StatusRequest(

        var appId : String? = BelteLorSDKConfig.getAppId(),
        var clientSecret : String? = BelteLorSDKConfig.getClientSecret(),
        var userId : Long? = BelteLorSDKConfig.getUserId(),
        var userToken : String? = BelteLorSDKConfig.getUserToken(),
        var currentLatitude : Double? = BelteLorSDKConfig.getCurrentLatitude(),
        var currentLongitude : Double? = BelteLorSDKConfig.getCurrentLongitude(),
        var appName : String? = BelteLorSDKConfig.getAppName(),
        var appPackageName : String? = BelteLorSDKConfig.getAppPackageName(),
        var appVersion : String? = BelteLorSDKConfig.getAppVersion(),
        var appBuild : String? = BelteLorSDKConfig.getAppBuild(),
        var deviceModel : String? = BelteLorSDKConfig.getDeviceModel(),
        var deviceManufacturer : String? = BelteLorSDKConfig.getDeviceManufacturer(),
        var deviceName : String? = BelteLorSDKConfig.getDeviceName(),
        var deviceVersion : String? = BelteLorSDKConfig.getDeviceVersion(),
        var devicePlatform : String? = BelteLorSDKConfig.getDevicePlatform(),
        var deviceIdiom : String? = BelteLorSDKConfig.getDeviceIdiom(),
        var deviceType : String? = BelteLorSDKConfig.getDeviceType()
    )
