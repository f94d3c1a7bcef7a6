/*
 * Holds one user's id, name, password, registration ip and time, and avatar as strings; there are
 * no setters, so values come in through the six-argument constructor or reflection.
 */
package com.pellezo.reader.bean;

/**
 * The signed-in user, kept as JSON in the preferences by UserManager.
 */
public class User {
    private String id;
    private String name;
    private String password;
    private String reg_ip;
    private String reg_time;
    private String avatar;

    /**
     * Leaves every field null; it gives reflection-based creation a way to build an empty
     * instance.
     */
    public User() {
    }

    public User(String id, String name, String password, String reg_ip, String reg_time, String avatar) {
        this.id = id;
        this.name = name;
        this.password = password;
        this.reg_ip = reg_ip;
        this.reg_time = reg_time;
        this.avatar = avatar;
    }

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
