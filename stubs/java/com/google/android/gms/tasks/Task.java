// Stand-in for Google Play services Tasks (play-services-tasks is not served to this build).
// The stand-in sign-in libraries hand back tasks that are already complete (see Tasks); listeners
// run on the main thread, posted, as with the library, so a Robolectric test idles the main looper.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** The result; throws a RuntimeException wrapping the failure if the task failed. */
    public abstract TResult getResult();

    /** The result; throws the failure itself when it is of the given type. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;

    public abstract Exception getException();

    /** Runs the listener on the main thread once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
