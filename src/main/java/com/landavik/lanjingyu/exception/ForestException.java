/*
 * Checked exception that pairs an error code with its message. The two result constructors copy
 * ret and msg from a server response envelope.
 */
package com.landavik.lanjingyu.exception;

import com.landavik.lanjingyu.bean.ResultArray;
import com.landavik.lanjingyu.bean.ResultObject;

/**
 * A request that failed: the server's ret (non-zero) and msg, or, for a network or parse failure,
 * ApiCallback's wrapper with the original throwable as the cause. getMessage() is the text shown
 * to the user.
 */
public class ForestException extends Exception {

    /**
     * Final, so the code stays the value given at construction.
     */
    private final int errorCode;

    public ForestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ForestException(ResultObject result) {
        // result must not be null, because getRet() and getMsg() are called on it directly.
        this(result.getRet(), result.getMsg());
    }

    public ForestException(ResultArray result) {
        this(result.getRet(), result.getMsg());
    }

    public int getErrorCode() {
        return errorCode;
    }
}
