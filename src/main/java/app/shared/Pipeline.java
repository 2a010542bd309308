package app.shared;

/**
 * @param <I> the type of values in the input flow
 * @param <O> the type of values in the output flow
 * @param <E> the type of exceptions in the pipeline
 */
public interface Pipeline<I, O, E extends Exception> {

    /**
     * flush and release declare no exception, so implementations must deal with failures inside
     * them.
     */
    void write(I value) throws E;

    O read() throws E;

    I poll() throws E;

    void flush();

    void release();

}
