package com.beltelor.ubiparksdk

object BelteLorSDKConfig {

    // VERSION
    @JvmStatic
    val versionNo = "1.0.20"

    // USER CREDENTIALS
    @JvmStatic
    var appId = ""

    @JvmStatic
    var beaconToken = ""

    @JvmStatic
    var clientSecret = ""

    /**
     * -1 means no user is set; resetUser restores this value.
     */
    @JvmStatic
    var userId = -1L

    @JvmStatic
    var userToken = ""

    // APPLICATION INFO
    @JvmStatic
    var appName = ""

    @JvmStatic
    var appPackageName = ""

    @JvmStatic
    var appVersion = ""

    @JvmStatic
    var appBuild = ""

    // PHONE INFO
    @JvmStatic
    var deviceModel = ""

    @JvmStatic
    var deviceManufacturer = ""

    @JvmStatic
    var deviceName = ""

    @JvmStatic
    var deviceVersion = ""

    @JvmStatic
    var devicePlatform = ""

    @JvmStatic
    var deviceIdiom = ""

    @JvmStatic
    var deviceType = ""

    // LOCATION
    @JvmStatic
    var currentLatitude: Double? = null

    @JvmStatic
    var currentLongitude: Double? = null

    // SERVER
    /**
     * The system property [SERVER_NAME_PROPERTY], when set, replaces the server on each read.
     */
    const val SERVER_NAME_PROPERTY = "beltelor.serverName"

    @JvmStatic
    var serverName = "https://staging.server.example"
        get() = System.getProperty(SERVER_NAME_PROPERTY) ?: field

    // SDK OPTIONS SETUP
    @JvmStatic
    var beaconLogLevel = BeaconLogLevel.LOW

    @JvmStatic
    var beaconPayloadLogging = true

    /**
     * Set parameters for current logged in user
     *
     * @param userId the id of the current user
     * @param userToken the token of the current user
     */
    @JvmStatic
    fun setUser(userId: Long, userToken: String) {
        this.userId = userId
        this.userToken = userToken
    }

    /**
     * Remove values for current user
     */
    @JvmStatic
    fun resetUser() {
        // Restores the same values the fields start with, so an unset user looks the same before
        // setUser and after resetUser.
        this.userId = -1
        this.userToken = ""
    }
}
