package app.dodb.smd.api.command;

import java.util.Objects;

/**
 * Calls the located handler of a command and returns its result.
 */
public class CommandHandlerDispatcher {

  private final CommandHandlerLocator locator;

  public CommandHandlerDispatcher(final CommandHandlerLocator locator) {
    this.locator = Objects.requireNonNull(locator);
  }

  /**
   * Looked up by the payload's exact runtime class, asking the locator anew each time; the cast to
   * R is unchecked.
   */
  @SuppressWarnings("unchecked")
  public <R, C extends Command<R>> R dispatch(final CommandMessage<R, C> commandMessage) {
    return (R) this.locator.locate()
      .find(commandMessage.payload().getClass())
      .invoke(commandMessage);
  }
}
