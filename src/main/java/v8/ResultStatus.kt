/*
 * A two-valued outcome flag, SUCCESS or ERROR, with no payload.
 */
package v8

enum class ResultStatus {
    SUCCESS,
    ERROR
}
