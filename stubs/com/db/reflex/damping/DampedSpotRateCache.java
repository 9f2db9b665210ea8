/*
 * Stand-in for the price engine's damped spot rate cache, which is not part of this library. The
 * caller passes it through to CalculatedPriceCacheImpl, which does no damping.
 */
package com.db.reflex.damping;

public class DampedSpotRateCache {
}
