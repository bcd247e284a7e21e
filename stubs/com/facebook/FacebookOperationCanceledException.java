package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookOperationCanceledException: the error for a dialog the
 * user cancelled.
 */
public class FacebookOperationCanceledException extends FacebookException {
}
