package com.elriren.a1986.binary.mvvm.model.entity.personal;

/**
 * One row of the account-binding list: its icon, its name ("手机", "微信" ...) and the login type it
 * stands for ("phonelogin" ...).
 */
public class UserBindBean {
    private int icon;
    private String type;
    private String loginType;
    /**
     * The constructor never sets it, so a new row reads as unbound until setBind.
     */
    private boolean bind;

    public UserBindBean(int icon, String type, String loginType) {
        this.icon = icon;
        this.type = type;
        this.loginType = loginType;
    }

    public int getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
