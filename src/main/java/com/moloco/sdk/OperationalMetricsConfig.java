/*
 * Defines a protobuf message with two fields: a boolean that switches operational metrics
 * collection and the URL to send them to, each read through a getter. A single default instance is
 * built and registered with b0_2 once, when the class loads. m then answers message operations
 * with that instance, fresh instances, a field table, or a parser that is created lazily and
 * shared across threads.
 */
package com.moloco.sdk;

import com.google.protobuf.e1_2;
import com.google.protobuf.i1_2;
import enumswitch.MethodToInvokeOrdinal;

/**
 * Configuration for sending operational metrics
 */
public final class OperationalMetricsConfig extends com.google.protobuf.b0_2 {
    public static final int OPERTATIONAL_METRICS_COLLECTION_ENABLED_FIELD_NUMBER = 1;
    /**
     * Field number 1; it defaults to false, so the default instance reports collection as
     * disabled. Its name appears verbatim in the field table built in m.
     */
    private boolean opertationalMetricsCollectionEnabled_;

    /**
     * Url to send operational metrics to
     */
    public static final int OPERATIONAL_METRICS_URL_FIELD_NUMBER = 2;
    /**
     * Field number 2; it starts as an empty string rather than null, so the default instance
     * returns a non-null URL.
     */
    private String operationalMetricsUrl_ = "";

    private static final OperationalMetricsConfig DEFAULT_INSTANCE;

    static {
        OperationalMetricsConfig defaultInstance = new OperationalMetricsConfig();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.b0_2.z(OperationalMetricsConfig.class, defaultInstance);
    }

    public static OperationalMetricsConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile e1_2 PARSER;

    /**
     * Url to send operational metrics to
     */
    public final String getOperationalMetricsUrl() {
        return this.operationalMetricsUrl_;
    }

    /**
     * Whether operational metrics collection is enabled.
     */
    public final boolean getOperationalMetricsCollectionEnabled() {
        return this.opertationalMetricsCollectionEnabled_;
    }

    @Override
    public final Object m(int i) {
        // Dispatches on the ordinal of the requested message operation.
        switch (MethodToInvokeOrdinal.ordinal(i)) {
            case 3:
                return new OperationalMetricsConfig();
            case 4:
                return new AwaitNetworkContinuation(DEFAULT_INSTANCE);
            case 2:
                // Names both fields in field-number order, the collection flag first and the URL
                // second, matching field numbers 1 and 2 declared above.
                Object[] objects = new Object[]{"opertationalMetricsCollectionEnabled_", "operationalMetricsUrl_"};
                return new i1_2(DEFAULT_INSTANCE, "", objects);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second read inside the lock stops two racing threads from each creating and
                // publishing a parser.
                e1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (OperationalMetricsConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.a0_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 0:
                // Returns the constant 1 without inspecting any field; case 1 likewise stores
                // nothing and returns null.
                return (byte) 1;
            case 1:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
