/*
 * Runs a Supplier or Runnable in a transaction, in a new transaction, or (Supplier only) in a
 * read-only one, and also offers a defer hook that takes a Runnable.
 */
package app.dodb.smd.api.framework;

import java.util.function.Supplier;

public interface TransactionProvider {

  void defer(Runnable runnable);

  <T> T doInTransaction(Supplier<T> supplier);

  void doInTransaction(Runnable runnable);

  <T> T doInNewTransaction(Supplier<T> supplier);

  void doInNewTransaction(Runnable runnable);

  <T> T doInReadOnlyTransaction(Supplier<T> supplier);
}
