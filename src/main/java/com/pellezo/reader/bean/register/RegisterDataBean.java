/*
 * Read-only holder of six strings: with no setters and no constructor that takes values, its
 * private fields get values only through reflection and otherwise stay null.
 */
package com.pellezo.reader.bean.register;

/**
 * The data of the login and register replies.
 */
public class RegisterDataBean {
    private String id;
    private String name;
    private String password;
    private String reg_ip;
    private String reg_time;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getAvatar() {
        return avatar;
    }
}
