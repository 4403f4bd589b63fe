/*
 * Intercepts a query message together with its chain and returns the query's typed result, which
 * is what the bus gets back from the chain.
 */
package app.dodb.smd.api.query.bus;

import app.dodb.smd.api.query.Query;
import app.dodb.smd.api.query.QueryMessage;

public interface QueryBusInterceptor {

  <R, Q extends Query<R>> R intercept(final QueryMessage<R, Q> queryMessage,
                                      final QueryBusInterceptorChain<R, Q> chain);

}
