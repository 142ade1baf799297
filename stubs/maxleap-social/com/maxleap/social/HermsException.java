/*
 * Stand-in for the MaxLeap social SDK's request failure (com.maxleap.social.HermsException).
 */
package com.maxleap.social;

public class HermsException extends Exception {

    public HermsException(String message) {
        super(message);
    }
}
