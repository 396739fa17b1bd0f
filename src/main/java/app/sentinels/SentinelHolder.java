/*
 * Declares an empty final class, with no members, that cannot be extended.
 */
package app.sentinels;

public final class SentinelHolder {
}
