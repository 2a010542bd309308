package app.shared;

/**
 * Value pairing the logged events with their byte payload. Instances are built only through
 * newBuilder().
 */
public abstract class EventBatch {

  public abstract Iterable<LogEvent> getEvents();

  public abstract byte[] getPayload();

  public static Builder newBuilder() {
    return new AutoValue_EventBatch.Builder();
  }

  public abstract static class Builder {
    /**
     * See {@link #getEvents()}.
     */
    public abstract Builder setEvents(Iterable<LogEvent> value);

    /**
     * See {@link #getPayload()}.
     */
    public abstract Builder setPayload(byte[] value);

    /**
     * Returns an instance of {@link EventBatch}.
     */
    public abstract EventBatch build();
  }
}
