/*
 * Generic single-method callback that receives one value of type T.
 */
package app.shared;

public interface Callback<T> {
	void accept(T t);
}
