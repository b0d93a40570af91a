/*
 * Enumerates three suspension markers: suspended, not yet decided, and resumed.
 */
package app.coroutine;

public enum SuspendState {
  COROUTINE_SUSPENDED,
  UNDECIDED,
  RESUMED;

  private SuspendState() {
  }
}
