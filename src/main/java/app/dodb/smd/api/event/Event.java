/*
 * Marker interface for the payloads that EventPublisher and the event channel carry.
 */
package app.dodb.smd.api.event;

public interface Event {

}
