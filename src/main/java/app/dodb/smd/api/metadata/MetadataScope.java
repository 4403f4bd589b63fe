package app.dodb.smd.api.metadata;

import java.util.function.Function;

/**
 * Hands the metadata of one send to the work that is run in it.
 */
public final class MetadataScope {

	private final Metadata metadata;

	MetadataScope(Metadata metadata) {
		this.metadata = metadata;
	}

	public <R> R run(Function<Metadata, R> function) {
		// Runs the work at once on the calling thread and returns its result.
		return function.apply(metadata);
	}

}
