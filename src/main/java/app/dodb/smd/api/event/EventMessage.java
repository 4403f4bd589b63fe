/*
 * Holds an event with its message id and metadata. EventBus.publish swaps a caller's metadata for
 * the scope's through withMetadata, which keeps the id and payload, while from gives a new event a
 * fresh id.
 */
package app.dodb.smd.api.event;

import app.dodb.smd.api.message.Message;
import app.dodb.smd.api.message.MessageId;
import app.dodb.smd.api.metadata.Metadata;

/**
 * An event with its message id and metadata.
 */
public record EventMessage<E extends Event>(MessageId messageId,
                                            E payload,
                                            Metadata metadata) implements Message<E> {

  public static <E extends Event> EventMessage<E> from(final E event, final Metadata metadata) {
    return new EventMessage<>(MessageId.generate(), event, metadata);
  }

  public EventMessage<E> withMetadata(final Metadata metadata) {
    return new EventMessage<>(this.messageId, this.payload, metadata);
  }
}
