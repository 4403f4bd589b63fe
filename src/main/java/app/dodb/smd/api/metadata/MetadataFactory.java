/*
 * Builds Metadata from the current principal and current time, with its third component left null,
 * and wraps it in a MetadataScope, optionally overlaid with caller-supplied metadata.
 */
package app.dodb.smd.api.metadata;

import app.dodb.smd.api.metadata.datetime.TimeProvider;
import app.dodb.smd.api.metadata.principal.PrincipalProvider;

import java.util.Objects;

public class MetadataFactory {

	private final PrincipalProvider principalProvider;

	private final TimeProvider datetimeProvider;

	public MetadataFactory(PrincipalProvider principalProvider, TimeProvider datetimeProvider) {
		// Null providers fail here at construction rather than later inside create.
		this.principalProvider = Objects.requireNonNull(principalProvider);
		this.datetimeProvider = Objects.requireNonNull(datetimeProvider);
	}

	public Metadata create() {
		// Each call queries both providers again, so separate calls may carry different
		// timestamps.
		return new Metadata(principalProvider.get(), datetimeProvider.now(), null);
	}

	public MetadataScope createScope() {
		return new MetadataScope(create());
	}

	/**
	 * The given metadata is overlaid on fresh metadata: its non-null values and its properties win.
	 */
	public MetadataScope createScope(Metadata metadata) {
		return new MetadataScope(create().and(metadata));
	}

}
