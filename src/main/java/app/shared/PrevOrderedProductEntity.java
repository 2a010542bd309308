/*
 * A plain holder for one t_prev_ordered_products row, filled by PrevOrderedDaoImpl and read back
 * through its getters.
 */
package app.shared;

/**
 * A row of t_prev_ordered_products: a product the user ordered before.
 */
public class PrevOrderedProductEntity {

    public int prevOrderProductId;

    /**
     * ProductFilter sets this to the product id when it marks a product as ordered before.
     */
    public int id;

    public long updatedAt;

    public int getPrevOrderProductId() {
        return prevOrderProductId;
    }

    public void setPrevOrderProductId(int prevOrderProductId) {
        this.prevOrderProductId = prevOrderProductId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
