/*
 * Tests metadata made by a factory with a fixed principal and time, and a caller's metadata
 * overlaid by a scope.
 */
package app.dodb.smd.api.metadata;

import app.dodb.smd.api.metadata.principal.Principal;
import app.dodb.smd.api.metadata.principal.SimplePrincipal;
import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Metadata made from the providers, and a caller's metadata overlaid on it.
 */
class MetadataFactoryTest {

  /**
   * A fixed instant, so the provider's time can be compared by equality.
   */
  private static final Instant NOW = Instant.parse("2026-01-01T00:00:00Z");

  private final Principal principal = SimplePrincipal.create();
  private final MetadataFactory factory = new MetadataFactory(() -> this.principal, () -> NOW);

  @Test
  void createTakesPrincipalAndTimeFromTheProviders() {
    // With no caller metadata, the third field is null and the properties are empty.
    assertEquals(new Metadata(this.principal, NOW, null, Map.of()), this.factory.create());
  }

  @Test
  void scopeGivesTheProvidersValuesWhereTheGivenMetadataHasNone() {
    final Principal caller = SimplePrincipal.create();
    final Instant then = NOW.minusSeconds(60);

    final var properties = Map.of("key", "value");

    // Null principal and time are filled from the providers, and the caller's properties are kept.
    assertEquals(new Metadata(this.principal, NOW, null, properties),
      this.factory.createScope(new Metadata(null, null, null, properties)).run(it -> it));
    // A caller's own principal and time win over the providers; the three-argument constructor
    // leaves the properties empty.
    assertEquals(new Metadata(caller, then, null, Map.of()),
      this.factory.createScope(new Metadata(caller, then, null)).run(it -> it));
  }
}
