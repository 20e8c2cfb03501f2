package listener;

/**
 * Takes part in the app PIN exchange: told of each PIN request and of its response.
 */
public interface PinListener {
    void onRequest(Request request, Context context);

    void onResponse(callbacks.IntKey response, Context context);

    interface Request {
    }

    interface Context {
    }
}
