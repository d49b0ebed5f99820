/*
 * Checked audio exception whose getType reports INVALID_OUTPUT_FILE, code 1.
 */
package com.landavik.lanjingyu.audio.exception;

public class InvalidOutputFile extends AppException {

    @Override
    public int getType() {
        return INVALID_OUTPUT_FILE;
    }

}
