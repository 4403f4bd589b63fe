package app.dodb.smd.api.utils;

/**
 * Helpers for passing exceptions on unchanged.
 */
public final class ExceptionUtils {

  private ExceptionUtils() {
  }

  /**
   * Throws the given throwable itself, checked or not; the return type lets a caller write throw.
   */
  public static RuntimeException rethrow(final Throwable throwable) {
    // T is inferred as RuntimeException, so callers need no throws clause; a checked exception
    // still escapes as itself.
    throw ExceptionUtils.<RuntimeException>unchecked(throwable);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T unchecked(final Throwable throwable) throws T {
    // The cast is erased and never fails.
    throw (T) throwable;
  }
}
