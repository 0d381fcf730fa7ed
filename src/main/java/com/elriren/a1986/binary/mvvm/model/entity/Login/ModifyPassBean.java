/*
 * Empty data type of the password-change reply; only the envelope matters.
 */
package com.elriren.a1986.binary.mvvm.model.entity.Login;

public class ModifyPassBean {
}
