package requests;

/**
 * One pending request for the location permission. Either answer runs the deferred work, which
 * checks the permission again and fetches the location or reports that the permission is missing.
 */
public final class LocationPermissionRequest {
    private final Runnable pending;

    public LocationPermissionRequest(Runnable pending) {
        this.pending = pending;
    }

    public void grant() {
        pending.run();
    }

    public void deny() {
        pending.run();
    }
}
