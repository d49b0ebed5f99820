/*
 * Declares one method that returns a table name string.
 */
package app.map;

public interface NameProvider {
	public String tableName();
}
