// Stand-in for Google Play services' ConnectionResult: only a type for the connection-failed callback.
package com.google.android.gms.common;

public class ConnectionResult {
}
