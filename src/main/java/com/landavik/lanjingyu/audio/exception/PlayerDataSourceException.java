/*
 * Checked audio exception whose getType reports PLAYER_DATA_SOURCE_EXCEPTION, code 3.
 */
package com.landavik.lanjingyu.audio.exception;

public class PlayerDataSourceException extends AppException {

    @Override
    public int getType() {
        return PLAYER_DATA_SOURCE_EXCEPTION;
    }

}
