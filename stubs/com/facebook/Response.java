// Stand-in for the Facebook SDK 3 (a sign-in service, not served here): a request's answer.
package com.facebook;

/**
 * Empty here, unlike the SDK's response, which carries the result and any error.
 */
public class Response {
}
