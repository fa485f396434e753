/*
 * Assigns the given AnimationFactory to a CalculatedCryptoValueView by writing its non-public
 * tracker field directly from within the same package.
 */
package hr.telleza.android.credem.utils.view;

import hr.telleza.android.credem.di.AnimationFactory;

public final class CryptoValueBinder {

    public static void bindCryptoValue(final CalculatedCryptoValueView cryptoValueView, final AnimationFactory tracker) {
        //noinspection AccessingNonPublicFieldOfAnotherObject
        cryptoValueView.tracker = tracker;
    }

}
