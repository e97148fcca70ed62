package com.lorlebex.sdk.data;

/**
 * The cloud region a client talks to (stored by {@link DataUtils#saveRegionValue} as 0, 1, 2).
 */
public enum Region {
    INTL,
    CHN,
    BAIDU
}
