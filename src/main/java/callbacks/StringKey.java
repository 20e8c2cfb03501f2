package callbacks;

/**
 * A pair of strings handed out as one value (the SDK's PairHolder: request id and app
 * multi-factor challenge). Declares no members: holders receive it as an opaque token.
 */
public interface StringKey {
}
