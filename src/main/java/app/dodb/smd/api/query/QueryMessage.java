/*
 * Holds a query with its message id and metadata. from generates a new id on each call, while
 * withMetadata copies the id and payload and swaps in only the given metadata.
 */
package app.dodb.smd.api.query;

import app.dodb.smd.api.message.Message;
import app.dodb.smd.api.message.MessageId;
import app.dodb.smd.api.metadata.Metadata;

/**
 * A query with its message id and metadata.
 */
public record QueryMessage<R, Q extends Query<R>>(MessageId messageId,
                                                  Q payload,
                                                  Metadata metadata) implements Message<Q> {

  public static <R, Q extends Query<R>> QueryMessage<R, Q> from(final Q query,
                                                                 final Metadata metadata) {
    return new QueryMessage<>(MessageId.generate(), query, metadata);
  }

  public QueryMessage<R, Q> withMetadata(final Metadata metadata) {
    return new QueryMessage<>(this.messageId, this.payload, metadata);
  }
}
