/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookException (the SDK can't be had here).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
