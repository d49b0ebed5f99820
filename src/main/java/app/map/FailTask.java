/*
 * Completion task built with code 3 whose callbacks only forward calls to the inherited config.
 */
package app.map;

import com.amap.api.col._3sl.ay;

public final class FailTask extends AbstractCompletionTask {
	public FailTask(ay downloadTask) {
		super(3, downloadTask);
	}

	@Override
	public final void onComplete() {
		config.O8();
		config.〇8OOO();
	}

	@Override
	public final void start() {
		logPair(config.〇Ooo);
		config.OoO08o(config.〇Ooo);
		config.O〇().h();
	}
}
