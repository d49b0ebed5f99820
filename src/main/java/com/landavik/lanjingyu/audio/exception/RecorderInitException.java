/*
 * Checked audio exception whose getType reports RECORDER_INIT_EXCEPTION, code 2.
 */
package com.landavik.lanjingyu.audio.exception;

public class RecorderInitException extends AppException {

    @Override
    public int getType() {
        return RECORDER_INIT_EXCEPTION;
    }

}
