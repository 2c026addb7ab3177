// Stand-in for AMap's search SDK (its server cannot be had here): holds the result code the
// stand-in searches report, 1000 for success.
package com.amap.api.services.core;

public class AMapException extends Exception {
    private static final long serialVersionUID = 1L;

    public static final int CODE_AMAP_SUCCESS = 1000;
}
