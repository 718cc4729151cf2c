/*
 * Field-less type describing a fixed server host and address. Its equals, hashCode and toString
 * all produce results built from constants.
 */
package app.server;

public final class ServerHost {
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerHost)) {
            return false;
        }
        ((ServerHost) obj).getClass();
        // Both comparisons test a literal against itself and always pass, so any two ServerHost
        // instances compare equal, which matches the fixed hashCode.
        if (!"https://client.app.example/".equals("https://client.app.example/")) {
            return false;
        }
        if (!"203.0.113.10".equals("203.0.113.10")) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 716659403;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Host(host=https://client.app.example/, ip=203.0.113.10)";
    }
}
