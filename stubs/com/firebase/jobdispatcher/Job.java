/*
 * Holds the builder's settings in package-private fields that GooglePlayDriver reads when it
 * schedules the job.
 */
package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's Job (not served on Maven Central): what to run, under
 * which tag, when, and under which constraints. Built by FirebaseJobDispatcher.newJobBuilder().
 */
public final class Job {
    final Class<? extends JobService> service;
    final String tag;
    final boolean recurring;
    final Trigger trigger;
    final boolean replaceCurrent;
    final int lifetime;
    final int constraints;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
        lifetime = builder.lifetime;
        constraints = builder.constraints;
    }

    public String getTag() {
        return tag;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        /** Without a trigger the job starts at once. */
        private Trigger trigger = Trigger.executionWindow(0, 0);
        private boolean replaceCurrent;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private int constraints;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        /** Constraint flags; all of them must hold. */
        public Builder setConstraints(int... constraints) {
            this.constraints = 0;
            for (int constraint : constraints) {
                this.constraints |= constraint;
            }
            return this;
        }

        public Job build() {
            // Only service and tag are checked here, and a failure throws IllegalStateException;
            // the library's validator checks more and throws its own ValidationException.
            if (service == null || tag == null) {
                throw new IllegalStateException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
