/*
 * Returns a newly created SimplePrincipal with a random id on each get call.
 */
package app.dodb.smd.api.metadata.principal;

public class SimplePrincipalProvider implements PrincipalProvider {

  @Override
  public SimplePrincipal get() {

    return SimplePrincipal.create();
  }

}
