/*
 * Checked audio exception whose getType reports READ_PERMISSION_DENIED, code 4.
 */
package com.landavik.lanjingyu.audio.exception;

public class PermissionDeniedException extends AppException {
    @Override
    public int getType() {
        return READ_PERMISSION_DENIED;
    }
}
