/*
 * Declares an empty class with no fields or methods.
 */
package sdk.internal.core.platform.manager.heartbeat;

public class HeartbeatTimer {
}
