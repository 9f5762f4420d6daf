/*
 * Declares no members, so implementing it only adds the type.
 */
package dynamic.sys.captions;

public interface CaptionsInterface {

}
