/*
 * Analytics event whose reported name is addToCart; it also holds a BigDecimal constant of one
 * million.
 */
package unnamed;

import java.math.BigDecimal;

public class AddToCartEvent extends AnalyticsEvent<AddToCartEvent> {
    static final BigDecimal ONE_MILLION = BigDecimal.valueOf(1000000L);

    @Override
    String getEventName() {
        return "addToCart";
    }
}
