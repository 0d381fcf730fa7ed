package com.elriren.a1986.app.session;

/** The session: who is signed in. */
public class AppConfig {
    public static String nickName = "";
}
