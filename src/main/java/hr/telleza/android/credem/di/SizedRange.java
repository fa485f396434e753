/*
 * Immutable holder of an int length and a float start and end, all set once in the constructor.
 */
package hr.telleza.android.credem.di;

public class SizedRange
{
    public final int length;
    
    public final float start;
    
    public final float end;
    
    public SizedRange (int length, float start, float end)
    {
        this.length = length;
        this.start = start;
        this.end = end;
    }
}
