/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that the project calls.
 */
package com.google.android.gms.ads;

public class AdError {
}
