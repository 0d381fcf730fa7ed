/*
 * Stores app settings and session data in four private SharedPreferences files, each looked up by
 * name on every call rather than held in a field. The state file holds the photo, video and guide
 * flags, and the device file holds the device id. The user file holds account, password, secondary
 * credentials, token and login times, picture, sex and login type. The watermark file holds the
 * watermark text and choice. Each getter supplies its own default for a key never written, and
 * each setter commits its values synchronously; getter and setter must use the same key string,
 * case included.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class AppPreferences {

    /**
     * 用户数据
     */
    public static final String USER_DATA_NAME = "userData";

    /**
     * 状态数据，是否开启照相和摄像功能等
     */
    public static final String STATE_DATA_NAME = "stateData";

    /**
     * 设备唯一标识
     */
    public static final String DEVICE_DATA_NAME = "deviceData";

    /**
     * 水印数据
     */
    public static final String WATER_MARK_DATA_NAME = "WaterMarkData";

    /**
     * Defaults to true, so photo capture counts as enabled until false is stored; isVideoOpen uses
     * the same default.
     */
    public static Boolean isPhotoOpen(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(STATE_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getBoolean("isOpenPhoto", true);
    }

    public static void setPhotoOpen(@NonNull Context context, boolean isopen) {
        SharedPreferences.Editor editor = context.getSharedPreferences(STATE_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean("isOpenPhoto", isopen);
        // commit writes to storage before returning and blocks the calling thread while it does,
        // so a read straight afterwards sees the new value.
        editor.commit();
    }

    public static Boolean isVideoOpen(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(STATE_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getBoolean("isOpenVideo", true);
    }

    public static void setVideoOpen(@NonNull Context context, boolean isopen) {
        SharedPreferences.Editor editor = context.getSharedPreferences(STATE_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean("isOpenVideo", isopen);
        editor.commit();
    }

    public static Boolean isGuideShown(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(STATE_DATA_NAME, Context.MODE_PRIVATE);

        // Defaults to false, so a fresh install reports the guide as not shown; the key sits in
        // the state file, which clearUserData leaves alone.
        return preferences.getBoolean("IsGuide", false);
    }

    public static void setGuideShown(@NonNull Context context, boolean shown) {
        SharedPreferences.Editor editor = context.getSharedPreferences(STATE_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean("IsGuide", shown);
        editor.commit();
    }

    public static void setTokenTime(@NonNull Context context, long tokentime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putLong("tokenidTime", tokentime);
        editor.commit();
    }

    public static long getTokenTime(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE);

        // 0 is returned when no token time has been stored, including after clearUserData.
        return preferences.getLong("tokenidTime", 0);
    }

    public static void setDeviceId(@NonNull Context context,@NonNull String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DEVICE_DATA_NAME, Context.MODE_PRIVATE).edit();

        // The device id has its own file, so clearUserData does not remove it.
        editor.putString("deviceid", id);
        editor.commit();
    }

    public static String getDeviceId(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DEVICE_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getString("deviceid", "");
    }

    public static void setAccountName(@NonNull Context context,@NonNull String accountname) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putString("accountNameData", accountname);
        editor.commit();
    }

    public static void setPassword(@NonNull Context context,@NonNull String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putString("passwordData", password);
        editor.commit();
    }

    public static String getPassword(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getString("passwordData", "");
    }

    public static String getAccountName(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getString("accountNameData", "");
    }

    /**
     * Account and password go through one editor and one commit, so both are written together.
     */
    public static void setUnderCredentials(@NonNull Context context, @NonNull String account, @NonNull String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putString("underAccountData", account);
        editor.putString("underPassWordData", password);
        editor.commit();
    }

    public static String getUnderPassword(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getString("underPassWordData", "");
    }

    public static String getUnderAccount(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getString("underAccountData", "");
    }

    public static void setLoginTime(@NonNull Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putLong("loginTimeData", time);
        editor.commit();
    }

    public static long getLoginTime(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getLong("loginTimeData", 0);
    }

    public static void setUserPic(@NonNull Context context, @NonNull String userPic) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putString("UserPicData", userPic);
        editor.commit();
    }

    public static void setUserSex(@NonNull Context context, @NonNull String userSex) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putString("userSexData", userSex);
        editor.commit();
    }

    public static void setLoginType(@NonNull Context context, @NonNull String logintype) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putString("UserLoginTypeData", logintype);
        editor.commit();
    }

    public static String getLoginType(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getString("UserLoginTypeData", "");
    }

    public static String getUserPic(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getString("UserPicData", "");
    }

    public static String getUserSex(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE);

        // The default is the Chinese for "kept private", which getUserSexCode maps to 0.
        return preferences.getString("userSexData", "保密");
    }

    /**
     * Maps the stored string to a number: "男" (male) gives 1, "女" (female) gives 2, and "保密" or
     * any other value keeps 0; after setUserSex(context, "女") this returns 2.
     */
    public static int getUserSexCode(@NonNull Context context) {
        int code = 0;
        switch (getUserSex(context)) {
            case "男":
                code = 1;
                break;
            case "女":
                code = 2;
                break;
            case "保密":
                break;
        }

        return code;
    }

    /**
     * Clears only the user file, so state flags, device id and watermark settings survive; apply
     * returns at once and writes in the background, unlike the setters' commit.
     */
    public static void clearUserData(@NonNull Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.clear();
        editor.apply();
    }

    public static void setWaterMarkText(@NonNull Context context, @NonNull String text) {
        SharedPreferences.Editor editor = context.getSharedPreferences(WATER_MARK_DATA_NAME, Context.MODE_PRIVATE).edit();

        editor.putString("waterMarkTextData", text);
        editor.commit();
    }

    public static String getWaterMarkText(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(WATER_MARK_DATA_NAME, Context.MODE_PRIVATE);

        return preferences.getString("waterMarkTextData", "");
    }

    public static void setWaterMark(@NonNull Context context, @NonNull String name, int index) {
        SharedPreferences.Editor editor = context.getSharedPreferences(WATER_MARK_DATA_NAME, Context.MODE_PRIVATE).edit();

        // The choice is one string of name, hyphen, index: setWaterMark(context,
        // "SYSTEMWATERMARK", 3) stores "SYSTEMWATERMARK-3".
        editor.putString("ChooseWaterMarkData", ((name + "-") + index));
        editor.commit();
    }

    public static String getWaterMarkName(@NonNull Context context) {
        String data = getChosenWaterMark(context);
        String name = "SYSTEMWATERMARK";

        // Takes the text before the first hyphen, so "SYSTEMWATERMARK-3" gives "SYSTEMWATERMARK";
        // a value with no hyphen falls back to "SYSTEMWATERMARK".
        if (data.contains("-")) {
            name = (data.split("-"))[0];
        }

        return name;
    }

    public static int getWaterMarkIndex(@NonNull Context context) {
        String data = getChosenWaterMark(context);
        int index = 0;

        // Parses the text after the first hyphen, so "SYSTEMWATERMARK-3" gives 3; no hyphen gives
        // 0, and a non-numeric part throws NumberFormatException.
        if (data.contains("-")) {
            index = Integer.valueOf((data.split("-"))[1]);
        }

        return index;
    }

    private static String getChosenWaterMark(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(WATER_MARK_DATA_NAME, Context.MODE_PRIVATE);

        // With nothing saved this yields "SYSTEMWATERMARK-0", so the name and index getters report
        // the system watermark at index 0.
        return preferences.getString("ChooseWaterMarkData", "SYSTEMWATERMARK-0");
    }
}
