/*
 * Single-method contract that takes a stack trace array and returns a filtered one.
 */
package app.stacktrace;

public interface StackTraceFilter {
   StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace);
}
