/*
 * Builds a command bus, a query bus and an event bus by hand and uses each once. One object
 * creator hands out the same Greeter and Listeners objects for each class asked of it, so all
 * three registries call into shared instances. As a result, the greeting counted by the command is
 * what the query reads. Only the command carries caller metadata.
 */
import app.dodb.smd.api.command.*;
import app.dodb.smd.api.command.bus.CommandBus;
import app.dodb.smd.api.event.*;
import app.dodb.smd.api.event.bus.EventBus;
import app.dodb.smd.api.event.channel.BlockingEventChannel;
import app.dodb.smd.api.framework.*;
import app.dodb.smd.api.metadata.*;
import app.dodb.smd.api.metadata.datetime.SystemTimeProvider;
import app.dodb.smd.api.metadata.principal.SimplePrincipalProvider;
import app.dodb.smd.api.query.*;
import app.dodb.smd.api.query.bus.QueryBus;

import java.util.List;
import java.util.Map;

/**
 * A caller's part: sends a command and a query, and publishes an event to two processing groups.
 */
public class Example {

  record Greet(String name) implements Command<String> {
  }

  record CountGreetings() implements Query<Integer> {
  }

  record Greeted(String name) implements Event {
  }

  static class Greeter {

    int greetings;

    @CommandHandler
    String greet(final Greet command, @MetadataValue("language") final String language) {
      greetings++;
      return ("nl".equals(language) ? "Hallo " : "Hello ") + command.name();
    }

    @QueryHandler
    Integer count(final CountGreetings query) {
      return greetings;
    }
  }

  /**
   * Both handlers start in the audit group; mail's own annotation moves it to its own group, so
   * the registry makes two groups of one handler each.
   */
  @ProcessingGroup("audit")
  static class Listeners {

    @EventHandler
    void audit(final Greeted event) {
      System.out.println("audit: " + event.name() + " was greeted");
    }

    @EventHandler
    @ProcessingGroup("mail")
    void mail(final Greeted event) {
      System.out.println("mail: sent to " + event.name());
    }
  }

  public static void main(final String[] args) {
    final List<Object> instances = List.of(new Greeter(), new Listeners());
    final ObjectCreator objectCreator = new ObjectCreator() {
      @Override
      public <T> Provider<T> create(final Class<T> objectType) {
        // Takes the first listed object that is an instance of the requested class; get fails if
        // none matches.
        final T instance =
          objectType.cast(instances.stream().filter(objectType::isInstance).findFirst().get());
        return new Provider<>() {
          @Override
          public T get() {
            return instance;
          }

          @Override
          public Class<?> getType() {
            return objectType;
          }
        };
      }
    };
    final var metadataFactory =
      new MetadataFactory(new SimplePrincipalProvider(), new SystemTimeProvider());
    final List<Class<?>> handlers = List.of(Greeter.class, Listeners.class);
    final var commandHandlers = new CommandHandlerRegistry(objectCreator, handlers);
    final var queryHandlers = new QueryHandlerRegistry(objectCreator, handlers);
    final var processingGroups = new ProcessingGroupRegistry(objectCreator, handlers);

    final var commandBus = CommandBus.create(metadataFactory, List.of(), () -> commandHandlers);
    final var queryBus = QueryBus.create(metadataFactory, List.of(), () -> queryHandlers);
    final var eventBus = EventBus.create(metadataFactory, List.of(),
      BlockingEventChannel.usingVirtualThreads(), () -> processingGroups);

    // Principal and time are left null for the metadata scope to fill; only the language property
    // comes from here.
    final var dutch = new Metadata(null, null, null, Map.of("language", "nl"));
    // Prints "command: Hallo Ada", as the nl property picks the Dutch greeting, and greetings
    // becomes 1.
    System.out.println("command: " + commandBus.send(CommandMessage.from(new Greet("Ada"), dutch)));
    // Prints "query: 1 greeting(s)", read from the same Greeter the command changed.
    System.out.println("query: " + queryBus.send(new CountGreetings()) + " greeting(s)");
    // Both groups accept Greeted, so both lines print; publish returns after they have run, since
    // the blocking channel waits for its listeners.
    eventBus.publish(new Greeted("Ada"));
  }
}
