/*
 * A board user that only stores the name passed to its constructor and returns it as the user
 * name.
 */
package com.lorvomex.databoard.beans;

/**
 * 看板用户
 */
public class User extends BaseUser {
    private String userName;

    public User(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserName() {
        return userName;
    }
}
