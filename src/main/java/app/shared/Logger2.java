package app.shared;

/**
 * The same log as Logger, under the name some callers use.
 */
public class Logger2 extends Logger {
}
