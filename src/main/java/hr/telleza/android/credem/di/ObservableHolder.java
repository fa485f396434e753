/*
 * Keeps the last progress value and forwards it when the listener is a ProgressUpdater; setTarget
 * replays the stored value to a newly attached listener.
 */
package hr.telleza.android.credem.di;

public final class ObservableHolder {

    private ProgressListener target = null;
    private String label = null;
    private long progress = 0;

    public ObservableHolder(final ProgressListener target){
        this.target = target;
    }

    public final void setProgress(final long value) {
        this.progress = value;
        if(target instanceof ProgressUpdater){
            ((ProgressUpdater)target).updateTime(value);
        }
    }

    public final void setTarget(ProgressListener target) {
        this.target = target;
        // A stored zero is not replayed, so a listener attached before any nonzero progress hears
        // nothing until setProgress runs.
        if(target != null && progress != 0){
            setProgress(progress);
        }
    }
}
