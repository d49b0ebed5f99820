/*
 * Writes each callback result to the current session's log sink, as an info entry when the event
 * type is 0 and an error entry otherwise, and flushes that sink on completion.
 */
package app.map;

public final class EventReporter implements ResponseCallback {

	@Override
	public final void onResult(final int eventType, final String m0, final String m1) {
		if (eventType == 0) {
			LogSink.forSession(SessionHolder.current()).write(LogEntry.createInfo(m0, m1));
		} else {
			LogSink.forSession(SessionHolder.current()).write(LogEntry.createError(m0, m1));
		}
	}

	@Override
	public final void onComplete() {
		// Any Throwable from the flush is swallowed, so onComplete itself never throws.
		try {
			LogSink.forSession(SessionHolder.current()).flush();
		} catch (Throwable ignored) {
		}
	}
}
