/*
 * Carries the username and password for the board login. It has setters only, and nothing in this
 * class reads the values back.
 */
package com.lorvomex.databoard.beans;

/**
 * 看板端登录参数
 */
public class DataBoardLoginDto {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
