/*
 * Carries a message's principal, timestamp, parent message id and string properties, and merges
 * one instance over another field by field.
 */
package app.dodb.smd.api.metadata;

import app.dodb.smd.api.message.MessageId;
import app.dodb.smd.api.metadata.principal.Principal;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import static java.util.Optional.ofNullable;

public record Metadata(Principal principal,
                       Instant timestamp,
                       MessageId parentMessageId,
                       Map<String, String> properties) {

  public Metadata(final Principal principal,
                  final Instant timestamp,
                  final MessageId parentMessageId) {

    // With no properties given, it starts from a new, empty and mutable HashMap.
    this(principal, timestamp, parentMessageId, new HashMap<>());
  }

  public Metadata and(final Metadata additionalMetadata) {

    // Copies this map first, so the merge leaves both inputs unchanged and keys from
    // additionalMetadata win on clashes. A null properties map on either side throws
    // NullPointerException.
    final var propertyMap = new HashMap<>(this.properties);
    propertyMap.putAll(additionalMetadata.properties);

    // Each non-null field of additionalMetadata wins, and a null falls back: for example, a null
    // principal there keeps this.principal.
    return new Metadata(
      ofNullable(additionalMetadata.principal).orElse(this.principal),
      ofNullable(additionalMetadata.timestamp).orElse(this.timestamp),
      ofNullable(additionalMetadata.parentMessageId).orElse(this.parentMessageId),
      propertyMap
    );
  }
}
