/*
 * Fluent builder contract where each setter returns a ValueBuilder for chaining.
 */
package app.shared;

public interface ValueBuilder {
    public ValueBuilder withName(String name);

    public ValueBuilder withValue(Object value);

    public ValueBuilder withSpec(ValueSpec spec);
}
