/*
 * Turns a Retrofit call's outcome into one onResult call on the main thread. A response of any
 * status passes its code and body, and a failure passes -1 with the Throwable, so a listener tells
 * them apart by status.
 */
package adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the status code and body of a fetch, or -1 and the error of a failed one, to its target
 * on the main thread.
 */
public final class CallbackAdapter<T> implements Callback<T> {
    public final ResultListener target;

    public interface ResultListener {
        void onResult(int status, Object response);
    }

    public CallbackAdapter(ResultListener target) {
        this.target = target;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // For a status outside 200 to 299, Retrofit's body() is null, so the listener gets the
        // code with a null response.
        deliver(response.code(), response.body());
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        deliver(-1, t);
    }

    private void deliver(int status, Object response) {
        // A fresh Handler on the main looper posts every result, so onResult always runs on a
        // later pass of the main loop, never inside the Retrofit callback itself.
        new Handler(Looper.getMainLooper()).post(() -> target.onResult(status, response));
    }
}
