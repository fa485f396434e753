/*
 * Declares a class with no fields, methods or declared constructors.
 */
package hr.telleza.android.credem.di;

public class EmptyHolder
{
}
