/*
 * Task built with code 1. Its progress and finish callbacks pass a config field to logPair and
 * OoO08o, and completion sets the complete code to zero.
 */
package app.map;

import com.amap.api.col._3sl.ay;

public final class SuccessTask extends AbstractTask {
	public SuccessTask(ay downloadTask) {
		super(1, downloadTask);
	}

	@Override
	public final void onProgress(int percent) {
		logPair(config.〇o〇0O〇0O);
		config.OoO08o(config.〇o〇0O〇0O);
		config.O〇().h();
	}

	@Override
	public final void onComplete() {
		config.setCompleteCode(0);
		config.O8();
	}

	@Override
	public final void cancel() {
		config.O8();
	}

	@Override
	public final void finish() {
		logPair(config.Oo0);
		config.OoO08o(config.Oo0);
		config.O〇().h();
	}
}
