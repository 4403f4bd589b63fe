package app.dodb.smd.api.command.bus;

import app.dodb.smd.api.command.Command;
import app.dodb.smd.api.command.CommandMessage;

/**
 * Wraps command dispatch; an implementation calls the chain to continue or returns its own result
 * to stop early.
 */
public interface CommandBusInterceptor {

  /**
   * @param <R>  the result type.
   * @param <C>  the command type.
   */
  <R, C extends Command<R>> R intercept(final CommandMessage<R, C> commandMessage,
                                        final CommandBusInterceptorChain<R, C> chain);

}
