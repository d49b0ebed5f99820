/*
 * A Paint subclass whose constructors can apply a PorterDuff transfer mode, on top of any flags,
 * by wrapping it in a PorterDuffXfermode. Any text locale list passed to it is discarded.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

/**
 * Paint extension class for helping set mode to paint
 */

public class ModePaint  extends Paint {

    public ModePaint() {
    }

    /**
     * Ignores text locales
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {}

    public ModePaint(int flags) {
        super(flags);
    }

    public ModePaint(PorterDuff.Mode mode){
        super();
        setFromMode(mode);
    }

    public ModePaint(int flags,PorterDuff.Mode mode){
        super(flags);
        setFromMode(mode);
    }

    /**
     * Each call installs a new PorterDuffXfermode, replacing any transfer mode the paint already
     * had.
     */
    private void setFromMode(PorterDuff.Mode mode){
        setXfermode(new PorterDuffXfermode(mode));
    }
}
