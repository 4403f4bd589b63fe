package app.dodb.smd.api.query.bus;

import app.dodb.smd.api.query.Query;
import app.dodb.smd.api.query.QueryMessage;

import java.util.List;

/**
 * Passes a query message to the interceptors left, in order, and then to the terminal.
 */
public interface QueryBusInterceptorChain<R, Q extends Query<R>> {

  R proceed(final QueryMessage<R, Q> queryMessage);

  static <R, Q extends Query<R>> QueryBusInterceptorChain<R, Q> create(
    final QueryBusInterceptorChain<R, Q> terminal, final List<QueryBusInterceptor> interceptors) {

    // An empty list returns the terminal; otherwise the head gets a chain over the tail, built
    // lazily, and may answer without proceeding.
    return interceptors.isEmpty() ? terminal : queryMessage -> interceptors.getFirst()
      .intercept(queryMessage, create(terminal, interceptors.subList(1, interceptors.size())));
  }
}
