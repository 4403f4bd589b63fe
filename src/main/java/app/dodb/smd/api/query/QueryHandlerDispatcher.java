package app.dodb.smd.api.query;

import java.util.Objects;

/**
 * Calls the located handler of a query and returns its result.
 */
public class QueryHandlerDispatcher {

  private final QueryHandlerLocator locator;

  public QueryHandlerDispatcher(final QueryHandlerLocator locator) {
    this.locator = Objects.requireNonNull(locator);
  }

  @SuppressWarnings("unchecked")
  public <R, Q extends Query<R>> R dispatch(final QueryMessage<R, Q> queryMessage) {
    // Found by the payload's exact runtime class, with the locator asked each time; the cast to R
    // is unchecked.
    return (R) this.locator.locate()
      .find(queryMessage.payload().getClass())
      .invoke(queryMessage);
  }
}
