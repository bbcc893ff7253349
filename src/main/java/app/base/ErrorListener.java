package app.base;

public interface ErrorListener {
    /**
     * Shows the error state. what and message come from the failing request.
     */
    void showErrorView(int what, String message);
}
