package ustv.newsbooks.home.utils.webservice;

public interface ResponseCallback<T> {

    // isSuccessful: null when there is no connection, false on an HTTP error.
    void onResponse(Boolean isSuccessful, T response);
}
