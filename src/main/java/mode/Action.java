package mode;

/**
 * An app multi-factor request handed to an AppMultifactorListener together with the ActionResult
 * through which the app answers it.
 */
public interface Action {
}
