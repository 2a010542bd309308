package app.support;

/**
 * A DAO the database declares; no query of it is called.
 */
public interface FavAddonDao {
}
