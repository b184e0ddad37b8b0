// Stand-in for Google Play services Tasks' Tasks (play-services-tasks is not served to this build).
// Builds the complete tasks that the stand-in sign-in libraries return.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompleteTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new CompleteTask<>(null, e);
    }

    private static final class CompleteTask<TResult> extends Task<TResult> {

        private final TResult result;
        private final Exception exception;

        CompleteTask(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public boolean isSuccessful() {
            return exception == null;
        }

        @Override
        public TResult getResult() {
            if (exception != null) {
                // This stub wraps the failure in a plain RuntimeException, unlike Play services,
                // which throws RuntimeExecutionException, so a catch of that type does not match
                // here.
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            if (exception != null) {
                if (exceptionType.isInstance(exception)) {
                    throw exceptionType.cast(exception);
                }
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
            TaskExecutors.MAIN_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(CompleteTask.this);
                }
            });
            return this;
        }
    }
}
