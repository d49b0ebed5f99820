package app.map;

import java.nio.ByteBuffer;

/**
 * Builder whose string encoding falls back to an empty string when encoding the given text fails.
 */
public final class SafeUtf8Writer extends FlatBufferBuilder {
    public SafeUtf8Writer(ByteBuffer byteBuffer) {
        super(byteBuffer);
    }

    /**
     * On any failure the error is logged and an empty string is written, so callers still get an
     * offset.
     */
    @Override
    public final int createString(CharSequence s) {
        try {
            return super.createString(s);
        } catch (Throwable e) {
            ErrorLogs.logIfDebug(e);
            return super.createString("");
        }
    }
}
