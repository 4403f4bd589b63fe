/*
 * Supplies the query handler registry; QueryBus.create passes a locator into its dispatcher.
 */
package app.dodb.smd.api.query;

public interface QueryHandlerLocator {

  QueryHandlerRegistry locate();

}
