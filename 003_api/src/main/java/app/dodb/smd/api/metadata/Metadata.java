package app.dodb.smd.api.metadata;

import java.time.LocalDateTime;

/**
 * LocalDateTime holds no zone or offset, so it alone fixes no instant.
 */
public final record Metadata(Principal principal, LocalDateTime timestamp) {
}
