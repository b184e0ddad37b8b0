package ai.fenvevan.retrofit.model;

/**
 * The extra details of a premium case as the server returns them: the fields the patient sent.
 */
public class ExtraDataResponse extends ExtraData {
}
