/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server: a
 * plain replacement with only the members that the app calls, answering from the places that a run
 * or test gives PoiSearch.sPlaces.
 */
package com.amap.api.services.geocoder;

/** The answer to an address search (never asked for here). */
public class GeocodeResult {
}
