/*
 * Value type pairing a slug with a format number, compared field by field so two instances with
 * equal slug and format are interchangeable as keys.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerActivityArgs {
  public final int format;
  public final String slug;

  public PlayerActivityArgs(String slug, int format) {
    this.slug = slug;
    this.format = format;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PlayerActivityArgs)) {
      return false;
    }
    PlayerActivityArgs other = (PlayerActivityArgs) obj;
    if (!Intrinsics.areEqual(this.slug, other.slug)) {
      return false;
    }
    return this.format == other.format;
  }

  @Override
  public final int hashCode() {
    // Example: format 2 gives slug.hashCode() * 31 + 2; equal instances therefore hash alike,
    // matching equals.
    return this.slug.hashCode() * 31 + this.format;
  }

  @Override
  public final String toString() {
    return "PlayerActivityArgs(slug=" + this.slug + ", format=" + this.format + ")";
  }
}
