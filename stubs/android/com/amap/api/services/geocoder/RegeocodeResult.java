/* Stand-in for the AMap search SDK's reverse-geocode result: never produced (the app asks no reverse geocodes). */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
