/*
 * Handles pause, cancel and progress by switching to the matching state, recording that state on
 * the task through OoO08o and then calling h() on task.O〇(), in that order each time.
 */
package app.map;

import com.amap.api.col._3sl.ay;

public final class StateHandler extends AbstractCompletionTask {

	public StateHandler(ay task) {
		super(2, task);
	}

	@Override
	public final void pause() {
		changeState(task.〇o0〇o0);
		task.OoO08o(task.〇o0〇o0);
		task.O〇().h();
	}

	@Override
	public final void cancel() {
		changeState(task.〇O8);
		task.OoO08o(task.〇O8);
		task.O〇().h();
	}

	@Override
	public final void onProgress(int completeCode) {
		// The progress state comes from 〇o8OOoO0(completeCode), which is called separately for
		// each of the two uses.
		changeState(task.〇o8OOoO0(completeCode));
		task.OoO08o(task.〇o8OOoO0(completeCode));
		task.O〇().h();
	}

	@Override
	public final void onPause() {
		task.o〇0〇OoO();
		task.O8();
	}
}
