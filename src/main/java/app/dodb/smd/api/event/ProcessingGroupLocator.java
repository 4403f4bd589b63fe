/*
 * Supplies the ProcessingGroupRegistry through a single locate call.
 */
package app.dodb.smd.api.event;

public interface ProcessingGroupLocator {

  ProcessingGroupRegistry locate();

}
