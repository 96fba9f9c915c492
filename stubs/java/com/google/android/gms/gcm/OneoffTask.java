// Stand-in for Play services' one-off task, with the members that the app calls.
package com.google.android.gms.gcm;

/** A task for GcmNetworkManager: the service that runs it and its tag. */
public class OneoffTask {

    final Class<? extends GcmTaskService> service;
    final String tag;

    private OneoffTask(Builder builder) {
        service = builder.service;
        tag = builder.tag;
    }

    public static class Builder {

        private Class<? extends GcmTaskService> service;
        private String tag;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        // The stand-in scheduler hands the task over at once; the service checks the network.
        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetworkState) {
            return this;
        }

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
