/*
 * Starts the program by creating the login controller, which opens the login window.
 */
package com.dradenex;

import com.dradenex.biz.login.ctrl.UserLoginCtrl;

public class Main {

    public static void main(String[] args) {
        new UserLoginCtrl();
    }
    
}
