/*
 * Tests a query bus with no interceptors. The handler's result comes back, and the tenant metadata
 * property reaches the handler only when the caller supplies metadata.
 */
package app.dodb.smd.api.query.bus;

import app.dodb.smd.api.framework.Instances;
import app.dodb.smd.api.metadata.Metadata;
import app.dodb.smd.api.metadata.MetadataFactory;
import app.dodb.smd.api.metadata.MetadataValue;
import app.dodb.smd.api.metadata.datetime.SystemTimeProvider;
import app.dodb.smd.api.metadata.principal.SimplePrincipalProvider;
import app.dodb.smd.api.query.Query;
import app.dodb.smd.api.query.QueryHandler;
import app.dodb.smd.api.query.QueryHandlerRegistry;
import app.dodb.smd.api.query.QueryMessage;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Queries sent through a bus made as a caller makes it.
 */
class QueryBusTest {

  record Find(String key) implements Query<String> {
  }

  static class Handler {

    @QueryHandler
    String find(final Find query, @MetadataValue("tenant") final String tenant) {
      return tenant + "/" + query.key();
    }
  }

  @Test
  void sendReturnsTheHandlersResultWithTheCallersMetadata() {
    final var registry =
      new QueryHandlerRegistry(new Instances(new Handler()), List.of(Handler.class));
    final var metadataFactory =
      new MetadataFactory(new SimplePrincipalProvider(), new SystemTimeProvider());
    final var bus = QueryBus.create(metadataFactory, List.of(), () -> registry);
    final var metadata = new Metadata(null, null, null, Map.of("tenant", "acme"));

    // Without caller metadata tenant is null, so the result is "null/a".
    assertEquals("null/a", bus.send(new Find("a")));
    // With tenant acme in the caller's metadata, the same query gives "acme/a".
    assertEquals("acme/a", bus.send(QueryMessage.from(new Find("a"), metadata)));
  }
}
