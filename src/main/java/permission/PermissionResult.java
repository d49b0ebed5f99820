/*
 * A two-way choice that a rationale reports back after asking the user.
 */
package permission;

/**
 * Handed to a rationale: continue with the request, or give it up.
 */
public interface PermissionResult {
    void execute();

    void cancel();
}
