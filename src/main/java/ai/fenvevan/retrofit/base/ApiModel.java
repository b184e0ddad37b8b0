package ai.fenvevan.retrofit.base;

/**
 * Marks a model that the backend returns as the body of an API answer.
 */
public interface ApiModel {
}
