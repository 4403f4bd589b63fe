package app.dodb.smd.api.query;

import app.dodb.smd.api.framework.HandlerRegistry;
import app.dodb.smd.api.framework.ObjectCreator;

import java.util.List;

/**
 * Files the @QueryHandler methods of the handler classes under the query type each takes.
 */
public class QueryHandlerRegistry extends HandlerRegistry {

  public QueryHandlerRegistry(final ObjectCreator objectCreator,
                              final List<Class<?>> handlerClasses) {
    // Files only @QueryHandler methods; a second handler for the same query type replaces the
    // first.
    super(objectCreator, handlerClasses, QueryHandler.class);
  }
}
