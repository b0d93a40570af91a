/*
 * Immutable major.minor.patch version. The three parts are packed into versionCode, and equals,
 * hashCode and compareTo all use that code. CURRENT is the built-in instance.
 */
package app.util;

import app.util.intrinsics.Exceptions;

public final class Version implements Comparable {

  public static final Version CURRENT = new Version(1, 3, 72);
  public final int major;
  public final int minor;
  public final int patch;
  public final int versionCode;

  public Version(int major, int minor, int patch) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
    boolean result = false;
    // Each part must be in 0..255 so it fits in 8 bits; otherwise the constructor throws
    // IllegalArgumentException.
    if ((0 <= major && 255 >= major) && (0 <= minor && 255 >= minor) && (0 <= patch && 255 >= patch)) {
      result = true;
    }
    if (!result) {
      String message = "Version components are out of range: " + major + '.' + minor + '.' + patch;
      throw new IllegalArgumentException(message);
    }
    // Packs the three components into one comparable integer
    this.versionCode = (major << 16) + (minor << 8) + patch;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // A null or non-Version argument becomes null here and the method returns false.
    Version version = (Version) (other instanceof Version ? other : null);
    if (version != null) {
      return versionCode == version.versionCode;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return versionCode;
  }

  @Override
  public int compareTo(Object other) {
    Version version = (Version) other;
    if (version != null) {
      // Codes range from 0 to 16777215, so the subtraction cannot overflow and its sign orders the
      // versions.
      return versionCode - version.versionCode;
    } else {
      Exceptions.throwParamNull("other");
      throw null;
    }
  }

  @Override
  public String toString() {
    return major + "." + minor + "." + patch;
  }
}
