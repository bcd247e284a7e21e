package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException: the error a Facebook dialog reports.
 */
public class FacebookException extends RuntimeException {
}
