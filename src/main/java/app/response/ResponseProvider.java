/*
 * Declares a single accessor through which an implementation hands out its Result.
 */
package app.response;

import result.Result;

public interface ResponseProvider {

    Result getResult();
}
