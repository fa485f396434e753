package hr.telleza.android.credem.di;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Obtains the Firebase instance ID token as a Single, subscribed on the supplied scheduler.
 */
public final class InstanceIdTokenProvider implements Repository {

  private final Config2 threadScheduler;
  private final StringHelper notificationHelper;

  public InstanceIdTokenProvider(final Config2 threadScheduler, final StringHelper notificationHelper) {
    this.threadScheduler = threadScheduler;
    this.notificationHelper = notificationHelper;
  }

  @Override
  public Single<InstanceToken> fetchToken() {
    // Nothing is requested until subscription. Each new subscriber triggers a new instance-ID
    // request.
    return Single.<InstanceToken>create(emitter -> requestToken(emitter)).subscribeOn(threadScheduler);
  }

  private void requestToken(SingleEmitter<InstanceToken> emitter) {
    final FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
    final TaskResult<InstanceIdResult> instanceResult = instanceId.getInstanceId();

    instanceResult.addOnCompleteListener(result -> onTokenResult(emitter, result));
  }

  private void onTokenResult(SingleEmitter emitter, TaskResult task) {
    dispatchResult(task, emitter);
  }

  /**
   * A failed task errors with the task's exception. A successful task can still error if its token
   * is absent.
   */
  private void dispatchResult(
    TaskResult<InstanceIdResult> task,
    SingleEmitter<InstanceToken> emitter) {
    if (task.isSuccessful()) {
      deliverTokenFromInstance(task, emitter);
    } else {
      deliverToken(task, emitter);
    }
  }

  private void deliverToken(TaskResult<InstanceIdResult> task, SingleEmitter<InstanceToken> emitter) {
    emitter.onError(task.getException());
  }

  /**
   * A null result, a null token and an empty token all end in a FetchException and not in success.
   */
  private void deliverTokenFromInstance(TaskResult<InstanceIdResult> task, SingleEmitter<InstanceToken> emitter) {
    final Maybe<InstanceIdResult> maybeInstance = Maybe.ofNullable(task.getResult());

    maybeInstance.map(InstanceIdResult::getToken)
      .filter(notificationHelper::isNotNullOrEmpty)
      .map(InstanceToken::new)
      .executeIfPresent(emitter::onSuccess)
      .executeIfAbsent(() -> failEmptyId(emitter));
  }

  private static void failEmptyId(SingleEmitter emitter) {
    emitter.onError(new Repository.FetchException("Received empty instance ID!"));
  }
}
