package com.elriren.a1986.app.util;

import java.util.List;

/**
 * 校验工具类
 */

public class Validator {

    /**
     * 检查密码长度
     *
     * @return 长度太短返回true ,反之返回false
     */
    public static boolean isTooShort(String pwd) {
        // Null counts as too short; the minimum accepted length is 5 characters.
        return pwd == null || pwd.length() < 5;
    }

    /**
     * @param o 对象
     * @return 是否为空
     */
    public static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * 检查集合是否为空
     *
     * @param list 集合
     * @return 元素过少返回true ,反之返回false
     */
    public static boolean isEmptyList(List list) {
        // Null and empty lists are both treated as empty.
        return list == null || list.size() < 1;
    }

}
