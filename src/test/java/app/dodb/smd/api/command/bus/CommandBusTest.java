/*
 * Tests the command bus with a real registry and metadata factory. The tests cover results,
 * metadata properties reaching a handler, interceptor order and short-circuit, a missing handler,
 * and a handler's checked exception. Each test builds its own bus through bus, which takes the
 * interceptors to install.
 */
package app.dodb.smd.api.command.bus;

import app.dodb.smd.api.command.Command;
import app.dodb.smd.api.command.CommandHandler;
import app.dodb.smd.api.command.CommandHandlerRegistry;
import app.dodb.smd.api.command.CommandMessage;
import app.dodb.smd.api.framework.Instances;
import app.dodb.smd.api.metadata.Metadata;
import app.dodb.smd.api.metadata.MetadataFactory;
import app.dodb.smd.api.metadata.MetadataValue;
import app.dodb.smd.api.metadata.datetime.SystemTimeProvider;
import app.dodb.smd.api.metadata.principal.SimplePrincipalProvider;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Commands sent through a bus made as a caller makes it.
 */
class CommandBusTest {

  /**
   * A single shared instance, so assertSame can check that the very exception thrown comes back.
   */
  private static final IOException FAILURE = new IOException("disk full");

  record Greet(String name) implements Command<String> {
  }

  record Fail() implements Command<Void> {
  }

  record Unknown() implements Command<Void> {
  }

  static class Handler {

    @CommandHandler
    String greet(@MetadataValue("greeting") final String greeting, final Greet command) {
      return greeting + ", " + command.name();
    }

    @CommandHandler
    Void fail(final Fail command) throws IOException {
      throw FAILURE;
    }
  }

  private static CommandBus bus(final CommandBusInterceptor... interceptors) {
    final var registry =
      new CommandHandlerRegistry(new Instances(new Handler()), List.of(Handler.class));
    final var metadataFactory =
      new MetadataFactory(new SimplePrincipalProvider(), new SystemTimeProvider());
    return CommandBus.create(metadataFactory, List.of(interceptors), () -> registry);
  }

  private static CommandBusInterceptor interceptor(final List<String> calls, final String name) {
    return new CommandBusInterceptor() {
      @Override
      @SuppressWarnings("unchecked")
      public <R, C extends Command<R>> R intercept(final CommandMessage<R, C> commandMessage,
                                                   final CommandBusInterceptorChain<R, C> chain) {
        calls.add(name);
        // An interceptor named stop answers itself and never calls proceed, so the rest of the
        // chain and the handler are skipped.
        return name.equals("stop") ? (R) "stopped" : chain.proceed(commandMessage);
      }
    };
  }

  @Test
  void sendReturnsTheHandlersResult() {
    // No caller metadata means no greeting property, so the lookup gives null and string
    // concatenation yields "null, Ada".
    assertEquals("null, Ada", bus().send(new Greet("Ada")));
  }

  @Test
  void sendGetsTheCallersMetadataPropertyToTheHandler() {
    final var metadata = new Metadata(null, null, null, Map.of("greeting", "Hello"));

    assertEquals("Hello, Ada", bus().send(CommandMessage.from(new Greet("Ada"), metadata)));
  }

  @Test
  void interceptorsRunInOrderAndOneThatDoesNotProceedReturnsItsOwnResult() {
    final List<String> calls = new ArrayList<>();
    final var proceeding = bus(interceptor(calls, "first"), interceptor(calls, "second"));
    final var stopping = bus(interceptor(calls, "stop"), interceptor(calls, "never"));

    assertEquals("null, Ada", proceeding.send(new Greet("Ada")));
    assertEquals("stopped", stopping.send(new Greet("Ada")));
    // The proceeding bus records first then second; the stopping bus records stop and never
    // reaches never, giving first, second, stop.
    assertEquals(List.of("first", "second", "stop"), calls);
  }

  @Test
  void unknownCommandFailsNamingItsClass() {
    // Unknown has no handler, so the registry lookup throws IllegalArgumentException naming the
    // class.
    final var error = assertThrows(IllegalArgumentException.class, () -> bus().send(new Unknown()));

    assertTrue(error.getMessage().contains(Unknown.class.getName()));
  }

  @Test
  void handlersExceptionReachesTheCallerAsItself() {
    // The reflective wrapper is unwrapped and the checked IOException is rethrown as the same
    // object.
    assertSame(FAILURE, assertThrows(IOException.class, () -> bus().send(new Fail())));
  }
}
