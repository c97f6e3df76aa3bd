package com.valtenor.sdk;

public class BCInternalDefinitions {

    /** What caching a beacon or site did with the cached copy. */
    public enum BCCachingStatus {
        BC_CACHING_STATUS_SKIPPED, BC_CACHING_STATUS_CACHED, BC_CACHING_STATUS_SYNCED, BC_CACHING_STATUS_CACHED_AND_SYNCED
    }
}
