/*
 * Stand-in for the MaxLeap social SDK's result callback (com.maxleap.social.DataHandler).
 */
package com.maxleap.social;

public abstract class DataHandler<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(HermsException e);
}
