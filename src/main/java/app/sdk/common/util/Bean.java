package app.sdk.common.util;

/**
 * Marker for the SDK's settings and data holders.
 */
public interface Bean {
}
