/*
 * Checked exception that keeps a message and its underlying cause together.
 */
package app.parse;

public final class ParseFailureException extends Exception {
   public ParseFailureException(String message, Throwable cause) {
      super(message, cause);
   }
}
