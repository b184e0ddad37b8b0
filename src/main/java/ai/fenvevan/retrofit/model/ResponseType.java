/*
 * Three outcome values; ordinal() follows declaration order, Success first.
 */
package ai.fenvevan.retrofit.model;

public enum ResponseType {
    Success,
    Error,
    Failure
}
