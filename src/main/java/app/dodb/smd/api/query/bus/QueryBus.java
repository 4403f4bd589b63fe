/*
 * Mirrors the command bus for queries. Each send wraps dispatcher::dispatch in a newly built chain
 * over the interceptor list, runs the chain inside a metadata scope from the factory, and returns
 * the chain's result.
 */
package app.dodb.smd.api.query.bus;

import app.dodb.smd.api.metadata.MetadataFactory;
import app.dodb.smd.api.query.Query;
import app.dodb.smd.api.query.QueryGateway;
import app.dodb.smd.api.query.QueryHandlerDispatcher;
import app.dodb.smd.api.query.QueryHandlerLocator;
import app.dodb.smd.api.query.QueryMessage;

import java.util.List;
import java.util.Objects;

public class QueryBus implements QueryGateway {

  private final MetadataFactory metadataFactory;
  private final QueryHandlerDispatcher dispatcher;
  private final List<QueryBusInterceptor> interceptors;

  /**
   * Package-private, so create is the public way in. A null factory, interceptor list or
   * dispatcher throws NullPointerException here.
   */
  QueryBus(final MetadataFactory metadataFactory,
           final List<QueryBusInterceptor> interceptors,
           final QueryHandlerDispatcher dispatcher) {

    this.metadataFactory = Objects.requireNonNull(metadataFactory);
    this.dispatcher = Objects.requireNonNull(dispatcher);
    this.interceptors = Objects.requireNonNull(interceptors);
  }

  /**
   * Makes a bus whose dispatcher draws on the given locator.
   */
  public static QueryBus create(final MetadataFactory metadataFactory,
                                final List<QueryBusInterceptor> interceptors,
                                final QueryHandlerLocator locator) {

    return new QueryBus(metadataFactory, interceptors, new QueryHandlerDispatcher(locator));
  }

  @Override
  public <R, Q extends Query<R>> R send(Q query) {

    final QueryBusInterceptorChain<R, Q> chain =
      QueryBusInterceptorChain.create(this.dispatcher::dispatch, this.interceptors);

    // With no metadata on hand, the scope provides it, and the query is wrapped into a
    // QueryMessage with that metadata.
    return this.metadataFactory.createScope()
      .run(metadata -> chain.proceed(QueryMessage.from(query, metadata)));
  }

  @Override
  public <R, Q extends Query<R>> R send(QueryMessage<R, Q> queryMessage) {

    final QueryBusInterceptorChain<R, Q> chain =
      QueryBusInterceptorChain.create(this.dispatcher::dispatch, this.interceptors);

    // The scope starts from the message's metadata, and the message goes on carrying whatever
    // metadata the scope yields in place of its own.
    return this.metadataFactory.createScope(queryMessage.metadata())
      .run(metadata -> chain.proceed(queryMessage.withMetadata(metadata)));
  }
}
