/*
 * Stand-in for the Facebook SDK's com.facebook.GraphResponse (the SDK can't be had here); it only
 * exists to complete GraphRequest.GraphJSONObjectCallback's signature.
 */
package com.facebook;

public class GraphResponse {
}
