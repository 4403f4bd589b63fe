/*
 * Supplies the command handler registry; CommandBus.create passes a locator into its dispatcher.
 */
package app.dodb.smd.api.command;

public interface CommandHandlerLocator {

  CommandHandlerRegistry locate();

}
