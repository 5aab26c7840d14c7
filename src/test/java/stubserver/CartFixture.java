package stubserver;

import com.google.gson.JsonObject;

/**
 * Fills a customer's cart in the stand-in server's data, the way add-to-cart leaves it.
 */
public final class CartFixture {

    private CartFixture() {
    }

    /** Adds quantity of each product (its first unit, at that unit's price) to the customer's cart. */
    public static JsonObject fill(Store store, int customerId, int quantity, int... productIds) {
        JsonObject cart = CartApi.cartOf(store, customerId, 0);
        for (int productId : productIds) {
            JsonObject unit = store.product(productId).getAsJsonArray("Units").get(0).getAsJsonObject();
            CartApi.addLine(store, cart, productId, unit.get("UOMID").getAsInt(), quantity, unit.get("Price").getAsDouble(), false);
        }
        return cart;
    }
}
