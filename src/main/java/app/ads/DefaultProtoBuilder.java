/*
 * Builder seeded with CacheEntry's default instance; the second constructor does not store its
 * Database argument.
 */
package app.ads;

public final class DefaultProtoBuilder extends Builder implements MessageFactory {
  public DefaultProtoBuilder() {
    super(CacheEntry.getDefaultInstance());
  }

  public DefaultProtoBuilder(Database database) {
    super(CacheEntry.getDefaultInstance());
  }
}
