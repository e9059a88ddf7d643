/*
 * Builds the InvalidOperationException that Path throws when a segment comes before any move-to.
 */
package mana.graph;

import mana.lang.InvalidOperationException;

public final class ExceptionBuilder {
  public static InvalidOperationException buildMissingInitMoveTo() {
    return new InvalidOperationException(Sr.getString("InvalidOperation_MissingInitMoveTo"));
  }
}
