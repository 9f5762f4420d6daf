/*
 * Marker interface that declares no members beyond CaptionsInterface.
 */
package dynamic.sys.captions;

public interface Cap01 extends CaptionsInterface {
}
