/*
 * Base type whose subclasses each supply a user name.
 */
package com.lorvomex.databoard.beans;

public abstract class BaseUser {

    public abstract String getUserName();

}
