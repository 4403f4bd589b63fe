/*
 * Holds a command with its message id and metadata. from starts a message with a freshly generated
 * id, and withMetadata builds a copy that differs only in metadata, so a message keeps its id when
 * its metadata is replaced.
 */
package app.dodb.smd.api.command;

import app.dodb.smd.api.message.Message;
import app.dodb.smd.api.message.MessageId;
import app.dodb.smd.api.metadata.Metadata;

/**
 * A command with its message id and metadata.
 */
public record CommandMessage<R, C extends Command<R>>(MessageId messageId,
                                                      C payload,
                                                      Metadata metadata) implements Message<C> {

  public static <R, C extends Command<R>> CommandMessage<R, C> from(final C command,
                                                                     final Metadata metadata) {
    return new CommandMessage<>(MessageId.generate(), command, metadata);
  }

  public CommandMessage<R, C> withMetadata(final Metadata metadata) {
    return new CommandMessage<>(this.messageId, this.payload, metadata);
  }
}
