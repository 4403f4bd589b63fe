/*
 * Marker type for the principal field that Metadata carries.
 */
package app.dodb.smd.api.metadata.principal;

public interface Principal {

}
