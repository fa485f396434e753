package hr.telleza.android.credem.di;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Single;

/**
 * The Repository ServiceModule2 builds: the Firebase instance ID token, read on each subscription.
 */
public final class RepositoryImpl implements Repository {

    private final Context context;
    private final ServerConfig config;

    public RepositoryImpl(Context context, ServerConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public Single<RegistrationToken> getToken() {
        // A new Firebase request runs on every subscription. The task's success or failure ends
        // the Single, and a null token is wrapped as is.
        return Single.create(emitter -> FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(result -> emitter.onSuccess(new RegistrationToken(result.getToken())))
                .addOnFailureListener(emitter::onError));
    }
}
