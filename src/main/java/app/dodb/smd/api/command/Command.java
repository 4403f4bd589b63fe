/*
 * Marker interface; its type parameter R fixes the result that sending the command returns.
 */
package app.dodb.smd.api.command;

public interface Command<R> {

}
