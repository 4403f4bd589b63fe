/*
 * TimeProvider that reads the system clock through Instant.now.
 */
package app.dodb.smd.api.metadata.datetime;

import java.time.Instant;

public class SystemTimeProvider implements TimeProvider {

  @Override
  public Instant now() {

    return Instant.now();
  }
}
