/*
 * Hands out a Principal; SimplePrincipalProvider is one implementation.
 */
package app.dodb.smd.api.metadata.principal;

public interface PrincipalProvider {

  Principal get();

}
