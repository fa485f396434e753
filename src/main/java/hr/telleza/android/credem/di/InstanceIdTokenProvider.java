/*
 * Implements Repository by asking Firebase Instance ID for a registration token and exposing the
 * answer as an RxJava Single. The Firebase request starts when a subscriber subscribes, on the
 * scheduler given to the constructor. The Task completion listener then completes the emitter in
 * one of two ways. It emits a RegistrationToken when the task succeeded with a token that
 * StringHelper reports as non-empty. Otherwise it emits an error.
 */
package hr.telleza.android.credem.di;

import com.annimon.stream.Optional;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public final class InstanceIdTokenProvider implements Repository {

  private final Scheduler threadScheduler;
  private final StringHelper notificationHelper;

  public InstanceIdTokenProvider(final Scheduler threadScheduler, final StringHelper notificationHelper) {
    this.threadScheduler = threadScheduler;
    this.notificationHelper = notificationHelper;
  }

  @Override
  public Single<RegistrationToken> getToken() {
    // Single.create defers the Firebase call until subscription, so each subscriber triggers its
    // own getInstanceId request. subscribeOn moves only that start onto threadScheduler.
    return Single.<RegistrationToken>create(emitter -> requestToken(emitter)).subscribeOn(threadScheduler);
  }

  private void requestToken(SingleEmitter<RegistrationToken> emitter) {
    final FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
    final Task<InstanceIdResult> instanceResult = instanceId.getInstanceId();

    // The result arrives later through the Task listener, so the emitter is completed after this
    // method returns.
    instanceResult.addOnCompleteListener(result -> onTokenResult(emitter, result));
  }

  private void onTokenResult(SingleEmitter emitter, Task task) {
    dispatchResult(task, emitter);
  }

  private void dispatchResult(
    Task<InstanceIdResult> task,
    SingleEmitter<RegistrationToken> emitter) {
    if (task.isSuccessful()) {
      deliverTokenFromInstance(task, emitter);
    } else {
      // A failed task is passed on as an error carrying the task's own exception.
      deliverToken(task, emitter);
    }
  }

  private void deliverToken(Task<InstanceIdResult> task, SingleEmitter<RegistrationToken> emitter) {
    emitter.onError(task.getException());
  }

  private void deliverTokenFromInstance(Task<InstanceIdResult> task, SingleEmitter<RegistrationToken> emitter) {
    // Three cases all end in the absent branch and produce a TokenException: a null result, a null
    // token, or a token that fails isNotNullOrEmpty. Only a usable token is wrapped in
    // RegistrationToken and emitted.
    final Optional<InstanceIdResult> maybeInstance = Optional.ofNullable(task.getResult());

    maybeInstance.map(InstanceIdResult::getToken)
      .filter(notificationHelper::isNotNullOrEmpty)
      .map(RegistrationToken::new)
      .executeIfPresent(emitter::onSuccess)
      .executeIfAbsent(() -> failEmptyId(emitter));
  }

  private static void failEmptyId(SingleEmitter emitter) {
    emitter.onError(new Repository.TokenException("Received empty instance ID!"));
  }
}
