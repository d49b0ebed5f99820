package app.schedule;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import oOOu3007oo8.O8u3007oO8u300788;

import u3007o0800.o8o0_2;

public final class Schedulers {

    public static o8o0_2 main() {
        return O8u3007oO8u300788.〇oO(MAIN);
    }

    public static final o8o0_2 MAIN = O8u3007oO8u300788.〇o0〇o0(new Callable<o8o0_2>() {
        @Override public o8o0_2 call() throws Exception {
            return MainHolder.INSTANCE;
        }
    });

    /**
     * INSTANCE, a Handler on the main Looper, is built only when MainHolder is first touched from
     * the Callable.
     */
    public static final class MainHolder {
        public static final o8o0_2 INSTANCE =
            new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

}
