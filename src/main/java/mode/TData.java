/*
 * Mutable holder for one payload string; it has no getter, so toString is its only reader.
 */
package mode;

public class TData {
    private String payload;

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return new StringBuilder("TData{")
                .append("payload='").append(payload).append('\'')
                .append('}').toString();
    }
}
