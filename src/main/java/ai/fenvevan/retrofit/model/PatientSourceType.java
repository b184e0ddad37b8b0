/*
 * Four sources: doctor and patient, each with an image variant.
 */
package ai.fenvevan.retrofit.model;

public enum PatientSourceType {
    DOCTOR,
    PATIENT,
    IMAGE_DOCTOR,
    IMAGE_PATIENT,
}
