package hr.telleza.android.credem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import hr.telleza.android.credem.di.Record;
import hr.telleza.android.credem.service.MTokenFirebaseMessagingService;
import hr.telleza.android.credem.ui.prelogin.PreloginActivity;

/**
 * The push service as FCM runs it: created by the system, then handed a message.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void loggedOutPaymentRequestShowsANotificationThatOpensPreloginWithTheRecord() throws Exception {
        // setupService creates the service and runs onCreate, as the system does before delivering
        // a message.
        MTokenFirebaseMessagingService service = Robolectric.setupService(MTokenFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage(data("tx-42", "mtoken://payment/tx-42")));

        List<Notification> shown = notifications(service);
        assertEquals(1, shown.size());
        // The PendingIntent's saved intent is what a tap on the notification would start.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(PreloginActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Uri.parse("mtoken://payment/tx-42"), tap.getData());
        // The Record is carried inside the "key_extras" parcelable, in its private field
        // "request".
        Record record = (Record) field(tap.getParcelableExtra("key_extras"), "request");
        assertEquals("tx-42", record.transactionId);
        assertEquals("mtoken://payment/tx-42", record.link);
    }

    @Test
    public void messageWithoutAPaymentRequestIsDropped() {
        MTokenFirebaseMessagingService service = Robolectric.setupService(MTokenFirebaseMessagingService.class);

        // A link alone is not enough: with no transactionId nothing is shown.
        service.onMessageReceived(new RemoteMessage(data(null, "mtoken://payment")));

        assertTrue(notifications(service).isEmpty());
    }

    /** FCM data as it arrives in the service's intent. */
    private static Bundle data(String transactionId, String link) {
        Bundle bundle = new Bundle();
        // A null id leaves the key out of the bundle rather than storing null.
        if (transactionId != null) {
            bundle.putString("transactionId", transactionId);
        }
        bundle.putString("link", link);
        return bundle;
    }

    private static List<Notification> notifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** PreloginActivity keeps its extras class to itself. */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
