// Stand-in for Google Play services' GoogleApiClient (an opaque handle: no connection is made).
package com.google.android.gms.common.api;

/**
 * Concrete and empty; the real GoogleApiClient is abstract and built through its Builder.
 */
public class GoogleApiClient {
}
