/*
 * Marker interface; its type parameter R fixes the result that sending the query returns.
 */
package app.dodb.smd.api.query;

public interface Query<R> {

}
