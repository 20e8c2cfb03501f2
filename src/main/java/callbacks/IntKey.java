package callbacks;

/**
 * A pair of int settings handed to a listener as one value (the SDK's IntPair: poll interval and
 * retry count). Declares no members: the listener receives it as an opaque token.
 */
public interface IntKey {
}
