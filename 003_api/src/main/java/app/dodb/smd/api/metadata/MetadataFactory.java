package app.dodb.smd.api.metadata;

import java.util.Objects;

public class MetadataFactory {

	private final PrincipalProvider principalProvider;

	private final DatetimeProvider datetimeProvider;

	public MetadataFactory(PrincipalProvider principalProvider, DatetimeProvider datetimeProvider) {
		// A null provider fails here, not at the first create().
		this.principalProvider = Objects.requireNonNull(principalProvider);
		this.datetimeProvider = Objects.requireNonNull(datetimeProvider);
	}

	public Metadata create() {
		// Both providers are asked on every call; nothing is cached.
		return new Metadata(principalProvider.get(), datetimeProvider.now());
	}

}
