/*
 * Declares an empty class with no fields or methods.
 */
package com.dradenex.biz.welcome.model;

public class SplashModel {

}
