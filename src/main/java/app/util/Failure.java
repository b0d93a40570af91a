/*
 * Wraps a Throwable as a serializable failure value.
 */
package app.util;

import java.io.Serializable;

import app.text.StringHelper;
import app.util.intrinsics.Exceptions;

public final class Failure implements Serializable {
  public final Throwable exception;
  public Failure(Throwable exception) {
    this.exception = exception;
  }

  @Override
  public boolean equals(Object o) {
    // Two failures are equal when their exceptions are equal under the null-safe areEqual, so two
    // null exceptions match.
    return o instanceof Failure && Exceptions.areEqual(this.exception, ((Failure)o).exception);
  }

  @Override
  public int hashCode() {
    // A null exception hashes to 0, which keeps hashCode consistent with equals.
    return exception == null ? 0 : exception.hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = StringHelper.builder("Failure(");
    builder.append(this.exception);
    builder.append(')');
    return builder.toString();
  }
}
