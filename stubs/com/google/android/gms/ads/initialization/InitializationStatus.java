/**
 * Stand-in for Google Mobile Ads' InitializationStatus: what initialization reports. No ad service
 * is rebuilt, so it carries nothing.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
