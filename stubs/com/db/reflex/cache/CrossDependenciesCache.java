/*
 * Stand-in for the price engine's cross dependencies cache, which is not part of this library.
 * It holds nothing: the stand-in CalculatedPriceCacheImpl does no crossing.
 */
package com.db.reflex.cache;

public class CrossDependenciesCache {
    public CrossDependenciesCache(SpotAdminConfigCache spotConfigCache, boolean calculateAll) {
    }
}
