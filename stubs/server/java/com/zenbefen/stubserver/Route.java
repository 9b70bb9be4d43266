// Stand-in of the app's content server (test scope): one endpoint's handler, answering a request with a body.
package com.zenbefen.stubserver;

/**
 * One endpoint of the stub server. Returns the answer body (JSON text as a rule); null answers 404.
 * Throw {@link StubServer.Fail} to answer another HTTP status.
 */
@FunctionalInterface
public interface Route {
    String handle(Request req) throws Exception;
}
