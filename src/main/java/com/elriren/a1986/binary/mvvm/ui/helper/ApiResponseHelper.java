/*
 * Turns server results into checks and user-facing toasts. Bean and BeanList results count as
 * successful when their code is 1000. Their error strings are looked up in a fixed table of login
 * and registration messages shown through ToastUtil. isBeanValid adds null checks around the
 * success test, and the show*Error methods pass the error string of a non-null response on to
 * showErrorCode or showErrorCodeWithArg. All members are static and keep no state, alongside small
 * string helpers for tags and emptiness.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import com.elriren.a1986.app.util.DeviceUtils;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.app.util.Validator;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;

public class ApiResponseHelper {

    public static String withVfPrefix(String vfId) {
        // Concatenation never fails here: an id of "12" gives "VF 12", and a null id gives "VF
        // null".
        return "VF " + vfId;
    }

    public static String getAndroidTag() {
        return "Android" + DeviceUtils.getSystemVersion();
    }

    // Error code
    public static boolean isSuccessCode(String code) {
        // The code must be non-null, since calling equals on null throws NullPointerException.
        return code.equals("0X30DB0");
    }

    public static void showErrorCode(String code) {
        if (code == null) return ;

        // The messages say the username already exists, the username or password is wrong, the
        // account or password does not exist, or the two passwords differ. Most codes share the
        // wrong-username-or-password text, and any code without a case, the success code included,
        // shows no toast at all.
        switch (code) {

            case "0X30D41":
                ToastUtil.showShortShared("⽤户名已经存在");
                break;
            case "0X30D42":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D43":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D44":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D45":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D46":
                ToastUtil.showShortShared("用户或密码错误");
                break;
            case "0X30D47":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D48":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D49":
                ToastUtil.showShortShared("账号或者密码不存在");
                break;
            case "0X30D4A":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D4C":
                ToastUtil.showShortShared("两次输⼊的密码不⼀致");
                break;
            case "0X30D4B":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
        }
    }

    public static void showErrorCodeWithArg(String code, String arg) {
        if (code == null) return ;

        // Maps each recognised code to the same message as showErrorCode, one toast per call and
        // none for unknown codes.
        switch (code) {

            case "0X30D41":
                ToastUtil.showShortShared("⽤户名已经存在");
                break;
            case "0X30D42":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D43":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D44":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D45":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D46":
                ToastUtil.showShortShared("用户或密码错误");
                break;
            case "0X30D47":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D48":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D49":
                ToastUtil.showShortShared("账号或者密码不存在");
                break;
            case "0X30D4A":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
            case "0X30D4C":
                ToastUtil.showShortShared("两次输⼊的密码不⼀致");
                break;
            case "0X30D4B":
                ToastUtil.showShortShared("用户名或者密码错误");
                break;
        }
    }
    // Bean
    public static boolean isBeanSuccess(Bean bean) {
        // Success means exactly 1000, a separate scheme from the string codes tested by
        // isSuccessCode; the bean itself must be non-null.
        return bean.getCode() == 1000;
    }

    public static boolean isBeanValid(Bean bean) {
        // The checks run left to right and stop at the first failure, so code and data are read
        // only after the bean passes the null check, and a successful bean without data is still
        // invalid.
        return !Validator.isNull(bean)
                && isBeanSuccess(bean)
                && !Validator.isNull(bean.getData());
    }

    public static void showBeanError(Bean bean) {
        // Both the response and its error string are checked, so a response without an error shows
        // nothing.
        if (bean != null && bean.getError() != null) {
            showErrorCode(bean.getError());
        }
    }

    public static void showBeanErrorWith(Bean bean, String arg) {
        if (bean != null && bean.getError() != null) {
            showErrorCodeWithArg(bean.getError(), arg);
        }
    }

    // List
    public static boolean isListSuccess(BeanList list) {
        // Same 1000 rule as isBeanSuccess; a null list throws NullPointerException here, while the
        // show*Error methods skip null.
        return list.getCode() == 1000;
    }

    public static void showListError(BeanList list) {
        if (list != null && list.getError() != null) {
            showErrorCode(list.getError());
        }
    }

    public static void showListErrorWith(BeanList list, String arg) {
        if (list != null && list.getError() != null) {
            showErrorCodeWithArg(list.getError(), arg);
        }
    }

    // Helper
    public static boolean isEmpty(String input) {
        // Only null and the zero-length string count as empty; a string of spaces does not.
        return input == null || input.equals("");
    }
}
