/*
 * Wraps one non-null name as a value object whose equality and hash depend only on that exact,
 * case-sensitive string, so two instances built from equal strings match as map keys.
 */
package app.shared;

/** Represents a named encoding. */
public final class Encoding {

    public final String name;

    public Encoding(String name) {
        // Rejecting null here lets equals, hashCode and toString use the name without null checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }


    public static Encoding of(String name) {
        return new Encoding(name);
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        Encoding that = (Encoding) o;
        return this.name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Fixed seed XORed with the name's hash, so equal names always give equal hashes.
        int h = 1000003;
        h ^= name.hashCode();
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Encoding{");
        sb.append("name=");
        // For the name utf8 this yields Encoding{name="utf8"}.
        sb.append("\"" + name + "\"");
        sb.append("}");
        return sb.toString();
    }
}
