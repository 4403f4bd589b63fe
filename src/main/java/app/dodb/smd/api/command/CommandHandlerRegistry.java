package app.dodb.smd.api.command;

import app.dodb.smd.api.framework.HandlerRegistry;
import app.dodb.smd.api.framework.ObjectCreator;

import java.util.List;

/**
 * Files the @CommandHandler methods of the handler classes under the command type each takes.
 */
public class CommandHandlerRegistry extends HandlerRegistry {

  public CommandHandlerRegistry(final ObjectCreator objectCreator,
                                final List<Class<?>> handlerClasses) {
    // Only @CommandHandler methods are filed; a later handler for the same command type replaces
    // an earlier one.
    super(objectCreator, handlerClasses, CommandHandler.class);
  }
}
