/*
 * Holds the key names under which the login inputs are kept in user preferences. The private
 * constructor stops instances.
 */
package com.dradenex.biz.login;

public class LoginUtil {
    
    /* Constants about <i>Preference</i> property */
    public static final String UserInput_DbIp = "UserInput_DbIp";
    public static final String UserInput_DbName = "UserInput_DbName";
    public static final String UserInput_DbType = "UserInput_DbType";
    public static final String UserInput_DbUserName = "UserInput_DbUserName";
    public static final String UserInput_DbPassword = "UserInput_DbPassword";

    private LoginUtil() {
    }
}
