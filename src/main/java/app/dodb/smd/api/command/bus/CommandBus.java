/*
 * Sends commands through a chain of interceptors that ends in the handler dispatcher, with each
 * send running inside a metadata scope from the factory. Every send builds a new chain over the
 * same interceptor list, with dispatcher::dispatch as the last step, and returns what the chain
 * yields.
 */
package app.dodb.smd.api.command.bus;

import app.dodb.smd.api.command.Command;
import app.dodb.smd.api.command.CommandGateway;
import app.dodb.smd.api.command.CommandHandlerDispatcher;
import app.dodb.smd.api.command.CommandHandlerLocator;
import app.dodb.smd.api.command.CommandMessage;
import app.dodb.smd.api.metadata.MetadataFactory;

import java.util.List;
import java.util.Objects;

public class CommandBus implements CommandGateway {

  private final MetadataFactory metadataFactory;
  private final CommandHandlerDispatcher dispatcher;
  private final List<CommandBusInterceptor> interceptors;

  /**
   * Package-private, so outside code gets a bus from create, which builds the dispatcher. A null
   * argument throws NullPointerException right here.
   */
  CommandBus(final MetadataFactory metadataFactory,
             final List<CommandBusInterceptor> interceptors,
             final CommandHandlerDispatcher dispatcher) {

    this.metadataFactory = Objects.requireNonNull(metadataFactory);
    this.dispatcher = Objects.requireNonNull(dispatcher);
    this.interceptors = Objects.requireNonNull(interceptors);
  }

  /**
   * Makes a bus whose dispatcher draws on the given locator.
   */
  public static CommandBus create(final MetadataFactory metadataFactory,
                                  final List<CommandBusInterceptor> interceptors,
                                  final CommandHandlerLocator locator) {

    return new CommandBus(metadataFactory, interceptors, new CommandHandlerDispatcher(locator));
  }

  @Override
  public <R, C extends Command<R>> R send(C command) {

    final CommandBusInterceptorChain<R, C> chain =
      CommandBusInterceptorChain.create(this.dispatcher::dispatch, this.interceptors);

    // A bare command has no metadata yet, so the scope supplies it and the command is wrapped into
    // a message carrying it.
    return this.metadataFactory.createScope()
      .run(metadata -> chain.proceed(CommandMessage.from(command, metadata)));
  }

  @Override
  public <R, C extends Command<R>> R send(CommandMessage<R, C> commandMessage) {

    final CommandBusInterceptorChain<R, C> chain =
      CommandBusInterceptorChain.create(this.dispatcher::dispatch, this.interceptors);

    // The message's own metadata seeds the scope, and the chain sees the message rebuilt with the
    // metadata the scope hands back.
    return this.metadataFactory.createScope(commandMessage.metadata())
      .run(metadata -> chain.proceed(commandMessage.withMetadata(metadata)));
  }
}
