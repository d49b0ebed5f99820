/*
 * Maps an AppException's type code to a fixed Chinese toast text: the four known recording and
 * playback types get specific wording, and any other type falls back to a generic retry message.
 */
package error;

import com.landavik.lanjingyu.audio.exception.AppException;

/**
 * The toast text for an audio recording or playback error.
 */
public class ErrorMessages {

    public static String getMessage(AppException exception) {
        switch (exception.getType()) {
            case AppException.INVALID_OUTPUT_FILE:
                return "录音文件无效，请重新录制";
            case AppException.RECORDER_INIT_EXCEPTION:
                return "录音启动失败，请检查麦克风是否被占用";
            case AppException.PLAYER_DATA_SOURCE_EXCEPTION:
                return "音频文件无法播放";
            case AppException.READ_PERMISSION_DENIED:
                return "没有读取音频文件的权限";
            default:
                return "音频出错了，请重试";
        }
    }
}
