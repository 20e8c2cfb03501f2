package mode;

/**
 * The answer side of an app multi-factor request: handed to the AppMultifactorListener with the
 * Action it belongs to.
 */
public interface ActionResult {
}
