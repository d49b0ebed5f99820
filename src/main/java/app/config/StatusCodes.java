/*
 * Two boxed integer status codes: 1 for success and 2 for error.
 */
package app.config;

public interface StatusCodes {

    Integer STATUS_OK = 1;
    Integer STATUS_ERROR = 2;
}
