/*
 * An empty public class with no fields, methods or annotations.
 */
package hr.telleza.android.credem.di;

public class BaseModule {
}
