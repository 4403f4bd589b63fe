package app.dodb.smd.api.message;

import app.dodb.smd.api.metadata.Metadata;

/**
 * Represents a message.
 * 
 * Every message includes a payload, a unique identifier and common data like
 * the timestamp and the current principal at the time of the message being
 * created.
 */
public interface Message<P> {

	/**
	 * The identifier tells messages apart; two messages can carry equal metadata.
	 */
	MessageId messageId();

	P payload();

	Metadata metadata();

}
