/*
 * Builds UnsuccessfulResponseParserImpl through its no-argument constructor. A single shared
 * factory instance is returned by every create() call.
 */
package com.lanrano.app.services;

import dagger.internal.Factory;

public final class UnsuccessfulResponseParserImpl_Factory implements Factory<UnsuccessfulResponseParserImpl> {
  @Override
  public UnsuccessfulResponseParserImpl get() {
    // The factory is shared, but each get() still constructs a new parser.
    return newInstance();
  }

  public static UnsuccessfulResponseParserImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnsuccessfulResponseParserImpl newInstance() {
    return new UnsuccessfulResponseParserImpl();
  }

  private static final class InstanceHolder {
    private static final UnsuccessfulResponseParserImpl_Factory INSTANCE = new UnsuccessfulResponseParserImpl_Factory();
  }
}
