/*
 * Wraps a UUID that must not be null; generate makes a fresh random (version 4) id.
 */
package app.dodb.smd.api.message;

import java.util.Objects;
import java.util.UUID;

public record MessageId(UUID value) {

  public MessageId {
    Objects.requireNonNull(value);
  }

  public static MessageId generate() {
    return new MessageId(UUID.randomUUID());
  }

}
