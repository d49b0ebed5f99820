// Stand-in for the AMap search SDK (needs AMap's servers): its checked exception.
package com.amap.api.services.core;

public class AMapException extends Exception {
}
