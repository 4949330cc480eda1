// Stand-in for the Facebook SDK's FacebookException: the error passed to FacebookCallback.onError.
package com.facebook;

public class FacebookException extends RuntimeException {
}
