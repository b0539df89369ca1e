/*
 * Receives a request's outcome: either the parsed result or an error message.
 */
package rs.fensano.devridaimfree.rest;

public interface RestCallback<Result> {

    void onResult(Result result);

    void onError(String error);
}
