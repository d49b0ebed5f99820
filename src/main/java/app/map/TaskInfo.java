/*
 * Mutable holder of a task's key, tag, path, state, priority and timestamp.
 */
package app.map;

public final class TaskInfo {
	public String key;
	public String tag;
	public BytePipeline type;
	public String path;
	public BaseCheck state;
	public int completeCode;
	public ChainStage callback;
	public int priority;
	public long timestamp;
}
