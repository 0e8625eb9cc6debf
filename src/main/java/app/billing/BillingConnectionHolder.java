package app.billing;

/**
 * The billing connection a purchase flow runs on: its owner, the holder itself, keeps the purchase processor.
 */
public final class BillingConnectionHolder {
    public final BillingConnectionHolder owner;
    public final PurchaseProcessor processor;

    public BillingConnectionHolder(PurchaseProcessor processor) {
        this.owner = this;
        this.processor = processor;
    }
}
