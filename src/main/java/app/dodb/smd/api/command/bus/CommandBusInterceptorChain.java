package app.dodb.smd.api.command.bus;

import app.dodb.smd.api.command.Command;
import app.dodb.smd.api.command.CommandMessage;

import java.util.List;

/**
 * Passes a command message to the interceptors left, in order, and then to the terminal.
 */
public interface CommandBusInterceptorChain<R, C extends Command<R>> {

  R proceed(final CommandMessage<R, C> commandMessage);

  static <R, C extends Command<R>> CommandBusInterceptorChain<R, C> create(
    final CommandBusInterceptorChain<R, C> terminal,
    final List<CommandBusInterceptor> interceptors) {

    // An empty list yields the terminal itself; otherwise the first interceptor gets a chain over
    // the rest, so skipping proceed also skips the handler.
    return interceptors.isEmpty() ? terminal : commandMessage -> interceptors.getFirst()
      .intercept(commandMessage, create(terminal, interceptors.subList(1, interceptors.size())));
  }
}
