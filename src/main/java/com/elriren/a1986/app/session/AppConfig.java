package com.elriren.a1986.app.session;

/**
 * What the running app knows of its session: the server token ("VF " + token), the signed-in user,
 * and the settings the screens share.
 */
public class AppConfig {
    /** the app's id at the backend, sent with token and login requests */
    public static String appId = "YOUR_APP_ID";
    /**
     * Copied from appId when the class loads; assigning appId later leaves clientId unchanged.
     */
    public static String clientId = appId;
    /** the installed APK's version as the APK check reads it; nothing sets it */
    public static String apkVersion;

    /**
     * Starts empty, not null, as does loginType; the user fields below start null.
     */
    public static String token = "";
    public static boolean loggedIn;
    public static String loginType = "";
    public static String userId;
    public static String userAccount;
    public static String userName;
    public static String nickName;
    public static String encodePassword;
    public static String mobilePhone;
    public static String gender;
    public static String userPic;
    public static String userBirthday;

    public static String shareTitle;
    public static String chosenWaterMark;
}
